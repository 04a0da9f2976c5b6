package com.garravo.xm.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.RecyclerRefreshLayout;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Paged RecyclerView fragment. The layout (fragment_base_recycler_view, or a subclass layout with
 * the same ids) holds a RecyclerRefreshLayout (refreshLayout) around a RecyclerView (recyclerView)
 * and an EmptyLayout (error_layout) on top.
 * <p>
 * Paging: a refresh asks for page 1 and a scroll to the end for page pageNum. The subclass sends
 * the request in requestData and, on its reply, calls onRequestSuccess(pageNum) (which moves
 * pageNum to the next page), setListData and onRequestFinish. initData starts the first refresh
 * unless the subclass cleared needRefresh in initWidget.
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment implements
        RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {

    protected RecyclerRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected EmptyLayout mErrorLayout;
    protected BaseRecyclerAdapter<T> mAdapter;
    /** Root view of the layout, used as anchor for popups. */
    protected View flLayoutBase;
    /** Page of the request in flight; after a successful reply, the next page. */
    protected int pageNum = 1;
    /** True while the request in flight is a refresh (its rows replace the list). */
    protected boolean mIsRefresh;
    /** Whether initData starts the first refresh. */
    protected boolean needRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        flLayoutBase = root;
        mRefreshLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);

        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        mAdapter = getRecyclerAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mRefreshLayout.onRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (needRefresh) {
            mRefreshLayout.onRefresh();
        }
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    /**
     * Type of the reply, ResultBean of a List of T, for Gson.
     */
    protected abstract Type getType();

    /**
     * Sends the request for page pageNum.
     */
    protected abstract void requestData(int pageNum);

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onRefreshing() {
        mIsRefresh = true;
        pageNum = 1;
        mAdapter.setState(BaseRecyclerAdapter.STATE_REFRESHING, true);
        requestData(pageNum);
    }

    @Override
    public void onLoadMore() {
        mIsRefresh = false;
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        requestData(pageNum);
    }

    @Override
    public void onItemClick(int position, long itemId) {
    }

    /**
     * A reply for page page arrived with data: the next load asks for the page after it.
     */
    protected void onRequestSuccess(int page) {
        pageNum = page + 1;
    }

    /**
     * Ends the refresh or page load, whatever the outcome. A page load's reply that shows the state
     * layout over loaded rows (a failed or 217 reply for a later page) leaves the rows visible; after
     * a refresh the layout stays (its rows are not the server's any more).
     */
    protected void onRequestFinish() {
        mRefreshLayout.onComplete();
        if (!mIsRefresh && !mAdapter.getItems().isEmpty()) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        mIsRefresh = false;
    }

    /**
     * Shows a reply: a refresh replaces the rows, a page load appends them. A null list counts as
     * an empty page; a page shorter than AppContext.PAGE_SIZE ends the paging.
     */
    protected void setListData(List<T> list) {
        if (mIsRefresh) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
        if (list == null || list.size() < AppContext.PAGE_SIZE) {
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            mRefreshLayout.setCanLoadMore(false);
        } else {
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_MORE, true);
            mRefreshLayout.setCanLoadMore(true);
        }
        mErrorLayout.setErrorType(mAdapter.getItems().size() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }
}
