/*
 * Shows a paged list of news items fetched from the News/list endpoint inside the shared list
 * fragment base. requestData posts the login token, uid, requested page and a fixed page size of
 * 20, and tags the request with the fragment's context. The callback parses the JSON body with the
 * type from getType and routes the result to the base class's success, list-data, error and finish
 * hooks. Tapping a row opens that item's URL in WebDetailActivity, and onDestroy cancels requests
 * still carrying the context tag.
 */
package com.garravo.xm.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.NewsListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.MainPageInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewsListFragment extends BaseGeneralListFragment<MainPageInfo.MainNews> {



    /**
     * Callback for the latest page request; each requestData call replaces it with a new anonymous
     * instance.
     */
    private Callback<ResultBean<List<MainPageInfo.MainNews>>> mBack;

    private List<MainPageInfo.MainNews> newsList=new ArrayList<>();
    private ResultBean<List<MainPageInfo.MainNews>> resultBean;

    @Override
    protected BaseListAdapter<MainPageInfo.MainNews> getListAdapter() {
        return new NewsListAdapter(this);
    }
    @Override
    protected Type getType() {
        // Full generic response type, built with a Gson TypeToken so fromJson keeps the nested
        // list element type instead of producing raw maps.
        return new TypeToken<ResultBean<List<MainPageInfo.MainNews>>>(){}.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetches the tapped row's bean from the adapter and opens its URL; the remaining
        // arguments are the same fixed values for every news item.
        WebDetailActivity.show(getContext(),false,mAdapter.getItem(position).getUrl(),"热点资讯","","2");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed, so the ListView's default long-click
        // handling still applies.
        return false;
    }

    @Override
    protected void initWidget(View root) {
        // Base setup runs first; mListView is then looked up again by R.id.listView and given a
        // light grey divider 20 pixels tall.
        super.initWidget(root);
        mListView=(ListView) root.findViewById(R.id.listView);
        mListView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        mListView.setDividerHeight(20);
    }

    @Override
    protected void requestData(int pageNum) {
        mBack=new Callback<ResultBean<List<MainPageInfo.MainNews>>>() {
            @Override
            public ResultBean<List<MainPageInfo.MainNews>> parseNetworkResponse(Response response, int p) throws IOException {
                // Runs on the OkHttpUtils worker thread. The parsed bean is also stored in
                // resultBean, but onResponse passes its own response argument to setListData.
                resultBean  = AppContext.createGson().fromJson(response.body().string(),getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Skips the UI hooks once the fragment is detached, because the network callback
                // can arrive after the user leaves.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }
            @Override
            public void onResponse(ResultBean<List<MainPageInfo.MainNews>> response, int id) {
                // onRequestSuccess is called only when data is non-null, but setListData still
                // receives a successful response whose data is null.
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        onRequestSuccess(mCurrentPage);
                    }
                    setListData(response);
                } else if (response != null && response.getCode() == -6) {
                    // login required
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    UIHelper.showLoginActivity(mContext);
                } else if (response != null && response.getCode() == 217){
                    // Code 217 sets the footer to type 2 and the error layout to type 7 instead of
                    // the generic error path.
                    setFooterType(2);
                    mErrorLayout.setErrorType(7);
                }else{
                    // A null response and any other failure code end up here.
                    onRequestError(0);
                }
                // Follows every branch of a parsed response, including the login redirect, so the
                // base finish hook runs once per reply.
                onRequestFinish();
            }
        };
        String newsListUrl = AppContext.getInstance().getBaseURL() +  "News/list";
        Map<String,String> params=new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid",AppContext.getInstance().getLoginUid());
        // page carries the caller's pageNum, while onResponse reports the inherited mCurrentPage
        // to onRequestSuccess.
        params.put("page",String.valueOf(pageNum));
        params.put("pagesize",String.valueOf(20));
        // The tag is getContext(), the same key onDestroy passes to cancelTag.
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
        // Cancels every in-flight request tagged with this context, including requests from other
        // components that used the same context as their tag.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }


}
