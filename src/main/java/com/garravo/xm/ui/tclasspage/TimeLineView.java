package com.garravo.xm.ui.tclasspage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marker column of a timeline row: a marker drawable in the middle with a line above it to the
 * previous row and a line below it to the next. The first row has no line above, the last none
 * below, and a single row neither; the row's view type (getTimeLineViewType) says which it is.
 */
public class TimeLineView extends View {

    /** Row in the middle of the list: lines above and below. */
    private static final int NORMAL = 0;
    /** First row: line below only. */
    private static final int BEGIN = 1;
    /** Last row: line above only. */
    private static final int END = 2;
    /** The only row: no lines. */
    private static final int ONLY_ONE = 3;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mMarkerSize;
    private Drawable mMarker;
    private boolean mDrawStartLine = true;
    private boolean mDrawEndLine = true;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mMarkerSize = (int) (20 * density);
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(0xFFBDBDBD);
    }

    /**
     * View type of the row at position in a list of totalSize rows, e.g. 0 of 3 is BEGIN, 2 of 3
     * END, 0 of 1 ONLY_ONE. The values are never negative, so they do not clash with header or
     * footer types.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLY_ONE;
        } else if (position == 0) {
            return BEGIN;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    /** Shows or hides the two lines for a row of the given view type. */
    public void initLine(int viewType) {
        mDrawStartLine = viewType != BEGIN && viewType != ONLY_ONE;
        mDrawEndLine = viewType != END && viewType != ONLY_ONE;
        invalidate();
    }

    /** The marker drawable and the colour of both lines. */
    public void setMarker(Drawable marker, int lineColor) {
        mMarker = marker;
        mLinePaint.setColor(lineColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mMarkerSize + getPaddingLeft() + getPaddingRight();
        int height = mMarkerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mMarkerSize / 2f;
        if (mDrawStartLine) {
            canvas.drawLine(cx, 0, cx, cy - half, mLinePaint);
        }
        if (mDrawEndLine) {
            canvas.drawLine(cx, cy + half, cx, getHeight(), mLinePaint);
        }
        if (mMarker != null) {
            mMarker.setBounds((int) (cx - half), (int) (cy - half), (int) (cx + half), (int) (cy + half));
            mMarker.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, half / 2f, mLinePaint);
        }
    }
}
