/*
 * Shows a paged list of a student's answers fetched from clazz/answer/answerListStu under
 * Constants.BASE_URL_V3. initBundle reads an optional ClassInfo and an origin flag; the flag goes
 * to SAnswerListAdapter, and when it equals 3 with a class present, requestData adds classId to
 * narrow the query. Replies are parsed with the type from getType and passed to setListData;
 * failures funnel into onError, which reports and finishes only while the fragment is attached.
 * Rows open SAnswerDetailActivity behind a double-tap guard, and onDestroy cancels requests tagged
 * with the context.
 */
package com.garravo.xm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.adapter.SAnswerListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.SAnswertList;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.SAnswerDetailActivity;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SAnswerFragment extends BaseGeneralListFragment<SAnswertList> {

    /**
     * Origin flag read from IS_FROM, defaulting to 4 when absent; requestData and the adapter both
     * read it.
     */
    private int isFrom;
    private ClassInfo mClasslist;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // SClassMainPageActivity adds this fragment without arguments.
        if (bundle == null) bundle = new Bundle();
        // getSerializable yields null when CLASS_INFO is missing, so mClasslist can be null;
        // requestData checks it before use.
        mClasslist = (ClassInfo) bundle.getSerializable("CLASS_INFO");
        isFrom = bundle.getInt("IS_FROM", 4);
    }


    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Tapping the error layout reloads page 1 only when it is not already loading, so repeated
        // taps do not start overlapping requests.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mErrorLayout.isLoading()) {
                    requestData(1);
                }
            }
        });
    }


    @Override
    protected void requestData(int pageNum) {

        String mUrl = Constants.BASE_URL_V3 + "clazz/answer/answerListStu";

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("page",String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));
        params.put("uid", AppContext.getInstance().getLoginUid());
        // restrict to one class when opened from a class page
        if (isFrom == 3 &&  mClasslist != null){
            // The class id is turned into a string by concatenation, so an id of 12 is sent as
            // "12".
            params.put("classId","" + mClasslist.getClassId());
        }
        OkHttpUtils
                .post()
                .params(params)
                .url(mUrl)
                .tag(getContext())
                .build()
                .execute(new Callback<ResultBean<List<SAnswertList>>>() {
                    @Override
                    public ResultBean<List<SAnswertList>> parseNetworkResponse(Response response, int id) throws Exception {
                        ResultBean<List<SAnswertList>> bean = AppContext.createGson().fromJson(response.body().string(),getType());
                        return  bean;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAdded()) {
                            onRequestError(0);
                            onRequestFinish();
                        }
                    }
                    @Override
                    public void onResponse(ResultBean<List<SAnswertList>> response, int id) {
                        if (response != null && response.getData() != null) {
                            // This runs for any non-null data, even when isSuccess is false.
                            onRequestSuccess(mCurrentPage);
                        }
                        // Here onRequestFinish runs on success, on the login branch and through
                        // onError.
                        if (response != null && response.isSuccess()) {
                            setListData(response);
                            onRequestFinish();
                        } else if (response != null && response.getCode() == -6) {
                            // login required
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(mContext);
                            onRequestFinish();
                        } else {
                            // A null response or any other code goes through onError with a null
                            // call and exception, so reporting and finishing happen only while the
                            // fragment is attached.
                            onError(null, null, id);
                        }
                    }
                });
    }

    @Override
    protected BaseListAdapter<SAnswertList> getListAdapter() {
        // The origin flag is handed to the adapter as well as used in the request.
        return new SAnswerListAdapter(this,isFrom);
    }


    @Override
    protected Type getType() {
        return new TypeToken<ResultBean<List<SAnswertList>>>() {}.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that NoDoubleClickUtils counts as a repeat are ignored, so a quick double tap opens
        // one detail screen.
        if(!NoDoubleClickUtils.isDoubleClick()){
            SAnswertList item=mAdapter.getItem(position);
            // A null item at this position skips opening the detail screen.
            if(item != null){
                SAnswerDetailActivity.show(mContext,item);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged with this context after the base teardown.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }
}
