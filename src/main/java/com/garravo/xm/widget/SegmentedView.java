/*
 * Segmented switch made of radio buttons: a left end and a right end, with optional middle buttons
 * inserted between them, each with its own background drawable and a shared text colour. The
 * checked button shows white text. The group listener set in initListener restores the previous
 * button's colour, records the new one in mLastChecked and passes the checked RadioButton to the
 * callback given to this class's own setOnCheckedChangeListener.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garravo.xm.R;

import java.util.ArrayList;
import java.util.List;

public class SegmentedView extends RadioGroup{

    /**
     * Holds the buttons in creation order (left, right, then middles), not display order; addChild
     * uses only its size.
     */
    private List<RadioButton> mRbList = new ArrayList<>();
    private RadioButton mRbLeft;
    private RadioButton mRbRight;
    private int mTextColor;
    private String mLeftText;
    private String mRightText;
    private RadioButton mLastChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SegmentedView (Context context) {
        this(context, null);
    }

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 and 1 are the end texts, and 2 is the text colour with a
        // green resource default. recycle comes after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentedView);
        mLeftText = ta.getString(0);
        mRightText = ta.getString(1);
        mTextColor = ta.getColor(2, getResources().getColor(R.color.green));
        ta.recycle();
        initView(context);
        initListener();
    }

    /**
     * Only stores the colour: buttons already created keep theirs until they are deselected, when
     * the listener applies this one, and middle buttons added later use it from the start.
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * The parameter is the nested interface, not RadioGroup's, so this overload only stores the
     * callback and leaves the group listener from initListener in place.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    public String getCheckedText() {
        // With nothing checked the id is -1, findViewById returns null and this throws.
        return ((RadioButton)findViewById(getCheckedRadioButtonId())).getText().toString();
    }

    public void setLeftAndRight(String leftString, String rightString) {
        mRbLeft.setText(leftString);
        mRbRight.setText(rightString);
    }

    public void addChild(String text) {
        RadioButton middleChild = new RadioButton(getContext());
        middleChild.setText(text);
        middleChild.setButtonDrawable(null);

        middleChild.setBackgroundResource(R.drawable.switcher_middle_bg);
        middleChild.setTextColor(mTextColor);
        middleChild.setPadding(dp2px(28), 0, dp2px(28), 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Negative 2dp margins make a middle button overlap each neighbour by 2dp.
        params.setMargins(dp2px(-02), 0, dp2px(-02), 0);
        middleChild.setLayoutParams(params);
        // While the group holds only these buttons, view index n - 1 is just before the right end:
        // the first middle goes to index 1 and the next to 2, so middles keep their call order.
        addView(middleChild, mRbList.size() - 1);
        mRbList.add(middleChild);
    }

    public void addChild(String ...text) {
        for(int i=0; i<text.length; i++) {
            addChild(text[i]);
        }
    }

    /**
     * texts[0] labels the left end, the last text labels the right, and those between become
     * middle buttons, so ("A","B","C","D") adds B then C. One text labels both ends; an empty call
     * throws.
     */
    public void setTexts(String ...texts) {
        mRbLeft.setText(texts[0]);
        mRbRight.setText(texts[texts.length - 1]);
        for(int i=0; i<texts.length - 2; i++) {
            addChild(texts[i + 1]);
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mRbLeft = new RadioButton(context);
        mRbRight = new RadioButton(context);
        if (!TextUtils.isEmpty(mLeftText)) {
            mRbLeft.setText(mLeftText);
        }
        if (!TextUtils.isEmpty(mRightText)) {
            mRbRight.setText(mRightText);
        }
        addView(mRbLeft);
        addView(mRbRight);

        LinearLayout.LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.setMargins(0, 0, dp2px(-02), 0);
        rightParams.setMargins(dp2px(-02), 0, 0, 0);
        mRbLeft.setLayoutParams(leftParams);
        mRbRight.setLayoutParams(rightParams);
        mRbLeft.setGravity(Gravity.CENTER);
        mRbRight.setGravity(Gravity.CENTER);

        mRbLeft.setButtonDrawable(null);
        mRbRight.setButtonDrawable(null);
        mRbLeft.setBackgroundResource(R.drawable.switcher_left_bg);
        mRbRight.setBackgroundResource(R.drawable.switcher_right_bg);
        // Each end gets 32dp on its outer side and 28dp on the side facing the other buttons.
        mRbLeft.setPadding(dp2px(32), 0, dp2px(28), 0);
        mRbRight.setPadding(dp2px(28), 0, dp2px(32), 0);
        mRbLeft.setTextColor(mTextColor);
        mRbRight.setTextColor(mTextColor);

        // Checked before initListener attaches the listener, so no callback fires; mLastChecked and
        // the white text colour are therefore set here directly.
        mRbLeft.setChecked(true);
        mLastChecked = mRbLeft;
        mRbLeft.setTextColor(Color.WHITE);

        mRbList.add(mRbLeft);
        mRbList.add(mRbRight);
    }

    private void initListener() {
        // Passing a RadioGroup.OnCheckedChangeListener selects RadioGroup's own method rather than
        // the overload above.
        setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                if (mLastChecked != null) {
                    mLastChecked.setTextColor(mTextColor);
                }
                // clearCheck reports id -1, which finds no view, and setTextColor below then
                // throws.
                RadioButton radioButton = ((RadioButton)findViewById(id));
                mLastChecked = radioButton;
                radioButton.setTextColor(Color.WHITE);

                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(radioGroup, radioButton);
                }
            }
        });
    }

    /**
     * COMPLEX_UNIT_DIP scales the value by the screen density, so these sizes are
     * density-independent: dp2px(28) is 28dp on every screen.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Reports the checked button itself rather than its id.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, RadioButton checkedButton);
    }
}
