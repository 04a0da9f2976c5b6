/*
 * Shows the logged-in user's classes from a POST to Class/classList, and lets the user open,
 * restart, close, delete or leave a class through taps, long presses and confirm dialogs. The base
 * list fragment calls requestData. The success callback fills the adapter and then points
 * classList at the adapter's data, which the item handlers index by position. The close, delete,
 * restart and exit requests each POST to their own endpoint and then call
 * mRefreshLayout.onRefresh(); a broadcast receiver registered in onAttach does the same.
 * getTeaVerifyStatus() == 1 decides the button text, the toolbar icons and the tap branch.
 */
package com.garravo.xm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.MyClassListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClassListInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.ui.tclasspage.TClassSpaceActivity;
import com.garravo.xm.ui.teacher.CreateClassActivity;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.ScreenUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.TipsDiaLog;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的班级的列表页
 */

public class MyClassListFragment extends BaseGeneralListFragment<ClassListInfo.ClassListBean> {
  @Bind(R.id.iv_home_add)
  ImageView ivHomeAdd;
  /**
   * Every request callback in this class overwrites this field with its parsed response, so it
   * holds whichever response parsed last, list or not.
   */
  public ResultBean<List<ClassListInfo.ClassListBean>> bean;
  @Bind(R.id.scroll_view_noclass)
  ScrollView llNoClass;
  @Bind(R.id.tv_button_content)
  TextView tvButtonContent;
  @Bind(R.id.tv_join_class)
  TextView tvJoinClass;
  private MyBroadcastReceiver receiver;
  private PopupWindow popupWindow1;
  private View popView;
  private LinearLayout llCreateClassPop,llJoinClassPop;
  /**
   * Starts empty and is replaced after each successful load, so a tap before the first load finds
   * no rows.
   */
  private List<ClassListInfo.ClassListBean> classList = new ArrayList<ClassListInfo.ClassListBean>();

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_class_list;
  }

  /**
   * Runs for the three views wired by the view binder. The add icon dims the window to 0.7 before
   * showing the popup; the popup's dismiss listener restores it.
   */
  @Override
  @OnClick({R.id.iv_home_add, R.id.tv_button_content, R.id.tv_join_class})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_home_add:
        backgroundAlpha(0.7f);
        // The x offset shifts the popup left of the icon; on a 1080px-wide screen 1080*34/125 =
        // 293 by integer division, giving an offset of -323 px, with 20 px down.
        popupWindow1.showAsDropDown(ivHomeAdd,-ScreenUtils.getScreenWidth(getContext()) * 34/125 - 30,20);
        break;
      case R.id.tv_join_class:
        MipcaActivityCapture.showWithType(getContext(), 2, false);
        break;
      case R.id.tv_button_content:
        //如果登录用户为教师，则为创建班级
        if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
          CreateClassActivity.show(getContext(), 0);
        } else {//学生为加入班级
          MipcaActivityCapture.showWithType(getContext(), 2, false);
        }
        break;
    }
  }

  /**
   * initPopupWindow must run before initPopupWindowItemClickListener, because the second attaches
   * listeners to the two rows that the first finds in the inflated popup view.
   */
  @Override
  protected void initWidget(View root) {
    super.initWidget(root);
    mErrorLayout.setNoDataContent("暂无班级");

    initPopupWindow();
    initPopupWindowItemClickListener();
    if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
      tvButtonContent.setText("创建班级");
    } else {
      tvButtonContent.setText("加入班级");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    TLog.log("MyClassListFragment onResume");
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    TLog.log("MyClassListFragment onHiddenChanged hidden:" + hidden);
  }

  /**
   * Builds the popup once per widget setup: its width is 19/50 of the screen (410 px on a 1080px
   * screen, after integer division) and its height is 85dp. It is touchable, focusable and
   * dismissable by an outside touch. On older platform versions, outside-touch dismissal also
   * needs the non-null ColorDrawable background.
   */
  private void initPopupWindow(){
    popView = LayoutInflater.from(getContext()).inflate(R.layout.view_pop_home, null);
    llCreateClassPop = (LinearLayout) popView.findViewById(R.id.ll_create_class);
    llJoinClassPop = (LinearLayout) popView.findViewById(R.id.ll_join_class);
    popupWindow1 = new PopupWindow(ivHomeAdd, ScreenUtils.getScreenWidth(getContext()) *19/50 , ScreenUtils.dp2px(85));
    popupWindow1.setTouchable(true);
    popupWindow1.setBackgroundDrawable(new ColorDrawable());
    popupWindow1.setOutsideTouchable(true);
    popupWindow1.setFocusable(true);
    popupWindow1.setContentView(popView);
    // Every way of closing the popup (an outside tap or either row's click) comes through here, so
    // the dimming from onClick is always undone.
    popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
        backgroundAlpha(1.0f);
      }
    });
  }
  /**
   * Each row dismisses the popup first, so the window alpha returns to 1.0 before the next screen
   * opens. Create class is started for a result with request code 3.
   */
  private void initPopupWindowItemClickListener(){
    llCreateClassPop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (popupWindow1.isShowing()) popupWindow1.dismiss();
        Intent intent = new Intent(getContext(), CreateClassActivity.class);
        startActivityForResult(intent, 3);
      }
    });
    llJoinClassPop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (popupWindow1.isShowing()) popupWindow1.dismiss();
        MipcaActivityCapture.showWithType(getContext(), 2, false);
      }
    });
  }

  //设置屏幕背景透明效果
  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
    lp.alpha = bgAlpha;

    getActivity().getWindow().setAttributes(lp);
  }

  /**
   * pageNum is only logged, because the request always sends page "1". Each call therefore reloads
   * the same first page, and the response handler marks that no more data exists.
   */
  @Override
  protected void requestData(int pageNum) {
    String classListUrl = AppContext.getInstance().getBaseURL() + "Class/classList";
    TLog.log("MyClassListFragment", "requestData pageNUm:" + pageNum);
    Map<String, String> params = new HashMap<>();
    params.put("token", AppContext.getInstance().getLoginToken());
    params.put("page", String.valueOf(1));
    params.put("uid", AppContext.getInstance().getLoginUid());

    OkHttpUtils.post().params(params).url(classListUrl).tag(getContext()).build().execute(new Callback<ResultBean<List<ClassListInfo.ClassListBean>>>() {
      @Override
      public ResultBean<List<ClassListInfo.ClassListBean>> parseNetworkResponse(Response response, int id) throws Exception {
        bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<List<ClassListInfo.ClassListBean>>>() {
        }.getType());
        return bean;
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        // Marks the error layout and ends the refresh; onResponse also routes unsuccessful or null
        // results here, with a null call and exception.
        mErrorLayout.setErrorType(1);
        onRequestFinish();
      }

      @Override
      public void onResponse(ResultBean<List<ClassListInfo.ClassListBean>> response, int id) {
        // Three outcomes: success fills the list; code -6 opens the login screen; anything else,
        // including a null response, goes through onError.
        if (response != null && response.isSuccess()) {
          if (response.getData() != null) {
            // onRequestSuccess only runs when data is present, but the list is still reset and
            // refilled below even when data is null.
            onRequestSuccess(mCurrentPage);
            TLog.log("MyClassListFragment", "requestData listsize:" + response.getData().size());
          }

          classList.clear();
          setListData(response);
          // An empty adapter hides the error layout and shows the no-class scroll view, which
          // carries the create/join button. The toolbar icons then switch to their empty-state
          // rule.
          if (mAdapter.getDatas().size() == 0) {
            mErrorLayout.setVisibility(View.GONE);
            llNoClass.setVisibility(View.VISIBLE);
            hideToorbarIcon(true);
          } else{
            llNoClass.setVisibility(View.GONE);
            hideToorbarIcon(false);
          }
          // Re-pointed after setListData so that positions in classList line up with the rows the
          // adapter shows.
          classList = mAdapter.getDatas();
        } else if(response != null && response.getCode() == -6)
          UIHelper.showLoginActivity(mContext);
        else onError(null, null, id);

        // Runs after all three branches. It sets footer type 2 and no-more-data because this list
        // is never paged.
        onRequestFinish();
        setFooterType(2);
        mRefreshLayout.setNoMoreData();
      }
    });
  }

  /**
   * b is true when the list is empty. In that case the join icon is always hidden and the add icon
   * shows only for teachers. With a non-empty list, teachers see add and not join, while other
   * users see join and not add.
   */
  private void hideToorbarIcon(boolean b) {
    if (b){
      tvJoinClass.setVisibility(View.GONE);
      if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
        ivHomeAdd.setVisibility(View.VISIBLE);
      }else {
        ivHomeAdd.setVisibility(View.GONE);
      }
    }else {
      if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
        ivHomeAdd.setVisibility(View.VISIBLE);
        tvJoinClass.setVisibility(View.GONE);
      }else {
        ivHomeAdd.setVisibility(View.GONE);
        tvJoinClass.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Leaves a class: it shows the error layout, POSTs classId to Class/outClass, and on any
   * response calls onRefresh before toasting. Code -6 opens the login screen without calling
   * Logout, whereas the other class actions call Logout first. A null response goes through
   * onError, which toasts a network error and calls onRefresh a second time.
   */
  private void exitClass(int classId){
    mErrorLayout.setVisibility(View.VISIBLE);
    String outClassUrl = AppContext.getInstance().getBaseURL() + "Class/outClass";
    Map<String, String> params = new HashMap<>();
    params.put("token", AppContext.getInstance().getLoginToken());
    params.put("uid", AppContext.getInstance().getLoginUid());
    params.put("classId", "" + classId);
    OkHttpUtils.post().params(params).url(outClassUrl).tag(getContext()).build().execute(new Callback<ResultBean>() {
      @Override
      public ResultBean parseNetworkResponse(Response response, int i) throws Exception {
        bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean>() {
        }.getType());
        return bean;
      }

      @Override
      public void onError(Call call, Exception e, int i) {
        AppContext.showToast(R.string.state_network_error);
        mRefreshLayout.onRefresh();
      }

      @Override
      public void onResponse(ResultBean response, int i) {
        mRefreshLayout.onRefresh();
        if (response != null && response.isSuccess()) {
          AppContext.showToast(R.string.exit_success);
         } else if(response != null && response.getCode() == -6)
          UIHelper.showLoginActivity(mContext);
        else if (response!=null){
          AppContext.showToast(response.getMsg());
        }else onError(null,null,i);
      }
    });
  }

  /**
   * Same request and response pattern as exitClass, but against Class/delClass; code -6 logs out
   * before showing the login screen.
   */
  private void delClass(int classId){
    String delClassUrl = AppContext.getInstance().getBaseURL() + "Class/delClass";
    mErrorLayout.setVisibility(View.VISIBLE);
    Map<String, String> params = new HashMap<>();
    params.put("token", AppContext.getInstance().getLoginToken());
    params.put("uid", AppContext.getInstance().getLoginUid());
    params.put("classId", "" + classId);
    OkHttpUtils.post().params(params).url(delClassUrl).tag(getContext()).build().execute(new Callback<ResultBean>() {
      @Override
      public ResultBean parseNetworkResponse(Response response, int i) throws Exception {
        bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean>() {
        }.getType());
        return bean;
      }

      @Override
      public void onError(Call call, Exception e, int i) {
        AppContext.showToast(R.string.state_network_error);
        mRefreshLayout.onRefresh();
      }

      @Override
      public void onResponse(ResultBean response, int i) {
        mRefreshLayout.onRefresh();
        if (response != null && response.isSuccess()) {
          AppContext.showToast("删除成功");
        } else if(response != null && response.getCode() == -6){
          AppContext.getInstance().Logout();
          UIHelper.showLoginActivity(mContext);
        } else if (response!=null){
          AppContext.showToast(response.getMsg());
        }else onError(null,null,i);
      }
    });
  }

  /**
   * Same pattern against Class/finishClass, with the close_success toast on success.
   */
  private void closeClass(int classId){
    String delClassUrl = AppContext.getInstance().getBaseURL() + "Class/finishClass";
    mErrorLayout.setVisibility(View.VISIBLE);
    Map<String, String> params = new HashMap<>();
    params.put("token", AppContext.getInstance().getLoginToken());
    params.put("uid", AppContext.getInstance().getLoginUid());
    params.put("classId", "" + classId);
    OkHttpUtils.post().params(params).url(delClassUrl).tag(getContext()).build().execute(new Callback<ResultBean>() {
      @Override
      public ResultBean parseNetworkResponse(Response response, int i) throws Exception {
        bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean>() {
        }.getType());
        return bean;
      }

      @Override
      public void onError(Call call, Exception e, int i) {
        AppContext.showToast(R.string.state_network_error);
        mRefreshLayout.onRefresh();
      }

      @Override
      public void onResponse(ResultBean response, int i) {
        mRefreshLayout.onRefresh();
        if (response != null && response.isSuccess()) {
          AppContext.showToast(R.string.close_success);
        } else if(response != null && response.getCode() == -6){
          AppContext.getInstance().Logout();
          UIHelper.showLoginActivity(mContext);
        } else if (response!=null){
          AppContext.showToast(response.getMsg());
        }else onError(null,null,i);
      }
    });
  }

  /**
   * Same pattern against Class/restartClass, with a "启用成功" toast on success.
   */
  private void reStartClass(int classId){
    String delClassUrl = AppContext.getInstance().getBaseURL() + "Class/restartClass";
    mErrorLayout.setVisibility(View.VISIBLE);
    Map<String, String> params = new HashMap<>();
    params.put("token", AppContext.getInstance().getLoginToken());
    params.put("uid", AppContext.getInstance().getLoginUid());
    params.put("classId", "" + classId);
    OkHttpUtils.post().params(params).url(delClassUrl).tag(getContext()).build().execute(new Callback<ResultBean>() {
      @Override
      public ResultBean parseNetworkResponse(Response response, int i) throws Exception {
        bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean>() {
        }.getType());
        return bean;
      }

      @Override
      public void onError(Call call, Exception e, int i) {
        AppContext.showToast(R.string.state_network_error);
        mRefreshLayout.onRefresh();
      }

      @Override
      public void onResponse(ResultBean response, int i) {
        mRefreshLayout.onRefresh();
        if (response != null && response.isSuccess()) {
          AppContext.showToast("启用成功");
        } else if(response != null && response.getCode() == -6){
          AppContext.getInstance().Logout();
          UIHelper.showLoginActivity(mContext);
        } else if (response!=null){
          AppContext.showToast(response.getMsg());
        }else onError(null,null,i);
      }
    });
  }

  /**
   * Registers the receiver on the host activity for the "send.jpush.notices" action; onDetach
   * unregisters it from the same activity.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    receiver = new MyBroadcastReceiver();
    //注册广播接收者
    IntentFilter filter = new IntentFilter();
    filter.addAction("send.jpush.notices");
    getActivity().registerReceiver(receiver, filter);

  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (receiver != null)
      getActivity().unregisterReceiver(receiver);
  }

  @Override
  protected BaseListAdapter<ClassListInfo.ClassListBean> getListAdapter() {
    return new MyClassListAdapter(this);
  }

  @Override
  protected Type getType() {
    return new TypeToken<ResultBean<List<ClassListInfo.ClassListBean>>>() {
    }.getType();
  }

  /**
   * Ignored when NoDoubleClickUtils reports a double click. Otherwise it copies the row into a
   * ClassInfo and then picks the first matching case: status 1 with type 1 asks to restart; status
   * 1 with any other type only shows a toast; type 2 opens the student space with 0; everything
   * else opens the teacher space. For example, a row with status 0 and type 2 opens
   * SClassSpaceAty.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
    if (!NoDoubleClickUtils.isDoubleClick()) {
      ClassInfo classInfo = new ClassInfo();
      classInfo.setClassId(classList.get(position).getClassId());
      classInfo.setClassname(classList.get(position).getClassname());
      classInfo.setCoursename(classList.get(position).getCoursename());
      classInfo.setInvitationCode(classList.get(position).getInvitationCode());
      classInfo.setStuNum(classList.get(position).getStuNum());
      classInfo.setTeaName(classList.get(position).getTeaName());
      classInfo.setTeaPic(classList.get(position).getTeaPic());
      classInfo.setNumber(classList.get(position).getNumber());
      classInfo.setType(classList.get(position).getType());
      classInfo.setIsLock(classList.get(position).getIsLock());
      if (classList.get(position).getStatus() == 1 && classList.get(position).getType() == 1) {//教师的已关闭班级可重新启用
        final TipsDiaLog tipsDiaLog = new TipsDiaLog(getContext(), "确定启用该班级?", "确定", "取消");
        tipsDiaLog.show();
        tipsDiaLog.setClicklistener(new TipsDiaLog.ClickListenerInterface() {
          @Override
          public void doConfirm() {
            // classList is read when the user confirms, not when the dialog opened, so the class
            // id comes from whatever list is current at that moment.
            reStartClass(classList.get(position).getClassId());
            tipsDiaLog.dismiss();
          }

          @Override
          public void doCancel() {
            tipsDiaLog.dismiss();
          }
        });

      } else if (classList.get(position).getStatus() == 1 && classList.get(position).getType() != 1) {//学生的已关闭班级只提示已关闭
        AppContext.showToast("该班级已被关闭");
      } else if (classList.get(position).getType() == 2) {//学生点击进入班级
        SClassSpaceAty.show(mContext, classInfo, 0);
      } else {//教师点击后进入班级
        TClassSpaceActivity.show(mContext, classInfo);
      }
    }
  }

  /**
   * Picks the first matching case: type 1 with status 0 offers close; type 1 with status 1 offers
   * delete; any other row offers exit. Returning true consumes the long press, so onItemClick does
   * not also fire.
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
    if (classList.get(position).getType() == 1 && classList.get(position).getStatus() == 0) {//教师的未关闭班级可关闭
      final TipsDiaLog tipsDiaLog = new TipsDiaLog(getContext(), "确定关闭该班级?", "确定", "取消");
      tipsDiaLog.show();
      tipsDiaLog.setClicklistener(new TipsDiaLog.ClickListenerInterface() {
        @Override
        public void doConfirm() {
          closeClass(classList.get(position).getClassId());
          tipsDiaLog.dismiss();
        }

        @Override
        public void doCancel() {
          tipsDiaLog.dismiss();
        }
      });
    } else if (classList.get(position).getType() == 1 && classList.get(position).getStatus() == 1) {//教师的已关闭班级可删除
      final TipsDiaLog tipsDiaLog = new TipsDiaLog(getContext(), "确定删除该班级?", "确定", "取消");
      tipsDiaLog.show();
      tipsDiaLog.setClicklistener(new TipsDiaLog.ClickListenerInterface() {
        @Override
        public void doConfirm() {
          // Checked locally at confirm time: a class with stuNum above 0 shows a toast and sends
          // no delete request.
          if (classList.get(position).getStuNum() > 0) {
            AppContext.showToast("班级中有学生,无法删除班级");
          } else {
            delClass(classList.get(position).getClassId());
          }
          tipsDiaLog.dismiss();
        }

        @Override
        public void doCancel() {
          tipsDiaLog.dismiss();
        }
      });
    } else {//学生长按可退出班级
      final TipsDiaLog tipsDiaLog = new TipsDiaLog(getContext(), "确定退出该班级?", "确定", "取消");
      tipsDiaLog.show();
      tipsDiaLog.setClicklistener(new TipsDiaLog.ClickListenerInterface() {
        @Override
        public void doConfirm() {
          exitClass(classList.get(position).getClassId());
          tipsDiaLog.dismiss();
        }

        @Override
        public void doCancel() {
          tipsDiaLog.dismiss();
        }
      });
    }
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Every request in this class is tagged with getContext(), so this drops all of them, along
    // with any other requests carrying the same tag.
    OkHttpUtils.getInstance().cancelTag(getContext());
  }

  /**
   * No paging exists, so load-more ends at once without a request.
   */
  @Override
  public void onLoadMore() {
    mRefreshLayout.onLoadComplete();
  }

  /**
   * 收到推送通知广播后刷新列表
   */
  private class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Posts the refresh to the refresh layout's message queue rather than calling it inside
      // onReceive.
      mRefreshLayout.post(new Runnable() {
        @Override
        public void run() {
          mRefreshLayout.onRefresh();
        }
      });
    }
  }

}
