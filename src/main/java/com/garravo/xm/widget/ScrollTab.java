package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravo.xm.R;

import java.util.List;

/**
 * Row of text tabs that scrolls sideways when they do not fit and otherwise share the width. The
 * selected tab is drawn in the accent colour with a line under it; bound to a ViewPager, the line
 * follows the pages as they are swiped. A tap reports the tab through OnTabListener.
 */
public class ScrollTab extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Told which tab was tapped. */
    public interface OnTabListener {
        void onChange(int position, View v);
    }

    private final LinearLayout mContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mSelectedColor;
    private final int mNormalColor;

    private OnTabListener mOnTabListener;
    private int mSelected;
    /** Page being scrolled from and how far towards the next one, for the indicator. */
    private int mScrollPosition;
    private float mScrollOffset;

    public ScrollTab(Context context) {
        this(context, null);
    }

    public ScrollTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to the full width when the tabs are narrower.
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSelectedColor = ContextCompat.getColor(context, R.color.cblue);
        mNormalColor = ContextCompat.getColor(context, R.color.color_666666);
        mIndicatorPaint.setColor(mSelectedColor);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** One tab per title, in order; the first is selected. */
    public void setTitles(List<String> titles) {
        mContainer.removeAllViews();
        int padH = (int) (16 * getResources().getDisplayMetrics().density);
        int padV = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padH, padV, padH, padV);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (mOnTabListener != null) {
                        mOnTabListener.onChange(position, v);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            mContainer.addView(tab, lp);
        }
        mScrollOffset = 0f;
        select(0);
    }

    /** Follows the pager's pages and selects its current page. */
    public void setViewPager(ViewPager viewPager) {
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        select(viewPager.getCurrentItem());
    }

    public void setOnTabListener(OnTabListener listener) {
        mOnTabListener = listener;
    }

    private void select(int position) {
        if (position < 0 || position >= mContainer.getChildCount()) {
            return;
        }
        mSelected = position;
        mScrollPosition = position;
        mScrollOffset = 0f;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == position ? mSelectedColor : mNormalColor);
        }
        final View tab = mContainer.getChildAt(position);
        // Once laid out, brings the tab into view, centred where the row allows.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (position != mSelected) {
            select(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollPosition < 0 || mScrollPosition >= mContainer.getChildCount()) {
            return;
        }
        View tab = mContainer.getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mScrollOffset > 0f && mScrollPosition + 1 < mContainer.getChildCount()) {
            View next = mContainer.getChildAt(mScrollPosition + 1);
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}
