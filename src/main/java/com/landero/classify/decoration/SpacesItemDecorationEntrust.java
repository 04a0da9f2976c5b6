package com.landero.classify.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * What a spacing decoration does for one kind of layout manager: reserve leftRight / topBottom
 * pixel gaps around the items (getItemOffsets) and paint mDivider into them (onDraw).
 */
public abstract class SpacesItemDecorationEntrust {
    /** Horizontal gap in pixels. */
    protected int leftRight;
    /** Vertical gap in pixels. */
    protected int topBottom;
    /** Paints the gaps; null for colour 0, when nothing is painted. */
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        if (color != 0) {
            mDivider = new ColorDrawable(color);
        }
    }

    public abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}
