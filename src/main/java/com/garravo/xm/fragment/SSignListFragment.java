/*
 * Loads the student's sign-in records page by page and hands them to the shared list base class.
 * When the bundle carries a ClassInfo, requests are narrowed to that class's id and a per-class
 * adapter is used. Otherwise all classes are listed with a different adapter, so initBundle has to
 * run before getListAdapter and requestData read classInfo. Each response is parsed with the app's
 * Gson through getType, then routed to success, logout-and-login, or error-and-toast handling.
 */
package com.garravo.xm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.adapter.SSignAllClassListAdapter;
import com.garravo.xm.adapter.SSignListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClazzSignStuInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.UIHelper;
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

/**
 * 学生：显示所有签到列表
 */
public class SSignListFragment extends BaseGeneralListFragment<ClazzSignStuInfo> {

    /**
     * Replaced on every requestData call, so only the latest request's callback is kept here.
     */
    private Callback<ResultBean<List<ClazzSignStuInfo>>> noticeCallBack;
    /**
     * Null when the bundle holds no class; it decides both the adapter and whether classId is
     * sent.
     */
    private ClassInfo classInfo;

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mErrorLayout.setNoDataContent("空空如也");
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        classInfo = (ClassInfo) bundle.getSerializable("BUNDLE_KEY_CLASS_MAIN");
    }

    @Override
    protected BaseListAdapter<ClazzSignStuInfo> getListAdapter() {
        // A null classInfo means the all-classes view, so it gets the adapter that can show
        // records from several classes.
        return classInfo == null ? new SSignAllClassListAdapter(this) : new SSignListAdapter(this);
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // ResultBean<List<ClazzSignStuInfo>> rather than raw maps.
        return new TypeToken<ResultBean<List<ClazzSignStuInfo>>>() {
        }.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void requestData(final int page) {
        super.requestData(page);
        noticeCallBack = new Callback<ResultBean<List<ClazzSignStuInfo>>>() {

            @Override
            public ResultBean<List<ClazzSignStuInfo>> parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read into a string once, in the HTTP library's parse step, before
                // Gson sees it.
                String str = response.body().string();
                Gson gson = AppContext.createGson();
                return gson.fromJson(str, getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Skips UI work when the fragment has already left its activity.
                if (!isAdded()) return;
                onRequestError(0);
                onRequestFinish();
            }

            @Override
            public void onResponse(ResultBean<List<ClazzSignStuInfo>> response, int id) {
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        // Paging only advances when data is present, but setListData still
                        // receives the whole response either way.
                        onRequestSuccess(mCurrentPage);
                    }
                    setListData(response);
                } else if (response != null && response.getCode() == -6) {
                    // Server code -6 clears the login state and sends the user to the login screen
                    // instead of showing an error.
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(mContext);
                } else if (response != null) {
                    mErrorLayout.setErrorType(1);
                    AppContext.showToast(response.getMsg());
                } else
                    onError(null, null, id);

                // Runs after every branch, so the base class can end its loading state.
                onRequestFinish();
            }
        };

        String url = Constants.BASE_URL_V3 + "clazz/sign/signListStu";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(20));
        // classId is sent only in the per-class view; without it the request covers all of the
        // student's classes.
        if (classInfo != null)
            params.put("classId", "" + classInfo.getClassId());
        // Tagging with the context lets onDestroy cancel this request by the same tag.
        OkHttpUtils.post().params(params).tag(getContext()).url(url).build().execute(noticeCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this context, including any started by other
        // code using the same context.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }

}
