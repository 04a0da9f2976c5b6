/*
 * Splits the inner area into four equal cells, two across and two down, and gives the first four
 * children exactly one cell each. onMeasure and onLayout both get the cell size from cellSize, one
 * from the measured size and the other from the final bounds. Children past the fourth are
 * measured and laid out at zero size, so they take no space.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The covers inside a bookshelf folder: the first four children fill a 2 x 2 grid of equal cells
 * with a small gap; further children are not shown.
 */
public class FolderGridLayout extends ViewGroup {

    private static final int ROWS = 2;
    private static final int COLUMNS = 2;

    private final int mGap;

    public FolderGridLayout(Context context) {
        this(context, null);
    }

    public FolderGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever the mode, and the measured size ignores the modes as
        // well.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit the height is 4/3 of the width, e.g. width 300 gives 400.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width * 4 / 3 : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = cellSize(width - getPaddingLeft() - getPaddingRight(), COLUMNS);
        int cellHeight = cellSize(height - getPaddingTop() - getPaddingBottom(), ROWS);
        for (int i = 0; i < getChildCount(); i++) {
            boolean shown = i < ROWS * COLUMNS;
            // Children past the fourth get an exact 0 by 0 spec.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(shown ? cellWidth : 0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(shown ? cellHeight : 0, MeasureSpec.EXACTLY));
        }
    }

    private int cellSize(int space, int count) {
        // Example: space 300, gap 11, count 2 gives (300 - 11) / 2 = 144, with the half pixel cut
        // off. The max keeps the size at 0 when padding and gaps are larger than the space.
        return Math.max(0, (space - mGap * (count - 1)) / count);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellSize(r - l - getPaddingLeft() - getPaddingRight(), COLUMNS);
        int cellHeight = cellSize(b - t - getPaddingTop() - getPaddingBottom(), ROWS);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i >= ROWS * COLUMNS) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Index % COLUMNS is the column and index / COLUMNS is the row, e.g. index 3 gives
            // column 1, row 1, left = padding + 144 + 11.
            int left = getPaddingLeft() + (i % COLUMNS) * (cellWidth + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cellHeight + mGap);
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
