/*
 * Wraps visible children into lines inside the padding, using the same rule in onMeasure to size
 * the view and in onLayout to place the children, so each tag ends up on the line it was measured
 * for. Each pass walks the children in order and keeps the running width and the tallest height of
 * the current line. GONE children are skipped and take no space. The layout-param overrides make
 * every child carry MarginLayoutParams, which both passes cast to.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out left to right and wraps to a new line when the next one does not
 * fit. Tags keep their own size; there is a 10dp gap between tags and between lines, plus any
 * margins the children carry.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Gap in pixels, used both across and down: 10dp times density, cut to an int, e.g. 27 at
     * density 2.75.
     */
    private final int mSpacing;

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Without a width limit every tag goes on one line.
        int lineLimit = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With no used width, each child may take the full width less padding and its own
            // margins, so a single tag can fill a line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps the first tag of a line from ever wrapping, so an
            // oversized tag sits alone. Example: limit 300, spacing 27, line at 200, child 80
            // gives 307 > 300, so it wraps.
            if (lineWidth > 0 && lineWidth + mSpacing + childWidth > lineLimit) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // A finished line adds its height plus one gap. The last line is added after the
                // loop with no gap below it.
                usedHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the open line. With no visible children every sum stays 0 and the size is the
        // padding alone.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = usedHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the spec size for EXACTLY and the smaller of content size and spec for
        // AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit comes from the final bounds, which can differ from the measured width when the
        // parent forces a size.
        int lineLimit = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as in onMeasure, so lines break at the same children.
            if (x > 0 && x + mSpacing + childWidth > lineLimit) {
                y += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            if (x > 0) {
                x += mSpacing;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // childWidth includes both margins, so x moves past the right margin as well.
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * A false result makes ViewGroup swap the params through generateLayoutParams(LayoutParams),
     * so the casts in both passes hold. Plain params converted there keep width and height and
     * start with zero margins.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
