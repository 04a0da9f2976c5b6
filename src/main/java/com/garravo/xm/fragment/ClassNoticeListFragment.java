/*
 * Shows a paged list of class notices, either for the one class passed in the arguments or for all
 * of the user's notices when no class is given. requestData posts token, uid, page and a page size
 * of 20 to one of two notice-list endpoints. The callback built in initData parses each reply with
 * the type from getType and feeds the base list's success, data and finish hooks. Tapping a row
 * marks it read locally and opens the detail screen. Long-pressing opens a confirm dialog whose OK
 * button calls deleteNotice, and a successful delete refreshes the list.
 */
package com.garravo.xm.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.ClassNoticeAdapter;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.base.BaseListFragment;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClassNotice;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.ClassNoticeDetailActivity;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ClassNoticeListFragment extends BaseListFragment<ClassNotice> {
    /**
     * Null when the bundle carries no class. That null case picks adapter mode 0, decides the
     * endpoint from the user's teacher verify status, and leaves classId out of the request.
     */
    private ClassInfo classInfo;
    private ClassNotice notice;
    /**
     * Holds the confirm dialog from the latest long press. The delete error callback also
     * dismisses it.
     */
    private AlertDialog dialog;
    private String mDeleteUrl;
    private Callback<ResultBean<List<ClassNotice>>> noticeCallBack;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // A missing entry leaves classInfo null, which puts the fragment in all-classes mode.
            classInfo = (ClassInfo) bundle.getSerializable("BUNDLE_KEY_CLASS_ID");
        }
    }

    @Override
    protected BaseListAdapter<ClassNotice> getListAdapter() {
        return new ClassNoticeAdapter(this, classInfo == null ? 0 : 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        notice = mAdapter.getItem(position);
        if (notice != null) {
            // Status 1 is set on the adapter's own item before the detail screen opens. No request
            // is sent from here.
            notice.setStatus(1);
            ClassNoticeDetailActivity.show(getActivity(), classInfo, notice);
        }
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type
        // ResultBean<List<ClassNotice>>, so Gson can build typed list items. noticeCallBack parses
        // with this type too.
        return new TypeToken<ResultBean<List<ClassNotice>>>() {
        }.getType();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Declared final so the OK listener below can capture the pressed item.
        final ClassNotice item = mAdapter.getItem(position);
        if (item != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            View customview = View.inflate(getActivity(), R.layout.custom_delectdialog, null);
            builder.setView(customview);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            int width = getActivity().getWindowManager().getDefaultDisplay()
                    .getWidth();
            int height = getActivity().getWindowManager().getDefaultDisplay()
                    .getHeight();
            // Both sizes are derived from the screen width. On a 1080-pixel-wide screen the dialog
            // is 486 pixels high and 918 wide.
            lp.height = (int) (width * 0.45);// 设置高度
            lp.width = (int) (width * 0.85);// 设置宽度
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The numeric ids are turned into strings by concatenation, because the form
                    // parameters are a string map.
                    deleteNotice(item.getNoticeId() + "", item.getClassId() + "");
                }
            });
            customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Returning true consumes the long press, so the list does not also deliver it as a plain
        // click.
        return true;
    }

    /**
     * Posts the delete with the login token and uid. The teacher endpoint deleteNoticeTea is used
     * when there is no class and the user's teacher verify status is 1, or when the class type is
     * 1. Every other case uses deleteNotice.
     */
    public void deleteNotice(String id, String classid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", classid);
        params.put("noticeId", id);
        mDeleteUrl = Constants.BASE_URL_V3 + "clazz/notice/deleteNotice";

        if (classInfo == null) {
            if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
                mDeleteUrl = Constants.BASE_URL_V3 + "clazz/notice/deleteNoticeTea";
            }
        } else if (classInfo.getType() == 1) {
            mDeleteUrl = Constants.BASE_URL_V3 + "clazz/notice/deleteNoticeTea";
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(mDeleteUrl);
        postFormBuilder.params(params)
                .tag(getContext())
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        Type typeToken = new TypeToken<ResultBean>() {
                        }.getType();
                        // The reply is read as a raw ResultBean, because only the success flag and
                        // message are used.
                        return AppContext.createGson().fromJson(response.body().string(), typeToken);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.footer_type_error);
                        // The OK handler has already dismissed the dialog before the request
                        // starts, so this second dismiss is on a closed dialog.
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(R.string.delete_success);
                            // A refresh reloads the list, so the deleted notice drops out without
                            // editing the adapter directly.
                            mRefreshLayout.onRefresh();
                        } else {
                            // A null parse result shows no toast at all.
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // Created once here and reused by every requestData call, so each page load shares the
        // same branch handling.
        noticeCallBack = new Callback<ResultBean<List<ClassNotice>>>() {
            @Override
            public ResultBean<List<ClassNotice>> parseNetworkResponse(Response response, int id) throws IOException {
                ResultBean<List<ClassNotice>> resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A late failure after the fragment is detached is ignored rather than touching
                // its views.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }

            @Override
            public void onResponse(ResultBean<List<ClassNotice>> response, int id) {
                if (response != null && response.isSuccess()) {
                    // Page success is reported only when data is present, but setListData runs for
                    // any successful reply.
                    if (response.getData() != null) {
                        onRequestSuccess(mCurrentPage);
                    }
                    setListData(response);
                } else if (response != null && response.getCode() == -6) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    UIHelper.showLoginActivity(mContext);
                } else if (response != null && response.getCode() == 217) {
                    setFooterType(2);
                    mErrorLayout.setErrorType(7);
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                } else {
                    onRequestError(0);
                }
                // Reached on every branch, including the login redirect, so the request always
                // ends through onRequestFinish.
                onRequestFinish();
            }
        };

    }

    @Override
    protected void requestData(int pageNum) {
        // The variable url holds the noticeListTea path and urlTea holds the noticeList path. With
        // no class, a user whose teacher verify status is 1 gets noticeListTea and everyone else
        // gets noticeList. With a class, type 1 gets noticeListTea and any other type gets
        // noticeList.
        String url = Constants.BASE_URL_V3 + "clazz/notice/noticeListTea";
        String urlTea = Constants.BASE_URL_V3 + "clazz/notice/noticeList";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        // pageNum comes from the base list, and each page asks for 20 notices.
        params.put("page", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));
        if (classInfo == null) {
            if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
                url = url;
            } else {
                url = urlTea;
            }
        } else {
            // classId is sent only when a class was passed in, which narrows the list to that
            // class.
            params.put("classId", "" + classInfo.getClassId());
            if (classInfo.getType() == 1) {
                url = url;
            } else {
                url = urlTea;
            }
        }
        OkHttpUtils.post()
                .params(params)
                .url(url)
                .tag(getContext())
                .build()
                .execute(noticeCallBack);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mListView.setDivider(getResources().getDrawable(R.color.noselect_color));
        // setDividerHeight takes pixels, so the gap is 30 pixels whatever the screen density.
        mListView.setDividerHeight(30);
        mErrorLayout.setNoDataContent("空空如也");
    }
}
