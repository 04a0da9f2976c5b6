package com.garravo.xm.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.RecyclerRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Paged ListView fragment. The layout (fragment_base_list, or a subclass layout with the same ids)
 * holds a RecyclerRefreshLayout (refreshLayout) around a ListView (listView) and an EmptyLayout
 * (error_layout) on top.
 * <p>
 * Paging: a refresh asks for page 1 and a scroll to the end for page mCurrentPage. The subclass
 * sends the request in requestData and, on its reply, calls onRequestSuccess(mCurrentPage) (which
 * moves mCurrentPage to the next page), setListData and onRequestFinish, or onRequestError and
 * onRequestFinish. A page shorter than AppContext.PAGE_SIZE ends the paging; the subclasses end it
 * too on reply code 217 with setFooterType(2).
 */
public abstract class BaseGeneralListFragment<T> extends BaseFragment implements BaseListAdapter.Callback,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RecyclerRefreshLayout.SuperRefreshLayoutListener {

    /** Footer types for setFooterType. */
    protected static final int FOOTER_TYPE_NONE = 0;
    protected static final int FOOTER_TYPE_LOADING = 1;
    protected static final int FOOTER_TYPE_NO_MORE = 2;
    protected static final int FOOTER_TYPE_NETWORK_ERROR = 3;

    /** File name under which a subclass may cache its first page. */
    protected String CACHE_NAME = getClass().getName();

    protected ListView mListView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected EmptyLayout mErrorLayout;
    protected BaseListAdapter<T> mAdapter;
    /** Reply of the last refresh. */
    protected ResultBean<List<T>> mBean;
    /** Page of the request in flight; after a successful reply, the next page. */
    protected int mCurrentPage = 1;
    /** True while the request in flight is a refresh (its rows replace the list). */
    protected boolean mIsRefresh;

    /** True from a page load until the next refresh (some replies call onRequestFinish twice). */
    private boolean mLoadingMore;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mListView = (ListView) root.findViewById(R.id.listView);
        mRefreshLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refreshLayout);
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);

        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        View footer = LayoutInflater.from(getContext()).inflate(R.layout.recycler_footer_view, mListView, false);
        mFooterProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        mFooterText = (TextView) footer.findViewById(R.id.tv_footer);
        mListView.addFooterView(footer, null, false);
        setFooterType(FOOTER_TYPE_NONE);

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mRefreshLayout.onRefresh();
            }
        });
        // First load, posted so that it runs after the subclasses' initWidget and initData (some
        // build their reply callbacks there).
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mRefreshLayout.onRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
    }

    protected abstract BaseListAdapter<T> getListAdapter();

    /**
     * Type of the reply, ResultBean of a List of T, for Gson.
     */
    protected abstract Type getType();

    /**
     * Sends the request for page pageNum; the subclass does all the work.
     */
    protected void requestData(int pageNum) {
    }

    @Override
    public void onRefreshing() {
        mIsRefresh = true;
        mLoadingMore = false;
        mCurrentPage = 1;
        requestData(mCurrentPage);
    }

    @Override
    public void onLoadMore() {
        mIsRefresh = false;
        mLoadingMore = true;
        setFooterType(FOOTER_TYPE_LOADING);
        requestData(mCurrentPage);
    }

    /**
     * A reply for page page arrived with data: the next load asks for the page after it.
     */
    protected void onRequestSuccess(int page) {
        mCurrentPage = page + 1;
    }

    /**
     * The request failed: the error layout on an empty list, else an error footer.
     */
    protected void onRequestError(int code) {
        if (mAdapter.getCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            setFooterType(FOOTER_TYPE_NETWORK_ERROR);
        }
    }

    /**
     * Ends the refresh or page load, whatever the outcome. A page load's reply that shows the state
     * layout over loaded rows (code 217 for the page after the last) leaves the rows and the footer
     * visible; after a refresh the layout stays (its rows are not the server's any more).
     */
    protected void onRequestFinish() {
        mRefreshLayout.onComplete();
        mIsRefresh = false;
        if (mLoadingMore && mAdapter.getCount() > 0) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * Shows a reply: a refresh replaces the rows, a page load appends them. A null data list
     * counts as an empty page.
     */
    protected void setListData(ResultBean<List<T>> resultBean) {
        List<T> datas = resultBean.getData() != null ? resultBean.getData() : new ArrayList<T>();
        if (mIsRefresh) {
            mBean = resultBean;
            mAdapter.clear();
            mRefreshLayout.setCanLoadMore();
        }
        mAdapter.addItem(datas);
        if (datas.size() < AppContext.PAGE_SIZE) {
            setFooterType(FOOTER_TYPE_NO_MORE);
        } else {
            setFooterType(FOOTER_TYPE_NONE);
        }
        mErrorLayout.setErrorType(mAdapter.getCount() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * Footer under the list: 0 none, 1 loading, 2 no more rows (also ends the paging), 3 network
     * error.
     */
    protected void setFooterType(int type) {
        switch (type) {
            case FOOTER_TYPE_LOADING:
                mFooterProgress.setVisibility(View.VISIBLE);
                mFooterText.setVisibility(View.VISIBLE);
                mFooterText.setText(R.string.loading);
                break;
            case FOOTER_TYPE_NO_MORE:
                mFooterProgress.setVisibility(View.GONE);
                mFooterText.setVisibility(View.VISIBLE);
                mFooterText.setText("没有更多数据了");
                mRefreshLayout.setNoMoreData();
                break;
            case FOOTER_TYPE_NETWORK_ERROR:
                mFooterProgress.setVisibility(View.GONE);
                mFooterText.setVisibility(View.VISIBLE);
                mFooterText.setText(R.string.footer_type_net_error);
                break;
            default:
                mFooterProgress.setVisibility(View.GONE);
                mFooterText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public Date getSystemTime() {
        return new Date();
    }
}
