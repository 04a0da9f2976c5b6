/*
 * Paints stretched shelf-base strips behind this list's children, spaced by the first child's
 * height, before the normal child drawing runs.
 */
package com.landero.classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 在每一行子view的下方，按第一个子view的高度间隔，横向绘制书架底座图片，然后再绘制子view
 */
public class MainRecyclerView extends RecyclerView {

    private Context mcontext;
    private Bitmap bookshelf_dock;
    /**
     * Running count of strips drawn over all frames; it is only written to the log.
     */
    private int i = 0;

    public MainRecyclerView(Context context) {
        this(context, null);
        mcontext = context;
        bookshelf_dock = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_dock);
    }

    public MainRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        // The one-argument constructor reaches here through this(context, null), so both of these
        // constructors set bookshelf_dock, but the three-argument one does not.
        bookshelf_dock = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_dock);
    }

    public MainRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int childCount = getChildCount();
        if (childCount > 0) {
            int top = 0;
            int bottom = 0;
            if (childCount > 0) {
                top = getChildAt(0).getTop();
            }
            if (childCount > 0) {
                bottom = getChildAt(0).getBottom();
            }

            int height = getChildAt(0).getHeight();
            int dock_width = bookshelf_dock.getWidth();
            int recycle_width = getWidth();
            int recycle_height = getHeight();
            // Strips start 50 px above the first child's bottom and repeat every child height
            // until past the view's height; e.g. bottom 300, height 250, view height 800 draws at
            // 250, 500 and 750, and the height > 0 test stops a zero-height child from looping
            // forever.
            for (int j = bottom - 50; height > 0 && j <= recycle_height; j += height) {
                i++;
                // Each strip is 60 px tall and inset 10 px from both sides; the null source rect
                // scales the whole bitmap into it.
                RectF rectF = new RectF(10, j, recycle_width - 10, j + 60);

                canvas.drawBitmap(bookshelf_dock, null, rectF, null);
            }

        }
        Log.d("MianRecyclerView", "==== i:" + i);

        // Runs after the strips so the children paint over them.
        super.dispatchDraw(canvas);
    }
}
