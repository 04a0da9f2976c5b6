/*
 * Reserves spacing around items of a RecyclerView laid out by a GridLayoutManager and paints
 * mDivider strips inside that spacing, in either orientation. getItemOffsets gives every item a
 * leading and trailing gap and adds outer gaps for first-row and last-span items. onDraw walks the
 * attached children and uses each one's adapter position, span index and span size to draw a line
 * before each new row or column and a strip between neighbours in a row. The gap sizes leftRight
 * and topBottom and the drawable mDivider come from SpacesItemDecorationEntrust, and both methods
 * cast the layout manager to GridLayoutManager.
 */
package com.landero.classify.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridEntrust extends SpacesItemDecorationEntrust {
    public GridEntrust(int leftRight, int topBottom, int color) {
        super(leftRight, topBottom, color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Nothing is drawn without a divider or without attached children; the cast above still
        // runs first.
        if (mDivider == null || layoutManager.getChildCount() == 0) {
            return;
        }
        final int spanCount = layoutManager.getSpanCount();
        final int childCount = parent.getChildCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int position = parent.getChildAdapterPosition(child);
                final int count = spanSizeLookup.getSpanSize(position);
                final int fraction = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                // Half the room the decoration leaves beyond the divider thickness, used to set
                // each strip back from the child's edge so it sits inside the gap.
                final float offset_horizontal = (layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                final float offset_vertical = (layoutManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;
                // With spanCount 3 and single-span items, position 3 gives 4 > 3 while position 0
                // gives 1 > 3, false; together with span index 0 this draws a full-width line
                // above each row but the top one.
                final boolean isOverflower = position + count > layoutManager.getSpanCount();

                //-->> 上
                if (isOverflower && fraction == 0) {
                    final int left = layoutManager.getLeftDecorationWidth(child);
                    final int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    // The line is topBottom thick, ends offset_vertical above the child, and spans
                    // the width minus the left decoration on each side.
                    final int top = (int) (child.getTop() - offset_vertical) - topBottom;
                    final int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

                //-->> 右
                final boolean isLast = fraction + count == spanCount;
                if (!isLast) {
                    final int left = (int) (child.getRight() + offset_horizontal);
                    final int right = left + leftRight;
                    int top = child.getTop();
                    // Beyond the first row the strip reaches offset_vertical upward to meet the
                    // line above; it always extends offset_vertical below the child.
                    if (position + count - 1 >= spanCount) {
                        top = (int) (top - offset_vertical);
                    }
                    final int bottom = (int) (child.getBottom() + offset_vertical);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

            }
        } else {
            // Mirrors the vertical branch with axes swapped: spans run down a column, so the
            // new-column line is vertical on the left and the strip between neighbours is
            // horizontal below.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int position = parent.getChildAdapterPosition(child);
                final int count = spanSizeLookup.getSpanSize(position);
                final int fraction = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                final float offset_horizontal = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                final float offset_vertical = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                boolean isOverflower = position + count > layoutManager.getSpanCount();

                //-->> 左
                if (isOverflower && fraction == 0) {
                    int left = (int) (child.getLeft() - offset_horizontal) - leftRight;
                    int right = left + leftRight;
                    int top = layoutManager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                //-->> 下
                final boolean isLast = fraction + count == spanCount;
                if (!isLast) {
                    int left = child.getLeft();
                    if (position + count - 1 >= spanCount) {
                        left = (int) (left - offset_horizontal);
                    }
                    final int right = (int) (child.getRight() + offset_horizontal);
                    final int top = (int) (child.getBottom() + offset_vertical);
                    final int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);

                }
            }
        }


    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Only items whose span ends within the first spanCount positions get a top gap; with
            // spanCount 3 and size 1, position 2 gives 2 < 3 and gets one, position 3 gives 3 and
            // does not.
            if (params.getSpanSize() + childAdapterPosition - 1 < spanCount) {
                outRect.top = topBottom;
            }
            // Only the item ending at the last span gets a right gap, matching the left gap that
            // every item receives.
            if (params.getSpanIndex() + params.getSpanSize() == spanCount) {
                outRect.right = leftRight;
            }
            outRect.bottom = topBottom;
            outRect.left = leftRight;


        } else {
            // Same rules turned for columns: first-column items get a left gap, the last-span item
            // a bottom gap, and every item right and top gaps.
            if (params.getSpanSize() + childAdapterPosition - 1 < spanCount) {
                outRect.left = leftRight;
            }
            if (params.getSpanIndex() + params.getSpanSize() == spanCount) {
                outRect.bottom = topBottom;
            }
            outRect.right = leftRight;
            outRect.top = topBottom;
        }
    }
}
