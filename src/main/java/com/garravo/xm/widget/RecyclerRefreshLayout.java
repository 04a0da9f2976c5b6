package com.garravo.xm.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout that also asks for the next page. Its scrolling child (a RecyclerView or a
 * ListView placed directly inside it) is watched; when the user scrolls to the end and loading
 * more is allowed, the listener's onLoadMore runs once until onLoadComplete or onComplete.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SuperRefreshLayoutListener listener;
    private boolean mCanLoadMore = true;
    private boolean mIsOnLoading = false;
    private View mScrollTarget;

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    public RecyclerRefreshLayout(Context context) {
        super(context);
        setOnRefreshListener(this);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a refresh: shows the spinner and calls onRefreshing. The pull gesture ends up here
     * too, and screens call it to reload.
     */
    @Override
    public void onRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefreshing();
        }
    }

    /**
     * Ends a refresh or a page load.
     */
    public void onComplete() {
        setRefreshing(false);
        mIsOnLoading = false;
    }

    /**
     * Ends a page load.
     */
    public void onLoadComplete() {
        mIsOnLoading = false;
    }

    public void setNoMoreData() {
        mCanLoadMore = false;
    }

    public void setCanLoadMore() {
        mCanLoadMore = true;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mScrollTarget == null) {
            findScrollTarget();
        }
    }

    private void findScrollTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                mScrollTarget = child;
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
                return;
            }
            if (child instanceof AbsListView) {
                mScrollTarget = child;
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                                && view.getLastVisiblePosition() == view.getCount() - 1) {
                            loadMore();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                    }
                });
                return;
            }
        }
    }

    private void loadMore() {
        if (listener != null && mCanLoadMore && !mIsOnLoading && !isRefreshing()) {
            mIsOnLoading = true;
            listener.onLoadMore();
        }
    }
}
