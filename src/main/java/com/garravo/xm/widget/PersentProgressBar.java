package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that writes its fill as a percentage ("40%") in the middle of the bar.
 * The percentage is progress / max, so callers set max first.
 */
public class PersentProgressBar extends ProgressBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PersentProgressBar(Context context) {
        this(context, null);
    }

    public PersentProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is the default, so the layout does not need to name it.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public PersentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of 0 (nothing to count yet) shows 0%.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
