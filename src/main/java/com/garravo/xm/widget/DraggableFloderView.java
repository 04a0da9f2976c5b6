package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garravo.xm.R;

/**
 * Cover area of a bookshelf cell (a book or a folder), kept at the 3:4 shape of a book cover
 * unless the layout fixes its height. While a dragged book hovers over it to make or fill a
 * folder, it grows a little and gets an outline.
 */
public class DraggableFloderView extends FrameLayout {

    private static final float HINT_SCALE = 1.1f;

    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mMergeHint;

    public DraggableFloderView(Context context) {
        this(context, null);
    }

    public DraggableFloderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFloderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHintPaint.setStyle(Paint.Style.STROKE);
        mHintPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mHintPaint.setColor(ContextCompat.getColor(context, R.color.cblue));
    }

    /** Shows or hides the "drop here to make a folder" hint. */
    public void setMergeHint(boolean show) {
        if (mMergeHint == show) {
            return;
        }
        mMergeHint = show;
        float scale = show ? HINT_SCALE : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 4 / 3;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mMergeHint) {
            float inset = mHintPaint.getStrokeWidth() / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mHintPaint);
        }
    }
}
