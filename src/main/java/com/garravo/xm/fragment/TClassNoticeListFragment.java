/*
 * Shows a paged list of notices loaded by POSTing token, uid, page and a page size of 20 to
 * "Message/list", and lets a long press delete one notice after a confirmation dialog. initData
 * builds the adapter and one shared callback, and requestData passes that callback to every page
 * request. The callback hands successful pages to the base class and reports each page's size to
 * the host activity. The host must be a TClassNoticeActivity, because onAttach casts to it and the
 * callback calls it. All requests are tagged with the context so that onDestroy can cancel them.
 */
package com.garravo.xm.fragment;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.TClassNoticeAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Notice;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.TClassNoticeActivity;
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

@SuppressWarnings("ConstantConditions")
public class TClassNoticeListFragment extends BaseGeneralListFragment<Notice> {

    /**
     * Set once in initData and passed as is by every requestData call, so a page request only has
     * a handler once initData has run.
     */
    private Callback<ResultBean<List<Notice>>> noticeCallBack;
    /**
     * Holds the list from the latest successful response with non-null data; each page replaces it
     * rather than adding to it, and getData summarises it.
     */
    private List<Notice> data;
    private AlertDialog dialog;
    /**
     * Set in onAttach and cleared in onDetach; the list callback calls setButtonGone on it with
     * each page's item count.
     */
    private TClassNoticeActivity activity;
    private TClassNoticeAdapter adapter;

    @Override
    protected BaseListAdapter<Notice> getListAdapter() {
        // The same instance is kept in this field and, through initData, in mAdapter.
        adapter = new TClassNoticeAdapter(this);
        return adapter;
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds Notice
        // objects inside the data list instead of untyped maps.
        return new TypeToken<ResultBean<List<Notice>>>() {}.getType();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // If no item exists at this position, no dialog is shown, but the long press is still
        // consumed.
        final Notice item = mAdapter.getItem(position);
        if (item != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            final View customview = View.inflate(getActivity(), R.layout.custom_delectdialog, null);
            builder.setView(customview);
            builder.setCancelable(true);
            // The field holds only the most recent dialog, and both button listeners dismiss it
            // through this field.
            dialog = builder.create();
            dialog.show();
            try {
                // Sizing runs after show(). For a 1080x1920 display, lp.height becomes
                // 1080*0.45=486 and lp.width becomes 1920*0.5=960. Any exception in this block,
                // including in listener setup, is silently dropped.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                lp.height = (int) (width * 0.45);
                lp.width = (int) (height * 0.5);
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                // Confirm dismisses the dialog first, then sends the delete request with the
                // notice id turned into a string.
                customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        deleteNotice(item.getId() + "");
                    }
                });
                customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }
        // Returning true tells Android the long press was handled.
        return true;
    }

    /**
     * Posts token, uid and msgId to "Message/delMsg". When a body parses, its message is toasted
     * whether or not it succeeded, and only success refreshes the list.
     */
    public void deleteNotice(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("msgId", id);
        String mDeleteUrl = AppContext.getInstance().getBaseURL() + "Message/delMsg";
        OkHttpUtils.post().url(mDeleteUrl).params(params).tag(getContext()).build().execute(new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is parsed as a plain ResultBean, because only the success flag and
                // message are read.
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network and parse failures both show the same fixed error string.
                AppContext.showToast(R.string.footer_type_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if (response != null) {
                    AppContext.showToast(response.getMsg());
                    if (response.isSuccess()) {
                        // Asks the refresh layout to refresh, so the list can reflect the deleted
                        // notice.
                        mRefreshLayout.onRefresh();
                    }
                }
            }
        });
    }

    @Override
    protected void requestData(int pageNum) {
        // The page number comes from the base class; each request asks for 20 items.
        String mUrl = AppContext.getInstance().getBaseURL() + "Message/list";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("page", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));
        OkHttpUtils
                .post()
                .params(params)
                .tag(getContext())
                .url(mUrl)
                .build()
                .execute(noticeCallBack);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Rebinds mListView to the view with the listView id after the base setup has run.
        mListView = (ListView) root.findViewById(R.id.listView);
        mListView.setDivider(getResources().getDrawable(R.color.noselect_color));
        // setDividerHeight takes pixels, so the gap is 80 px whatever the screen density.
        mListView.setDividerHeight(80);
        mErrorLayout.setNoDataContent("您还没有消息");
    }

    @Override
    protected void initData() {
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
        noticeCallBack = new Callback<ResultBean<List<Notice>>>() {

            @Override
            public ResultBean<List<Notice>> parseNetworkResponse(Response response, int id) throws IOException {
                // Uses getType so the list response is parsed as a list of Notice.
                ResultBean<List<Notice>> resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The isAdded check keeps error handling from touching views after the fragment
                // has been removed.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }

            @Override
            public void onResponse(ResultBean<List<Notice>> response, int id) {
                if (!isAdded()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        // Marks the page loaded with mCurrentPage before the items are stored or
                        // shown.
                        onRequestSuccess(mCurrentPage);
                        data = response.getData();
                        activity.setButtonGone(response.getData().size());
                        //服务器端又返回0的状态
                        if (response.getData().size() == 0 && mIsRefresh) {
                            mErrorLayout.setErrorType(7);
                            getData();
                        } else {
                            setListData(response);
                        }
                    }
                    onRequestFinish();
                } else {
                    // Failure codes: -6 finishes the host and opens login, 217 sets footer type 2
                    // and error type 7, any other code toasts the server message, and a null body
                    // counts as a request error.
                    if (response != null && response.getCode() == -6) {
                        getActivity().finish();
                        UIHelper.showLoginActivity(mContext);
                    } else if (response != null && response.getCode() == 217) {
                        setFooterType(2);
                        mErrorLayout.setErrorType(7);
                    } else if (response != null) {
                        AppContext.showToast(response.getMsg());
                    } else {
                        onRequestError(0);
                    }
                }
                // Reached on every path, so the loading state ends even after a failure.
                onRequestFinish();
            }

        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (TClassNoticeActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Returns 0 when no successful list has arrived yet, 1 when the latest list was empty, and -1
     * when it had items.
     */
    public int getData() {
        if (data == null) {
            return 0;
        } else if (data.size() == 0) {
            return 1;
        } else {
            return -1;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this context, both page loads and deletes.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }

}
