/*
 * Reserves a one-pixel strip under each row and paints it. getItemOffsets makes layout leave that
 * room below every child, and onDraw fills it across the list's width inside its left and right
 * padding.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garravo.xm.R;

/**
 * One-pixel line in the divider colour below every row of a vertical RecyclerView.
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE_HEIGHT = 1;

    private final Paint mPaint = new Paint();

    public SimpleItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so rows are pushed apart by exactly the line's height.
        outRect.set(0, 0, 0, LINE_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the margin and translation keeps the line in the reserved gap even while a
            // row animates: bottom 200, margin 0, translationY 12.4 gives a line from 212 to 213.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + LINE_HEIGHT, mPaint);
        }
    }
}
