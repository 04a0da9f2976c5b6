/*
 * Shows a teacher one class sign-in session as a summary header above a paged student list. Each
 * call to requestData sends two POSTs: signInfoTea fills the header through setHeaderView, and
 * signedList fetches a list page that goes through the shared noticeCallBack into setListData. The
 * radio buttons in the header set the type field and refresh. The list type is 2 for the signed
 * button and 1 for the other. Tapping a row stores it in stuInfo and opens a bottom popup. Each
 * popup button posts a fixed status for that student through updateSignStatus and then refreshes
 * the page. Every request is tagged with getContext(), and onDestroy cancels them all by that tag.
 */
package com.garravo.xm.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.StuSignListAdapter;
import com.garravo.xm.app.AppOperator;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClazzSignInfo;
import com.garravo.xm.bean.ClazzSignStuInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.cache.CacheManager;
import com.garravo.xm.ui.teacher.TAfterSignActivity;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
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

public class SignStuInfoListFragment extends BaseGeneralListFragment<ClazzSignStuInfo> {

    /**
     * Session read from the bundle in initBundle. Its signNo and classId go into both the header
     * request and the list request, so it must be non-null before any request runs.
     */
    private ClazzSignInfo classInfo;

    /**
     * List kind sent as the "type" parameter. It starts at 1, the same mode the not-signed radio
     * button selects. requestData only fetches the list when the value is 1 or 2.
     */
    private int type = 1;
    /**
     * Row chosen by the last onItemClick. It is set before the popup opens, and every popup button
     * listener reads it.
     */
    private ClazzSignStuInfo stuInfo;
    private View popupView;
    private Button btnQueqin;
    private Button btnBingjia;
    private Button btnShijia;
    private Button btnChidao;
    private Button btnYiqiandao;
    private Button btnQuxiao;
    private PopupWindow popupWindow;

    private StuSignListAdapter listAdapter;

    private RadioButton rbListSigned, rbListNotSigned;

    /**
     * Shared by every list page request. It is built in initData, so requestListData must not run
     * before initData.
     */
    private Callback<ResultBean<List<ClazzSignStuInfo>>> noticeCallBack;

    /* header */
    private TextView tvSignRate;
    private TextView tvSignStartTime;
    private TextView tvTotal;
    private TextView tvQueQin;
    private TextView tvBingJia;
    private TextView tvShiJia;
    private TextView tvChiDao;
    private TextView tvYiQianDao;

