/*
 * Lists a teacher's sign-in records page by page, either across all classes or for one class,
 * depending on whether the bundle carries a class id. initBundle sets type to 0 without a class id
 * and 1 with one, and getRecyclerAdapter uses type to return the all-class adapter or the
 * single-class adapter. Tapping a record with sign status 0 opens TAfterSignActivity directly. Any
 * other status first fetches details from signInfoTea, then opens TSigningActivity or
 * TAfterSignActivity and finishes the host. requestData POSTs to signListTea with a page size of
 * 20 and, when present, the class id.
 */
package com.garravo.xm.fragment;

import android.os.Bundle;
import android.view.View;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.TSignRecordAdapter;
import com.garravo.xm.adapter.TSignRecordAllClassAdapter;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.ClazzSignInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.teacher.TAfterSignActivity;
import com.garravo.xm.ui.teacher.TSigningActivity;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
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

/**
 * 教师签到记录
 *
 */
public class TSignRecordFragment extends BaseRecyclerViewFragment<ClazzSignInfo> implements TSignRecordAdapter.OnSignRecordClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Read from the bundle key BUNDLE_KEY_CLASS_MAIN. Null or empty means all classes, and the
     * value is sent as a filter only when it is non-empty.
     */
    private String classId;
    /**
     * Must be set before getRecyclerAdapter runs, because the default 0 selects the all-class
     * adapter.
     */
    private int type;//classId为空为0,不为空为1
    private TSignRecordAllClassAdapter tSignRecordAllClassAdapter;
    private TSignRecordAdapter signRecordAdapter;

    @Override
    protected BaseRecyclerAdapter<ClazzSignInfo> getRecyclerAdapter() {
        // Both adapters are built and given listeners on every call, but only the one matching
        // type becomes the list adapter.
        signRecordAdapter = new TSignRecordAdapter(getActivity());
        signRecordAdapter.setOnSignRecordClickListener(this);
        tSignRecordAllClassAdapter = new TSignRecordAllClassAdapter(getActivity());
        tSignRecordAllClassAdapter.setOnItemClickListener(this);
        return type == 0 ? tSignRecordAllClassAdapter : signRecordAdapter;
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected Type getType() {
        return new TypeToken<ResultBean<List<ClazzSignInfo>>>() {
        }.getType();
    }

    /**
     * 为type为0 的recycleView点击事件
     *
     * @param position
     * @param itemId
     */
    @Override
    public void onItemClick(int position, long itemId) {
        // Reads from the all-class adapter, so this path applies when type is 0. Status 0 opens
        // the after-sign screen with the list item itself, without a network call.
        if(tSignRecordAllClassAdapter.getItem(position).getSignStatus() == 0){
            TAfterSignActivity.show(getActivity(),tSignRecordAllClassAdapter.getItem(position));
        }else{
            requestSignData(tSignRecordAllClassAdapter.getItem(position));
        }
    }

    @Override
    public void onSignRecordClick(ClazzSignInfo info) {
        // Same branching as onItemClick, for clicks reported by the single-class adapter.
        if(info.getSignStatus() == 0){
            TAfterSignActivity.show(getActivity(),info);
        }else{
            requestSignData(info);
        }
    }

    /**
     * 请求签到详情
     *
     * @param info
     */
    private void requestSignData(ClazzSignInfo info) {
        // Uses Constants.BASE_URL_V3 rather than the base URL held by AppContext.
        String signInfoUrl = Constants.BASE_URL_V3 + "clazz/sign/signInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("classId", info.getClassId() + "");
        // The request pairs classId with signNo to pick one sign session.
        params.put("signNo", info.getSignNo());
        OkHttpUtils
                .post()
                .params(params)
                .url(signInfoUrl)
                .tag(getContext())
                .build()
                .connTimeOut(2000)
                .execute(new Callback<ResultBean<ClazzSignInfo>>() {
                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // Parses a single ClazzSignInfo as data, not a list.
                        ResultBean<ClazzSignInfo> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<ClazzSignInfo>>() {
                        }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // Status 1 opens TSigningActivity. With type 0 it passes an empty
                                // class id; with type 1 it passes the record's class id, so a
                                // classId of 12 becomes "12".
                                if (response.getData().getSignStatus() == 1) {
                                    TSigningActivity.show(getActivity(), response.getData(), type == 0 ? "" : response.getData().getClassId() + "");
                                } else {
                                    TAfterSignActivity.show(getActivity(), response.getData());
                                }
                                // The host is finished after either screen opens, so going back
                                // does not return to this list.
                                getActivity().finish();
                            } else if (response.getCode() == -6) {
                                // Code -6 logs out locally and opens login without finishing the
                                // host.
                                AppContext.getInstance().Logout();
                                UIHelper.showLoginActivity(getActivity());
                            } else {
                                AppContext.showToast(response.getMsg());
                            }
                        } else {
                            // A null body reuses onError to show the network-error toast. onError
                            // does not read the null call or exception.
                            onError(null, null, id);
                        }
                    }
                });
    }

    @Override
    protected void requestData(int page) {
        TLog.log("TSignRecord", "page:" + pageNum);
        String signRecordUrl = Constants.BASE_URL_V3 + "clazz/sign/signListTea";
        TLog.log("TStartSign", "initBundle() classId:" + classId);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(20));
        // Without a class id the filter is left out, which gives the all-class listing used when
        // type is 0.
        if (!StringUtils.isEmpty(classId)) {
            params.put("classId", classId);
        }
        OkHttpUtils
                .post()
                .params(params)
                .url(signRecordUrl)
                .tag(getContext())
                .build()
                .execute(new Callback<ResultBean<List<ClazzSignInfo>>>() {

                    @Override
                    public ResultBean<List<ClazzSignInfo>> parseNetworkResponse(Response response, int id) throws Exception {
                        ResultBean<List<ClazzSignInfo>> resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the adapter is put in state 7. Error type 1 is set
                        // only when the list is empty, so rows already loaded stay visible.
                        mErrorLayout.setVisibility(View.VISIBLE);
                        onRequestFinish();
                        mRefreshLayout.onComplete();
                        mAdapter.setState(7, true);
                        if (mAdapter.getItemCount() == 0) {
                            mErrorLayout.setErrorType(1);
                        }
                    }

                    @Override
                    public void onResponse(ResultBean<List<ClazzSignInfo>> response, int id) {
                        if (response != null && response.isSuccess()) {
                            if (response.getData() != null) {
                                // onRequestSuccess runs only when data is non-null, but
                                // setListData receives the data either way.
                                onRequestSuccess(pageNum);
                            }
                            setListData(response.getData());
                        } else {
                            // -6 opens login; any other code shows the error layout with type 1
                            // and toasts the message; a null body falls back to onError.
                            if (response != null && response.getCode() == -6) {
                                UIHelper.showLoginActivity(mContext);
                            } else if (response != null) {
                                mErrorLayout.setVisibility(View.VISIBLE);
                                mRefreshLayout.onComplete();
                                mErrorLayout.setErrorType(1);
                                AppContext.showToast(response.getMsg());
                            } else {
                                onError(null, null, id);
                            }
                        }
                        // Runs on every response path, so the loading state ends after failures as
                        // well.
                        onRequestFinish();
                    }
                });
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Sets the text shown when the list has no data.
        mErrorLayout.setNoDataContent("空空如也");
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A null bundle leaves classId null, which selects type 0.
        if (bundle != null) {
            classId = bundle.getString("BUNDLE_KEY_CLASS_MAIN");
        }
        if (StringUtils.isEmpty(classId)) {
            type = 0;
        } else {
            type = 1;
        }
    }
}
