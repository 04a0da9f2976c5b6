package com.garravo.xm.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garravo.xm.adapter.BookShelfAdapter;

/**
 * The bookshelf: a three-column grid of BookShelfAdapter cells in which a long press lifts a book
 * or folder (and puts the adapter in edit mode) and the finger drags a copy of it. Let go over
 * the middle of another book and the two become a folder, over the middle of a folder and the
 * book joins it; let go over the side of a cell and the lifted cell moves to that place. Near the
 * top or bottom edge the grid scrolls along. The folder contents are the adapter's sub dialog.
 */
public class DraggableBookView extends FrameLayout {

    private static final String TAG = "DraggableBookView";
    private static final int SPAN_COUNT = 3;

    private final RecyclerView mRecyclerView;
    private final GestureDetector mGestureDetector;
    private final Paint mDragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int mEdge;
    private final int mScrollStep;

    private BookShelfAdapter mAdapter;
    private boolean mDebug;

    /** Copy of the lifted cell, drawn under the finger; null when nothing is dragged. */
    private Bitmap mDragBitmap;
    private int mDragPosition = RecyclerView.NO_POSITION;
    private float mTouchX;
    private float mTouchY;
    /** Where in the lifted cell the finger holds it. */
    private float mGrabX;
    private float mGrabY;
    private BookShelfAdapter.ViewHolder mHintHolder;

    public DraggableBookView(Context context) {
        this(context, null);
    }

    public DraggableBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mEdge = (int) (48 * density);
        mScrollStep = (int) (12 * density);
        mDragPaint.setAlpha(220);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(e.getX(), e.getY());
            }
        });
        setWillNotDraw(false);
    }

    public void setAdapter(BookShelfAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    /** Closes the folder dialog if it is open and redraws the shelf, whose folders may have changed. */
    public void hideSubContainer() {
        if (mAdapter == null) {
            return;
        }
        Dialog subDialog = mAdapter.getSubDialog();
        if (subDialog != null && subDialog.isShowing()) {
            subDialog.dismiss();
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Logs drags and drops under the tag DraggableBookView. */
    public void setDebugAble(boolean debug) {
        mDebug = debug;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDragBitmap == null) {
            mGestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
        // While dragging, the gesture is this view's alone.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                scrollAtEdge();
                updateMergeHint();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(float x, float y) {
        if (mAdapter == null || mDragBitmap != null) {
            return;
        }
        View child = mRecyclerView.findChildViewUnder(x - mRecyclerView.getLeft(), y - mRecyclerView.getTop());
        if (child == null || child.getWidth() <= 0 || child.getHeight() <= 0) {
            return;
        }
        int position = mRecyclerView.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || !mAdapter.canDrag(position)) {
            return;
        }
        mDragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mDragBitmap));
        mDragPosition = position;
        mGrabX = x - mRecyclerView.getLeft() - child.getLeft();
        mGrabY = y - mRecyclerView.getTop() - child.getTop();
        mTouchX = x;
        mTouchY = y;
        // The grid and the cell under the finger forget the press, so it clicks nothing.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        if (!mAdapter.isEditMode()) {
            mAdapter.setEditMode(true);
        }
        mAdapter.setDragPosition(position);
        log("drag " + position);
        invalidate();
    }

    /** The cell under the finger other than the lifted one, or null. */
    private View findTarget() {
        View child = mRecyclerView.findChildViewUnder(mTouchX - mRecyclerView.getLeft(), mTouchY - mRecyclerView.getTop());
        if (child == null || mRecyclerView.getChildAdapterPosition(child) == mDragPosition) {
            return null;
        }
        return child;
    }

    /** Over the middle half of a cell a drop merges; over its sides it moves. */
    private boolean isOverMiddle(View target) {
        float centerX = mRecyclerView.getLeft() + target.getLeft() + target.getWidth() / 2f;
        return Math.abs(mTouchX - centerX) < target.getWidth() / 4f;
    }

    private void updateMergeHint() {
        View target = findTarget();
        BookShelfAdapter.ViewHolder holder = null;
        if (target != null && isOverMiddle(target)) {
            holder = (BookShelfAdapter.ViewHolder) mRecyclerView.getChildViewHolder(target);
        }
        if (holder != mHintHolder) {
            if (mHintHolder != null) {
                mHintHolder.showMergeHint(false);
            }
            if (holder != null) {
                holder.showMergeHint(true);
            }
            mHintHolder = holder;
        }
    }

    private void scrollAtEdge() {
        if (mTouchY < mEdge) {
            mRecyclerView.scrollBy(0, -mScrollStep);
        } else if (mTouchY > getHeight() - mEdge) {
            mRecyclerView.scrollBy(0, mScrollStep);
        }
    }

    private void drop() {
        int from = mDragPosition;
        View target = findTarget();
        int to = target == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(target);
        boolean overMiddle = target != null && isOverMiddle(target);
        endDrag();
        if (to == RecyclerView.NO_POSITION) {
            log("drop " + from + " on nothing");
            return;
        }
        // A book over the middle of a book or folder merges; anything else moves.
        if (overMiddle && mAdapter.merge(from, to)) {
            log("merge " + from + " into " + to);
        } else if (mAdapter.move(from, to)) {
            log("move " + from + " to " + to);
        }
    }

    private void endDrag() {
        if (mHintHolder != null) {
            mHintHolder.showMergeHint(false);
            mHintHolder = null;
        }
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        mDragPosition = RecyclerView.NO_POSITION;
        if (mAdapter != null) {
            mAdapter.setDragPosition(RecyclerView.NO_POSITION);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mTouchX - mGrabX, mTouchY - mGrabY, mDragPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        endDrag();
        super.onDetachedFromWindow();
    }

    private void log(String msg) {
        if (mDebug) {
            Log.d(TAG, msg);
        }
    }
}