    /**
     * Filled by the generated view binder. It is the anchor view the status popup is shown
     * against.
     */
    @Bind(R.id.fl_after_sign_page)
    FrameLayout  rlAfterSignPage;



    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);

        // A missing bundle or a missing key both leave classInfo null, and both lead to the toast
        // and closing the host activity.
        if (bundle != null) {
            classInfo = (ClazzSignInfo) bundle.getSerializable(TAfterSignActivity.BUNDLE_KEY_CLASS_SIGN);
        }
        if (classInfo == null) {
            AppContext.showToast(R.string.bundle_null);
            getActivity().finish();
        }
    }

    @Override
    protected BaseListAdapter<ClazzSignStuInfo> getListAdapter() {
        listAdapter = new StuSignListAdapter(this);
        return listAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TLog.log("SignStuInfoList", "onItemClick position:" + position);
        // Position 0 is the header added in initListHeader, so adapter indexes are one lower. For
        // example, tapping position 3 opens adapter item 2. Tapping the header does nothing.
        if(position>0){
            showChangeSignStatusWindow(mAdapter.getItem(position - 1));
        }

    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type so Gson can build the
        // nested list. noticeCallBack parses with this type.
        return new TypeToken<ResultBean<List<ClazzSignStuInfo>>>() {
        }.getType();
    }

    @Override
    protected void requestData(int pageNum) {
        // The header summary is re-fetched on every page request, load-more pages included, so the
        // counts stay current while scrolling.
        requestPageData();
        if (type == 2) {
            requestListData(pageNum,2);
        } else if(type==1){
            requestListData(pageNum,1);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        noticeCallBack = new Callback<ResultBean<List<ClazzSignStuInfo>>>() {
            @Override
            public ResultBean<List<ClazzSignStuInfo>> parseNetworkResponse(Response response, int id)
                    throws IOException {
                ResultBean<List<ClazzSignStuInfo>> resultBean = AppContext.createGson().fromJson(
                        response.body().string(), getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Without the isAdded check, a reply that arrives after the fragment is detached
                // would touch its views.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                    hideWaitDialog();
                }
            }

            @Override
            public void onResponse(ResultBean<List<ClazzSignStuInfo>> response, int id) {
                hideWaitDialog();
                // onRequestSuccess is called only when data is present. setListData still runs
                // either way, because it treats null data as an empty page.
                if (response != null && response.isSuccess()) {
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
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                } else {
                    onRequestError(0);
                }
                // Each branch, success or failure, ends the request state here.
                onRequestFinish();
            }

        };
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initListView();
        initListHeader();
        // Tapping the error layout retries from page 1.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(1);
            }
        });
        // The popup must be built before its listeners are attached, because the listeners are set
        // on the popup's buttons.
        initPopupWindow();
        initPopupWindowListener();
    }

    private void initListHeader() {
        View header = View.inflate(getContext(), R.layout.item_signinfo_list_head, null);
        tvSignRate = (TextView) header.findViewById(R.id.tv_sign_rate);
        tvSignStartTime = (TextView) header.findViewById(R.id.tv_sign_start_time);
        tvTotal = (TextView) header.findViewById(R.id.tv_total);
        tvQueQin = (TextView) header.findViewById(R.id.tv_queqin);
        tvBingJia = (TextView) header.findViewById(R.id.tv_bingjia);
        tvShiJia = (TextView) header.findViewById(R.id.tv_shijia);
        tvChiDao = (TextView) header.findViewById(R.id.tv_chidao);
        tvYiQianDao = (TextView) header.findViewById(R.id.tv_yiqiandao);
        rbListSigned = (RadioButton) header.findViewById(R.id.tv_has_sign);
        rbListNotSigned = (RadioButton) header.findViewById(R.id.tv_not_sign);

        // Each radio button recolours both buttons and then switches the list mode. The signed
        // button selects 2 and the not-signed button selects 1.
        rbListSigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbListNotSigned.setTextColor(Color.parseColor("#10c4ee"));
                rbListSigned.setTextColor(Color.WHITE);
                changeMode(2);
            }
        });
        rbListNotSigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbListSigned.setTextColor(Color.parseColor("#10c4ee"));
                rbListNotSigned.setTextColor(Color.WHITE);
                changeMode(1);
            }
        });
        // The header becomes list position 0, which is why onItemClick subtracts one.
        mListView.addHeaderView(header);
    }

    private void initListView() {
        mListView.setDivider(getResources().getDrawable(R.color.noselect_color));
        mListView.setDividerHeight(1);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels every request tagged with getContext(). All three request methods here use
        // that tag, so no callback fires for a destroyed fragment.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }



    public void changeMode(int mode) {
        // type has to change before the refresh starts, because requestData reads it to choose the
        // list kind.
        type = mode;
        showWaitDialog(R.string.loading);
        mRefreshLayout.onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_stu_info;
    }

    private void requestPageData() {
        String signInfoUrl = Constants.BASE_URL_V3 + "clazz/sign/signInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("signNo", classInfo.getSignNo());
        OkHttpUtils.post().params(params).tag(getContext()).url(signInfoUrl).build()
                .execute(new Callback<ResultBean<ClazzSignInfo>>() {

                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id)
                            throws Exception {
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(),
                                new TypeToken<ResultBean<ClazzSignInfo>>() {
                                }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAdded()) {
                            hideWaitDialog();
                            AppContext.showToast(R.string.state_network_error);
                            onRequestError(0);
                            onRequestFinish();
                        }
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        // A null response is routed to onError, which shows the network error
                        // toast.
                        if (response != null) {
                            hideWaitDialog();
                            // The header updates only when the call succeeded and data is present.
                            // Otherwise a failure leaves the previous counts in place.
                            if (response.getData() != null && response.isSuccess()) {
                                hideWaitDialog();
                                setHeaderView(response);
                            } else if (response.getCode() == -6) {
                                AppContext.getInstance().Logout();
                                UIHelper.showLoginActivity(getActivity());
                                getActivity().finish();
                            } else {
                                AppContext.showToast(response.getMsg());
                            }
                        } else {
                            onError(null, null, id);
                        }
                    }

                });
    }

    private void setHeaderView(ResultBean<ClazzSignInfo> response) {
        // The rate is rounded down by integer division. For example, 7 signed of 20 gives 700/20 =
        // 35, shown as "35%". A total of 0 shows "0%" rather than dividing by zero.
        tvSignRate.setText((response.getData().getTotal() == 0 ? 0
                : response.getData().getSigned() * 100/ response.getData().getTotal()) + "%");
        tvTotal.setText("总数：" + response.getData().getTotal() + "人" );
        tvQueQin.setText( "" + response.getData().getAbsence());
        tvBingJia.setText("" + response.getData().getSick() );
        tvShiJia.setText("" + response.getData().getCasual() );
        tvChiDao.setText("" + response.getData().getLate() );
        tvYiQianDao.setText("" + response.getData().getSigned() );
        // startTime is read as epoch milliseconds. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        String time = StringUtils.millisToDataYMDHM(Long.parseLong(response.getData().getStartTime()));
        tvSignStartTime.setText(time);
    }


    /**
     * The type parameter hides the field. requestData passes the field's current value.
     */
    protected void requestListData(int pageNum, int type) {
        Map<String, String> params = new HashMap<>();
        String signListUrl = Constants.BASE_URL_V3 + "clazz/sign/signedList";
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("page", String.valueOf(pageNum));
        // The page size of 20 matches the threshold setListData uses to detect the last page.
        params.put("pagesize", String.valueOf(20));
        params.put("classId", "" + classInfo.getClassId());
        params.put("signNo", classInfo.getSignNo());
        params.put("type", ""+ type);
        OkHttpUtils.post().params(params).tag(getContext()).url(signListUrl).build()
                .execute(noticeCallBack);
    }

    /**
     * The row is stored before the popup is shown, so the button listeners act on this student.
     * The popup is placed at the bottom centre of rlAfterSignPage.
     */
    public void showChangeSignStatusWindow(ClazzSignStuInfo stuInfo) {
        this.stuInfo = stuInfo;
        popupWindow.showAtLocation(rlAfterSignPage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }

    private void initPopupWindow(){
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        popupView = mLayoutInflater.inflate(R.layout.popup_window_change_sign_status, null);
        btnQueqin = (Button) popupView.findViewById(R.id.button_queqin);
        btnBingjia = (Button) popupView.findViewById(R.id.button_bingjia);
        btnShijia = (Button) popupView.findViewById(R.id.button_shijia);
        btnChidao = (Button) popupView.findViewById(R.id.button_chidao);
        btnYiqiandao = (Button) popupView.findViewById(R.id.button_yiqiandao);
        btnQuxiao = (Button) popupView.findViewById(R.id.button_quxiao);

        // The popup fills the parent and takes focus. With outside touch turned off, it closes
        // through the cancel button or a status choice.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);
    }

    private void initPopupWindowListener(){
        // Each button sends one fixed status: queqin 2, bingjia 3, shijia 4, chidao 5 and
        // yiqiandao 1. The quxiao button only closes the popup.
        btnQueqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSignStatus(stuInfo, 2);
            }
        });

        btnBingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSignStatus(stuInfo, 3);
            }
        });

        btnShijia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSignStatus(stuInfo, 4);
            }
        });

        btnChidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSignStatus(stuInfo, 5);
            }
        });


        btnYiqiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSignStatus(stuInfo, 1);
            }
        });


        btnQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * classId and signNo come from the chosen row, not from classInfo.
     */
    private void updateSignStatus(ClazzSignStuInfo stuInfo, int status) {
        popupWindow.dismiss();
        showWaitDialog(R.string.loading_default_message);
        String updateSignUrl = Constants.BASE_URL_V3 + "clazz/sign/updateSignTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("classId", "" + stuInfo.getClassId());
        params.put("signNo", stuInfo.getSignNo());
        params.put("stuId", "" + stuInfo.getStuId());
        params.put("status", "" + status);
        OkHttpUtils.post().params(params).tag(getContext()).url(updateSignUrl).build()
                .execute(new Callback<ResultBean>() {

                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id)
                            throws Exception {
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(),
                                new TypeToken<ResultBean>() {
                                }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        hideWaitDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                AppContext.showToast(R.string.revise_success);
                                // A full refresh reloads both the header counts and the list, so
                                // the changed status shows in both.
                                mRefreshLayout.onRefresh();
                            } else if (response.getCode() == -6) {
                                UIHelper.showLoginActivity(getActivity());
                                getActivity().finish();
                            } else {
                                AppContext.showToast(response.getMsg());
                            }
                        } else {
                            onError(null, null, id);
                        }
                    }

                });
    }

    @Override
    protected void setListData(ResultBean<List<ClazzSignStuInfo>> resultBean) {
        // mBean is created lazily. It holds the current refresh's data for caching.
        if (mBean == null) {
            mBean = new ResultBean<List<ClazzSignStuInfo>>();
        }

        // Null and empty data both become an empty list, so the code below never sees null.
        List<ClazzSignStuInfo> datas = new ArrayList<>();
        if (resultBean.getData() != null && resultBean.getData().size() > 0) {
            datas = resultBean.getData();
        }
        // A refresh replaces the adapter contents and re-enables load-more. A later page is
        // appended instead.
        if (mIsRefresh) {
            mBean.setData(datas);
            mAdapter.clear();
            mAdapter.addItem(mBean.getData());
            mRefreshLayout.setCanLoadMore();
            if (mBean.getData().size() > 0) {
                // The cache is written on a background thread, and only when the refreshed page
                // has rows.
                AppOperator.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        CacheManager.saveObject(getActivity(), mBean, CACHE_NAME);
                    }
                });
            }
        } else {
            mAdapter.addItem(datas);
        }
        // A page with fewer than 20 rows ends paging. For example, 13 rows sets footer type 2 and
        // no-more-data. Exactly 20 rows leaves load-more on, even if no further page exists.
        if (datas.size() < 20) {
            setFooterType(2);
            mRefreshLayout.setNoMoreData();
        }
        // After every page, the error layout is set to type 4 and the list is made visible.
        mErrorLayout.setErrorType(4);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }
}
