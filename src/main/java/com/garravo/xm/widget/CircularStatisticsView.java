package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring chart of two shares. The first value is drawn clockwise from the top in the first colour,
 * the second fills the rest of the ring; the middle lists both labels with their percentages,
 * e.g. "错误 25%" over "正确 75%". With both values 0 the ring is grey and both show 0%.
 */
public class CircularStatisticsView extends View {

    private static final int FIRST_COLOR = Color.parseColor("#ff7e5f");
    private static final int SECOND_COLOR = Color.parseColor("#15c8de");
    private static final int EMPTY_COLOR = Color.parseColor("#e0e0e0");

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private final float mDensity;

    private String mFirstText = "";
    private String mSecondText = "";
    private float mFirstValue;
    private float mSecondValue;

    public CircularStatisticsView(Context context) {
        this(context, null);
    }

    public CircularStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    /** Labels of the first and second share, in the order of setPercentage's arguments. */
    public void setTextContent(String firstText, String secondText) {
        mFirstText = firstText == null ? "" : firstText;
        mSecondText = secondText == null ? "" : secondText;
        invalidate();
    }

    /** The two counts; each share is its count over their sum. Callers invalidate afterwards. */
    public void setPercentage(float firstValue, float secondValue) {
        mFirstValue = Math.max(0f, firstValue);
        mSecondValue = Math.max(0f, secondValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 120dp square unless the layout gives a size.
        int size = (int) (120 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mRingRect.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);

        float total = mFirstValue + mSecondValue;
        int firstPercent = 0;
        int secondPercent = 0;
        if (total <= 0f) {
            mRingPaint.setColor(EMPTY_COLOR);
            canvas.drawArc(mRingRect, 0, 360, false, mRingPaint);
        } else {
            float firstSweep = 360f * mFirstValue / total;
            mRingPaint.setColor(FIRST_COLOR);
            canvas.drawArc(mRingRect, -90, firstSweep, false, mRingPaint);
            mRingPaint.setColor(SECOND_COLOR);
            canvas.drawArc(mRingRect, -90 + firstSweep, 360f - firstSweep, false, mRingPaint);
            // The second share is what remains, so the two always add up to 100.
            firstPercent = Math.round(mFirstValue * 100f / total);
            secondPercent = 100 - firstPercent;
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        mTextPaint.setColor(FIRST_COLOR);
        canvas.drawText(mFirstText + " " + firstPercent + "%", cx, cy - fm.descent, mTextPaint);
        mTextPaint.setColor(SECOND_COLOR);
        canvas.drawText(mSecondText + " " + secondPercent + "%", cx, cy - fm.descent + lineHeight, mTextPaint);
    }
}
