package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * EditText that shows how many characters are used, e.g. "12/30", in its bottom-right corner.
 * The limit is android:maxLength from the layout, 30 when the layout gives none, and input stops
 * there.
 */
public class WithCountEditText extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_MAX_LENGTH = 30;

    private final int mMaxLength;
    private final Paint mCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WithCountEditText(Context context) {
        this(context, null);
    }

    public WithCountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public WithCountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxLength = attrs == null ? DEFAULT_MAX_LENGTH
                : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_MAX_LENGTH);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        mCountPaint.setColor(Color.parseColor("#999999"));
        mCountPaint.setTextAlign(Paint.Align.RIGHT);
        mCountPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        // Room below the text for the counter.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + (int) mCountPaint.getFontSpacing());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = getText() == null ? 0 : getText().length();
        // The canvas follows the text's scroll; adding it back pins the counter to the corner.
        float x = getScrollX() + getWidth() - getCompoundPaddingRight();
        float y = getScrollY() + getHeight() - mCountPaint.getFontMetrics().descent
                - (getCompoundPaddingBottom() - getPaddingBottom());
        canvas.drawText(length + "/" + mMaxLength, x, y, mCountPaint);
    }
}
