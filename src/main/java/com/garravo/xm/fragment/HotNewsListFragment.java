/*
 * Shows hot news items loaded page by page from News/list, twenty per page, sent with the
 * logged-in user's token and uid. Tapping an item opens its URL in WebDetailActivity. Successful
 * data goes to the base list handling, and an invalid-token code logs the user out. Other failures
 * update the refresh and error layouts.
 */
package com.garravo.xm.fragment;

import android.view.View;

import com.garravo.xm.AppContext;
import com.garravo.xm.adapter.HotNewsListAdapter;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.HomeExpendInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.SimpleItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 热点资讯
 */
public class HotNewsListFragment extends BaseRecyclerViewFragment<HomeExpendInfo.MainNews> {

    private HotNewsListAdapter hotNewsListAdapter;

    @Override
    protected BaseRecyclerAdapter<HomeExpendInfo.MainNews> getRecyclerAdapter() {
        hotNewsListAdapter = new HotNewsListAdapter(getActivity());
        // The fragment itself handles taps; onItemClick reads the tapped item through the base
        // class's mAdapter.
        hotNewsListAdapter.setOnItemClickListener(this);
        return hotNewsListAdapter;
    }

    @Override
    protected Type getType() {
        // Gives Gson the full generic type for a ResultBean holding a List of MainNews;
        // parseNetworkResponse uses it.
        return new TypeToken<ResultBean<List<HomeExpendInfo.MainNews>>>() {
        }.getType();
    }


    @Override
    public void onItemClick(int position, long itemId) {
        // Opens the item's URL with the "热点资讯" title; position indexes the adapter's current list.
        WebDetailActivity.show(getContext(), false, mAdapter.getItem(position).getUrl(), "热点资讯", "","2");
    }

    @Override
    protected void requestData(int page) {
        String answerRecordUrl = AppContext.getInstance().getBaseURL() + "News/list";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("page", String.valueOf(page));
        // The page size is fixed at 20 and sent with the requested page number.
        params.put("pagesize", String.valueOf(20));
        OkHttpUtils.post()
                .params(params)
                .url(answerRecordUrl)
                .tag(getContext())
                .build()
                .execute(new Callback<ResultBean<List<HomeExpendInfo.MainNews>>>() {
                    @Override
                    public ResultBean<List<HomeExpendInfo.MainNews>> parseNetworkResponse(Response response, int id) throws Exception {
                        return AppContext.createGson().fromJson(response.body().string(), getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestFinish();
                        mRefreshLayout.onComplete();
                        mAdapter.setState(7, true);
                        // The error layout is shown only when nothing is loaded yet, so items from
                        // earlier pages stay visible after a later page fails.
                        if (mAdapter.getItemCount() == 0) {
                            mErrorLayout.setErrorType(1);
                        }
                    }

                    @Override
                    public void onResponse(ResultBean<List<HomeExpendInfo.MainNews>> response, int id) {
                        if (response != null && response.isSuccess()) {
                            if (response.getData() != null) {
                                // onRequestSuccess runs only when data is present, but setListData
                                // is called with the data on every successful result, even when it
                                // is null.
                                onRequestSuccess(pageNum);
                            }
                            setListData(response.getData());
                        } else if (response != null && response.getCode() == -6) {
                            //Token 无效
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(mContext);
                        } else if (response != null) {
                            mRefreshLayout.onComplete();
                            mErrorLayout.setErrorType(3);
                            AppContext.showToast(response.getMsg());
                        } else {
                            // A null parsed result is handled as a network failure.
                            onError(null, null, id);
                        }
                        onRequestFinish();
                    }
                });
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Sets the empty-list text and adds the divider decoration to the base class's
        // RecyclerView.
        mErrorLayout.setNoDataContent("空空如也");
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any news request still running under this context tag.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }
}
