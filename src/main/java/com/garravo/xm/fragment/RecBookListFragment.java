/*
 * Shows a paged list of recommended books fetched from the BookRecommend/list endpoint through the
 * shared list fragment base. Each requestData call builds a fresh callback and posts token, uid,
 * page and a page size of 20, tagged with the fragment's context. Parsed results go to setListData
 * and the base success, error and finish hooks. A tap opens the book's URL in WebDetailActivity,
 * and onDestroy cancels tagged requests.
 */
package com.garravo.xm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.adapter.MainBookListAdapter;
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

public class RecBookListFragment extends BaseGeneralListFragment<MainPageInfo.BookList> {

    /**
     * Replaced with a new anonymous callback on every requestData call.
     */
    private Callback<ResultBean<List<MainPageInfo.BookList>>> mBack;

    private List<MainPageInfo.BookList> newsList=new ArrayList<>();
    private ResultBean<List<MainPageInfo.BookList>> resultBean;

    @Override
    protected BaseListAdapter<MainPageInfo.BookList> getListAdapter() {
        return new MainBookListAdapter(this);
    }
    @Override
    protected Type getType() {
        // Gson TypeToken capturing the full generic type so the list elements deserialize as
        // BookList beans.
        return new TypeToken<ResultBean<List<MainPageInfo.BookList>>>(){}.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped book's getBook_url value; the other arguments are fixed for every row.
        WebDetailActivity.show(getContext(),false,mAdapter.getItem(position).getBook_url(),"教材推荐","","2");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Not consuming long presses lets the ListView's default handling continue.
        return false;
    }

    @Override
    protected void requestData(int pageNum) {
        mBack=new Callback<ResultBean<List<MainPageInfo.BookList>>>() {
            @Override
            public ResultBean<List<MainPageInfo.BookList>> parseNetworkResponse(Response response, int p) throws IOException {
                // Runs on the OkHttpUtils worker thread. The returned result reaches onResponse,
                // which hands it to setListData.
                resultBean  = AppContext.createGson().fromJson(response.body().string(),getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Guards against calling UI hooks after the fragment has been detached from its
                // activity.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }
            @Override
            public void onResponse(ResultBean<List<MainPageInfo.BookList>> response, int id) {
                // A successful reply reaches setListData even with null data; only
                // onRequestSuccess depends on data being present.
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        onRequestSuccess(mCurrentPage);
                    }
                    setListData(response);
                } else if (response != null && response.getCode() == -6) {
                    // login required
                    if (getActivity() != null) {
                        // The hosting activity is closed before the login screen opens, and
                        // mContext is still used after finish.
                        getActivity().finish();
                    }
                    UIHelper.showLoginActivity(mContext);
                } else if (response != null && response.getCode() == 217){
                    // Code 217 sets footer type 2 and error type 7 rather than reporting an error.
                    setFooterType(2);
                    mErrorLayout.setErrorType(7);
                }else{
                    onRequestError(0);
                }
                // Every branch of a parsed reply ends in the base finish hook.
                onRequestFinish();
            }
        };
        String newsListUrl = AppContext.getInstance().getBaseURL() +  "BookRecommend/list";
        Map<String,String> params=new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid",AppContext.getInstance().getLoginUid());
        params.put("page",String.valueOf(pageNum));
        // Page size is fixed at 20 regardless of the page requested.
        params.put("pagesize",String.valueOf(20));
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
        // Cancels any request still tagged with this context when the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }
}
