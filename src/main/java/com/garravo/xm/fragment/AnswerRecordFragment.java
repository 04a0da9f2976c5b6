/*
 * Shows a teacher's paged list of answering sessions in a recycler fragment, fetched by POST from
 * the answer-list endpoint and parsed with Gson into ResultBean<List<Answering>>. The bundle
 * supplies a source flag and a class id, which shape both the adapter and the request parameters.
 * Tapping a row opens the result screen directly, or first refetches that session and routes on
 * its current status. List requests are tagged with the context so onDestroy can cancel them.
 */
package com.garravo.xm.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.AnswerRecordAdapter;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.teacher.TAfterAnswerActivity;
import com.garravo.xm.ui.teacher.TAnsweringActivity;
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

public class AnswerRecordFragment extends BaseRecyclerViewFragment<Answering>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack, AnswerRecordAdapter.OnAnswerRecordClickListener {

    private AnswerRecordAdapter answerRecordAdapter;
    private AnswerRecordHeadViewHolder answerRecordHeadViewHolder;
    /**
     * Read from the "ISFROM" bundle key; requestData calls equals on it, so a bundle carrying this
     * key must have arrived before any page is requested.
     */
    private String isfrom;
    /**
     * Sent to the server only when isfrom is "3".
     */
    private String class_id;

    @Override
    protected BaseRecyclerAdapter<Answering> getRecyclerAdapter() {
        // The adapter receives isfrom, so initBundle must have run before the adapter is built.
        answerRecordAdapter = new AnswerRecordAdapter(getActivity(), isfrom);
        answerRecordAdapter.setOnLoadingHeaderCallBack(this);
        answerRecordAdapter.setOnAnswerRecordClickListener(this);
        return answerRecordAdapter;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // With a null bundle both fields stay null.
        if (bundle != null) {
            isfrom = bundle.getString("ISFROM");
            class_id = bundle.getString("CLASS_ID");
        }
        // Both fields are assigned before delegating to the base class.
        super.initBundle(bundle);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected Type getType() {
        // Also passed to Gson in parseNetworkResponse, so this single token decides how every list
        // page is deserialized.
        return new TypeToken<ResultBean<List<Answering>>>() {
        }.getType();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The holder is kept in a field, but onBindHeaderHolder binds nothing, so the header shows
        // the inflated layout unchanged.
        answerRecordHeadViewHolder = new AnswerRecordHeadViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.answer_record_header, parent, false));
        return answerRecordHeadViewHolder;
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void requestData(int page) {
        String answerRecordUrl = Constants.BASE_URL_V3 + "clazz/answer/answerListTea";

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("page", String.valueOf(page));
        // Page size is fixed at 20 rows per request.
        params.put("pagesize", String.valueOf(20));
        // The list is scoped to class_id only for source "3"; any other source lists every session
        // for the logged-in teacher.
        if (isfrom.equals("3")) {
            params.put("classId", class_id);
        }

        // The context tag matches cancelTag in onDestroy, so pending list pages are dropped when
        // the fragment is destroyed.
        OkHttpUtils.post().params(params).url(answerRecordUrl).tag(getContext()).build()
                .execute(new Callback<ResultBean<List<Answering>>>() {
                    @Override
                    public ResultBean<List<Answering>> parseNetworkResponse(Response response, int id) throws Exception {
                        ResultBean<List<Answering>> result = AppContext.createGson().fromJson(
                                response.body().string(), getType());
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestFinish();
                        mRefreshLayout.onComplete();
                        // The error page is only set when no rows are loaded, so a failed later
                        // page keeps the rows already shown.
                        mAdapter.setState(7, true);
                        if (mAdapter.getItemCount() == 0) {
                            //显示错误页面
                            mErrorLayout.setErrorType(1);
                        }
                    }

                    @Override
                    public void onResponse(ResultBean<List<Answering>> response, int id) {
                        // onRequestSuccess receives the pageNum field rather than the page
                        // argument, and setListData runs even when data is null.
                        if (response != null && response.isSuccess()) {
                            if (response.getData() != null) {
                                onRequestSuccess(pageNum);
                            }
                            setListData(response.getData());
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(mContext);
                        } else if (response != null) {
                            mRefreshLayout.onComplete();
                            mErrorLayout.setErrorType(3);
                            AppContext.showToast(response.getMsg());
                        } else {
                            // A null parsed result reuses the error path above.
                            onError(null, null, id);
                        }
                        onRequestFinish();
                    }
                });
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mErrorLayout.setNoDataContent("空空如也");
    }

    @Override
    public void onAnswerRecordClick(Answering answerRecord) {
        // Status 0 opens the result screen with the row's own copy; any other status goes to the
        // server first, because the list copy may be out of date.
        if (answerRecord.getAnswerStatus() == 0) {
            TAfterAnswerActivity.show(getContext(), answerRecord);
        } else {
            //答题未结束：先获取最新答题信息再跳转
            showWaitDialog("加载中...");
            requestAnswerData(answerRecord);
        }
    }

    /**
     * Uses getBaseURL instead of BASE_URL_V3 and sets a 2000 ms connect timeout. It sets no tag,
     * so onDestroy does not cancel it. The wait dialog shown by the caller is dismissed in both
     * callbacks.
     */
    private void requestAnswerData(Answering answering) {
        String answerInfoTeaUrl = AppContext.getInstance().getBaseURL() + "Answer/answerInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        //	课堂ID
        params.put("classId", answering.getClassId() + "");
        //	答题编号
        params.put("answerNo", answering.getAnswerNo());
        OkHttpUtils.post().params(params).url(answerInfoTeaUrl).build().connTimeOut(2000).execute(new Callback<ResultBean<Answering>>() {

            @Override
            public ResultBean<Answering> parseNetworkResponse(Response response, int id) throws Exception {
                ResultBean<Answering> result = AppContext.createGson().fromJson(
                        response.body().string(), new TypeToken<ResultBean<Answering>>() {
                        }.getType());
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<Answering> response, int id) {
                hideWaitDialog();
                if (response != null) {
                    if (response.isSuccess()) {
                        // Status 1 opens the live answering screen; any other value opens the
                        // result screen with the fresh record. getData is used without a null
                        // check on success.
                        if (response.getData().getAnswerStatus() == 1) {
                            TAnsweringActivity.show(getContext(), response.getData());
                        } else {
                            TAfterAnswerActivity.show(getContext(), response.getData());
                        }
                    } else if (response != null && response.getCode() == -6) {
                        UIHelper.showLoginActivity(getActivity());
                    } else {
                        AppContext.showToast(response.getMsg());
                    }
                } else {
                    // A null parse result falls back to onError: the dialog is hidden and a
                    // network-error toast is shown.
                    onError(null, null, id);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(getContext());
    }

    public static final class AnswerRecordHeadViewHolder extends RecyclerView.ViewHolder {

        public AnswerRecordHeadViewHolder(View itemView) {
            super(itemView);
            // Binds any view annotations on this holder to the inflated header layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
