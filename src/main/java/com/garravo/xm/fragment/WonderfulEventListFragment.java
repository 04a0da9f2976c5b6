/*
 * Shows a paged list of activities from "Activity/list", 20 per page, and opens each tapped
 * entry's activity URL in WebDetailActivity. Each requestData call first runs the base class's
 * requestData, then builds a fresh callback, stores it in mBack and posts the request. Parsing in
 * that callback also stores the result in resultBean. Long presses are left unhandled. Requests
 * are tagged with the context, and onDestroy cancels them.
 */
package com.garravo.xm.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.WonderFulEventListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.HomeExpendInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.util.ScreenUtils;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 热点活动
 *
 */
public class WonderfulEventListFragment extends BaseGeneralListFragment<HomeExpendInfo.Activittyy> {

    /**
     * Replaced on every requestData call before the request is sent.
     */
    private Callback<ResultBean<List<HomeExpendInfo.Activittyy>>> mBack;
    /**
     * Holds the last parsed body. onResponse passes its own parameter to setListData, not this field.
     */
    private ResultBean<List<HomeExpendInfo.Activittyy>> resultBean;

    @Override
    protected BaseListAdapter<HomeExpendInfo.Activittyy> getListAdapter() {
        return new WonderFulEventListAdapter(this);
    }

    @Override
    protected Type getType() {
        return new TypeToken<ResultBean<List<HomeExpendInfo.Activittyy>>>() {}.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the item's activity URL with a fixed title and fixed extra arguments.
        WebDetailActivity.show(getContext(), false, mAdapter.getItem(position).getActivityUrl(), "热点资讯", "", "2");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mListView = (ListView) root.findViewById(R.id.listView);
        // The divider is 7 dp, converted to pixels for the current screen.
        mListView.setDivider(new ColorDrawable(Color.parseColor("#f3f4f5")));
        mListView.setDividerHeight(ScreenUtils.dp2px(7));
    }

    @Override
    protected void requestData(int pageNum) {
        // The base class's requestData runs before this fragment's own request.
        super.requestData(pageNum);
        mBack = new Callback<ResultBean<List<HomeExpendInfo.Activittyy>>>() {

            @Override
            public ResultBean<List<HomeExpendInfo.Activittyy>> parseNetworkResponse(Response response, int id) throws IOException {
                // Also stores the parse result in the field.
                resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors after the fragment has been removed are ignored, so no views are touched.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }

            @Override
            public void onResponse(ResultBean<List<HomeExpendInfo.Activittyy>> response, int id) {
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        // onRequestSuccess runs only for non-null data, while setListData receives
                        // the whole response either way.
                        onRequestSuccess(mCurrentPage);
                    }
                    setListData(response);
                } else {
                    // -6 finishes the host if still attached, then opens login. 217 sets footer
                    // type 2 and error type 7. Any other failure, including a null body, is a
                    // request error.
                    if (response != null && response.getCode() == -6) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        UIHelper.showLoginActivity(mContext);
                    } else if (response != null && response.getCode() == 217) {
                        setFooterType(2);
                        mErrorLayout.setErrorType(7);
                    } else {
                        onRequestError(0);
                    }
                }
                // Runs on every response path.
                onRequestFinish();
            }

        };
        String newsListUrl = AppContext.getInstance().getBaseURL() + "Activity/list";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("page", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));
        OkHttpUtils
                .post()
                .params(params)
                .tag(getContext())
                .url(newsListUrl)
                .build()
                .execute(mBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this context.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }
}
