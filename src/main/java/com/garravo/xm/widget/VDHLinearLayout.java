package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garravo.xm.R;

/**
 * Vertical panel whose child holding the view with id "handle" can be dragged up and down by that
 * handle with a ViewDragHelper. The dragged child stays inside the panel and, when let go, slides
 * to the top or the bottom edge, whichever is nearer (or the way it was flung). Its position
 * survives later layout passes.
 */
public class VDHLinearLayout extends LinearLayout {

    private final ViewDragHelper mDragHelper;
    private View mDragView;
    /** Offset of the dragged child from its laid-out top, kept across layouts. */
    private int mDragOffset;
    /** Whether the current gesture started on the handle. */
    private boolean mDownOnHandle;
    private final Rect mHandleRect = new Rect();

    public VDHLinearLayout(Context context) {
        this(context, null);
    }

    public VDHLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDHLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mDownOnHandle && child == findDragView();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(minTop(), Math.min(maxTop(child), top));
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Only vertical moves.
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mDragOffset += dy;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int min = minTop();
                int max = maxTop(releasedChild);
                int target;
                if (yvel != 0) {
                    target = yvel < 0 ? min : max;
                } else {
                    target = releasedChild.getTop() - min < max - releasedChild.getTop() ? min : max;
                }
                mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
                invalidate();
            }
        });
    }

    /** The direct child that is, or contains, the view with id handle; null if there is none. */
    private View findDragView() {
        if (mDragView != null && mDragView.getParent() == this) {
            return mDragView;
        }
        mDragView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.findViewById(R.id.handle) != null) {
                mDragView = child;
                break;
            }
        }
        return mDragView;
    }

    private int minTop() {
        return getPaddingTop();
    }

    private int maxTop(View child) {
        View handle = child.findViewById(R.id.handle);
        // At the bottom edge the handle itself stays visible.
        int visible = handle != null && handle != child ? handle.getBottom() : child.getHeight();
        return Math.max(minTop(), getHeight() - getPaddingBottom() - visible);
    }

    private boolean isOnHandle(float x, float y) {
        View dragView = findDragView();
        View handle = dragView == null ? null : dragView.findViewById(R.id.handle);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        handle.getDrawingRect(mHandleRect);
        offsetDescendantRectToMyCoords(handle, mHandleRect);
        return mHandleRect.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (findDragView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownOnHandle = isOnHandle(ev.getX(), ev.getY());
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (findDragView() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownOnHandle = isOnHandle(event.getX(), event.getY());
        }
        mDragHelper.processTouchEvent(event);
        // Touches away from the handle are left to others.
        return mDownOnHandle;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // LinearLayout puts the child back at its place; move it to where it was dragged.
        View dragView = findDragView();
        if (dragView != null && mDragOffset != 0) {
            dragView.offsetTopAndBottom(mDragOffset);
        }
    }
}
