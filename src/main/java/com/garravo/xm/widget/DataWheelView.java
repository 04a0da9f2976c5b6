package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.garravo.xm.R;
import com.garravo.xm.adapter.task.WheelAdapter;

/**
 * Vertical wheel picker: the adapter's strings scroll past a middle row, and when a drag or fling
 * ends the wheel snaps so one item sits in that row. A cyclic wheel runs on past the last item to
 * the first. Five rows are visible.
 */
public class DataWheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 400;

    /**
     * Told when the user scrolls the wheel to another item; setCurrentItem does not call it.
     */
    public interface OnMothChangeListener {
        void onMonthChange(int oldValue, int newValue);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private final GestureDetector mGestureDetector;
    private Scroller mScroller;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private int mTextColor = Color.parseColor("#333333");
    private OnMothChangeListener mMonthChangeListener;

    /** Scroll position in pixels: item i is in the middle row when it equals i * mItemHeight. */
    private int mScrollY;
    private boolean mTouching;

    public DataWheelView(Context context) {
        this(context, null);
    }

    public DataWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mItemHeight = (int) (mTextPaint.getTextSize() * 2.2f);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.divider_color));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollY = clampScroll(mScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = mCyclic ? Integer.MAX_VALUE / 2 : maxScroll();
                mScroller.fling(0, mScrollY, 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }
        });
    }

    /** Sets the items; the current item is kept when it still exists, else the last one is. */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mScrollY = mCurrentItem * mItemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel straight to index. Outside the items a cyclic wheel wraps around (12 of 12
     * items is item 0) and any other wheel ignores the call.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = floorMod(index, count);
        }
        mScroller.forceFinished(true);
        mCurrentItem = index;
        mScrollY = index * mItemHeight;
        invalidate();
    }

    /** The string of the item in the middle row, or null without items. */
    public String getCurrentItemValue() {
        if (getItemsCount() == 0) {
            return null;
        }
        return mAdapter.getItem(mCurrentItem);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** Curve of the snap into the middle row after a drag or fling. */
    public void setInterpolator(Interpolator interpolator) {
        mScroller.forceFinished(true);
        mScroller = new Scroller(getContext(), interpolator);
    }

    /** Text colour as "#rrggbb"; rows away from the middle are drawn fainter. */
    public void setDefaultTextColor(String color) {
        mTextColor = Color.parseColor(color);
        invalidate();
    }

    public void setOnMonthChangedListener(OnMothChangeListener listener) {
        mMonthChangeListener = listener;
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int maxScroll() {
        return Math.max(0, getItemsCount() - 1) * mItemHeight;
    }

    private int clampScroll(int scrollY) {
        if (mCyclic) {
            return scrollY;
        }
        return Math.max(0, Math.min(maxScroll(), scrollY));
    }

    private static int floorMod(int x, int y) {
        int m = x % y;
        return m < 0 ? m + y : m;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = mAdapter == null ? 4 : Math.max(4, mAdapter.getMaximumLength());
        int width = (int) (mTextPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                // The wheel keeps the gesture even inside a scrolling parent.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                break;
            default:
                break;
        }
        mGestureDetector.onTouchEvent(event);
        if (!mTouching && mScroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
        } else if (!mTouching && getItemsCount() > 0) {
            settle();
        }
    }

    /**
     * Snaps to the nearest row when between rows; once on a row, makes it the current item and
     * reports a change.
     */
    private void settle() {
        int target = Math.round((float) mScrollY / mItemHeight) * mItemHeight;
        target = clampScroll(target);
        if (target != mScrollY) {
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY, SNAP_DURATION);
            invalidate();
            return;
        }
        int count = getItemsCount();
        int newItem = floorMod(mScrollY / mItemHeight, count);
        // A cyclic wheel may have run several laps; bring the position back to the first lap.
        mScrollY = newItem * mItemHeight;
        if (newItem != mCurrentItem) {
            int oldItem = mCurrentItem;
            mCurrentItem = newItem;
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(oldItem, newItem);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (count == 0) {
            return;
        }
        int base = (int) Math.floor((double) mScrollY / mItemHeight);
        int offset = mScrollY - base * mItemHeight;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (mCyclic) {
                index = floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * mItemHeight - offset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            float alpha = Math.max(0.2f, 1f - distance * 0.3f);
            mTextPaint.setColor(mTextColor);
            mTextPaint.setAlpha((int) (255 * alpha));
            canvas.drawText(text, centerX, y + textOffset, mTextPaint);
        }
    }
}
