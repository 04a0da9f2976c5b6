/*
 * Shows the user's service messages in a vertical RecyclerView, fetching 20 per page from a URL
 * built on the app's runtime base URL. The base recycler fragment calls requestData with a page
 * number. The parsed response goes to setListData, or to error handling that stops the refresh
 * indicator. Server code -6 logs the user out. Item clicks defer to the base class; long clicks do
 * nothing.
 */
package com.garravo.xm.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.ServiceListAdapter;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.ServiceTip;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceListFragment extends BaseRecyclerViewFragment<ServiceTip> implements BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnItemLongClickListener {


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Adds a divider drawable between rows; the value 1 is passed through to
        // DividerItemDecoration unchanged.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.drawable.divider_7dp));
    }

    @Override
    protected BaseRecyclerAdapter<ServiceTip> getRecyclerAdapter() {
        return new ServiceListAdapter(getContext());
    }

    @Override
    protected Type getType() {
        // Gives Gson the full generic type ResultBean<List<ServiceTip>>; parseNetworkResponse
        // reuses it.
        return new TypeToken<ResultBean<List<ServiceTip>>>() {
        }.getType();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Vertical list and not reversed, so the first page appears at the top.
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onLongClick(int position, long itemId) {

    }

    @Override
    public void onItemClick(int position, long itemId) {
        // Only delegates, so click behaviour is whatever BaseRecyclerViewFragment defines.
        super.onItemClick(position, itemId);
    }

    @Override
    protected void requestData(final int pageNum) {
        // Unlike the sign-in list, the host comes from AppContext at call time rather than from a
        // constant.
        String url = AppContext.getInstance().getBaseURL() + "platform/serviceMessage/myList";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("page", "" + pageNum);
        params.put("pagesize", String.valueOf(20));
        OkHttpUtils.post().params(params).url(url).tag(getContext()).build().execute(new Callback<ResultBean<List<ServiceTip>>>() {

            @Override
            public ResultBean<List<ServiceTip>> parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                Gson gson = AppContext.createGson();
                return gson.fromJson(str, getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every failure ends loading and the pull-to-refresh spinner, and sets the
                // adapter's footer state.
                onRequestFinish();
                mRefreshLayout.onComplete();
                mAdapter.setState(7, true);
                // The full-screen error layout appears only when nothing has loaded yet; for
                // example, a failure on page 3 keeps pages 1 and 2 visible.
                if (mAdapter.getItemCount() == 0) {
                    mErrorLayout.setErrorType(1);
                }
            }

            @Override
            public void onResponse(ResultBean<List<ServiceTip>> response, int id) {
                if (response != null && response.isSuccess()) {
                    // onRequestSuccess gets the page that was requested, not a stored current
                    // page.
                    if (response.getData() != null)
                        onRequestSuccess(pageNum);
                    setListData(response.getData());
                } else if (response != null && response.getCode() == -6) {
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(mContext);
                } else if (response != null) {
                    // A failure reported by the server stops refreshing and toasts the server's
                    // message.
                    mRefreshLayout.onComplete();
                    mErrorLayout.setErrorType(3);
                    AppContext.showToast(response.getMsg());
                } else {
                    // A null parse result is treated like a network failure.
                    onError(null, null, id);
                }
                onRequestFinish();
            }
        });
    }
}
