/*
 * Draws a shelf image under each row of a RecyclerView. Before the children are drawn, the dock
 * bitmap is stretched across the full width at steps of the first child's height, starting at that
 * child's bottom edge and continuing down past the end of the view.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.garravo.xm.R;

public class MainRecyclerView extends RecyclerView {
    public MainRecyclerView(Context context) {
        this(context, null);
        bookshelf_dock = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_dock);
    }

    public MainRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        bookshelf_dock = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_dock);
    }

    public MainRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int i = 0;
    private Bitmap bookshelf_dock;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = getChildCount();
        int top = 0;
        if (count > 0) {
            top = getChildAt(0).getBottom();
        }
        // Spacing uses the first child only, so the shelves line up with the rows only while every
        // row has that height.
        int dh = count > 0 ? getChildAt(0).getHeight() : 0;
        int width = getWidth();
        int height = getHeight();
        // a zero row height would never advance the loop
        for (int y = top - 30; dh > 0 && y <= height; y += dh) {
            // Each shelf is 60 px tall and centred on a row's bottom edge: with the first child
            // 180 px tall and ending at 200, shelves span 170 to 230, then 350 to 410, and so on.
            RectF rectF = new RectF(0, y, width, y + 60);
            canvas.drawBitmap(bookshelf_dock, null, rectF, null);
        }
        // Children draw after the shelves so they appear on top.
        super.dispatchDraw(canvas);
    }

}
