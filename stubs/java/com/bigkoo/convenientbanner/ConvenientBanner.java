/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a support
 * ViewPager whose pages come from the app's holders, with indicator dots over its bottom edge,
 * optional endless looping and automatic turning.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items as swipeable ViewPager pages, with indicator dots over the bottom edge and
 * an optional timed turn. setPages stores the holder creator and items, then refresh installs the
 * adapter. Each page gets a new holder, filled from the item at its position modulo the item
 * count. With looping on and at least two items, the adapter reports 300 copies and starts at the
 * middle, so 3 items give 900 pages starting at 450 and swipes work both ways. setPageIndicator
 * builds one dot per item already set, so it belongs after setPages. While turning, a touch pauses
 * the turn task, and lifting the finger re-posts it for a full interval.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** With looping on, the adapter repeats the pages this many times and starts in the middle. */
    protected static final int LOOP_FACTOR = 300;

    protected ViewPager mViewPager;
    protected LinearLayout mIndicatorContainer;
    protected final List<ImageView> mPointViews = new ArrayList<>();
    protected List<T> mDatas = new ArrayList<>();
    protected CBViewHolderCreator mHolderCreator;
    protected int[] mPageIndicatorId;
    protected boolean mCanLoop = true;
    protected boolean mTurning;
    protected long mAutoTurningTime;
    protected OnItemClickListener mOnItemClickListener;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return isLooping() ? mDatas.size() * LOOP_FACTOR : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mDatas.size();
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            container.addView(view);
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning || mAdapter.getCount() == 0) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(next < mAdapter.getCount() ? next : 0, true);
            mHandler.postDelayed(this, mAutoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        mIndicatorContainer.setPadding(padding, padding, padding, padding);
        addView(mIndicatorContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position % mDatas.size());
            }
        });
    }

    /** Shows one page per item of datas, each made by a holder from holderCreator. */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        refresh();
        return this;
    }

    /** Indicator dots: drawableIds[0] for the other pages, drawableIds[1] for the current one. */
    public ConvenientBanner setPageIndicator(int[] drawableIds) {
        mPageIndicatorId = drawableIds;
        mIndicatorContainer.removeAllViews();
        mPointViews.clear();
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mIndicatorContainer.addView(point, params);
            mPointViews.add(point);
        }
        if (!mDatas.isEmpty()) {
            updateIndicator(mViewPager.getCurrentItem() % mDatas.size());
        }
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicatorContainer.getLayoutParams();
        if (align == PageIndicatorAlign.ALIGN_PARENT_LEFT) {
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        mIndicatorContainer.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** Whether swiping past the last page comes round to the first (and back). */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        refresh();
    }

    /** Turns to the next page every autoTurningTime ms until stopTurning; a touch holds it. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        mTurning = true;
        mAutoTurningTime = autoTurningTime;
        mHandler.postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTurning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mTurnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mTurnTask);
                mHandler.postDelayed(mTurnTask, mAutoTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isLooping() {
        return mCanLoop && mDatas.size() > 1;
    }

    /** Rebuilds the pages and shows the first one. */
    protected void refresh() {
        if (mHolderCreator == null) {
            return;
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(isLooping() ? mDatas.size() * (LOOP_FACTOR / 2) : 0, false);
        updateIndicator(0);
    }

    protected void updateIndicator(int realPosition) {
        if (mPageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(mPageIndicatorId[i == realPosition ? 1 : 0]);
        }
    }
}
