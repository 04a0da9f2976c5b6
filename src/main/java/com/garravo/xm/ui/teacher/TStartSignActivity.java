/*
 * Lets a teacher open a class sign-in at the device's current position. When its widgets are set
 * up, it quietly asks the server for the teacher's latest open sign. If that sign belongs to this
 * class, or to any class when none was passed in, it jumps to TSigningActivity. A map-backed
 * location client keeps latitude and longitude in x and y, and the first fix centres the map and
 * shows the address through MyHandler. Tapping start repeats the check; it then offers to end an
 * open sign for another class, starts a sign directly, or fetches the class list so a class can be
 * picked in ClassChooseDialog.
 */
package com.garravo.xm.ui.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.baoyz.widget.PullRefreshLayout;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClazzSignInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.SignHelpActivity;
import com.garravo.xm.ui.dialog.ClassChooseDialog;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity serves as its own location listener, map location source, permission callback,
 * class-choice listener and list-adapter callback, so all these paths read and write the fields
 * below.
 */
public class TStartSignActivity extends BaseActivity implements AMapLocationListener,
        EasyPermissions.PermissionCallbacks,
        LocationSource,
        BaseListAdapter.Callback,
        ClassChooseDialog.OnConfirmClickListener {
    public static final String BUNDLE_KEY_CLASS_INFO = "BUNDLE_KEY_CLASS_INFO";
    public static final String BUNDLE_KEY_CLASS_SIGN_INFO = "BUNDLE_KEY_CLASS_SIGN_INFO";

    /**
     * Bound fields are package-private so the binder in the same package can assign them; they are
     * null before binding and after unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_help)
    FrameLayout flHelp;
    @Bind(R.id.fl_sign_list)
    FrameLayout flSignList;
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.rl_start_sign)
    RelativeLayout rlStartSign;
    @Bind(R.id.tv_time_ymd)
    TextView tvTimeYmd;
    @Bind(R.id.tv_time_hm)
    TextView tvTimeHm;
    @Bind(R.id.refreshLayout)
    PullRefreshLayout pullRefreshLayout;

    /**
     * Taken from mapView once, inside the null guard in initMap.
     */
    AMap aMap = null;

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption clientOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    /**
     * Supplied by the map through activate and used on the first fix to draw the position dot.
     */
    private OnLocationChangedListener mListener = null;
    /**
     * x holds latitude and y holds longitude, as assigned in onLocationChanged; both stay 0 until
     * a successful fix and are sent unchanged by startSign.
     */
    private double x = 0; // 纬度
    private double y = 0; // 经度
    private int timeProgress = 0;

    private AlertDialog dialog;
    private ClassChooseDialog classChooseDialog;
    /**
     * MyHandler holds this activity only weakly, so a queued address message does not keep a
     * finished screen reachable; onDestroy also empties its queue.
     */
    final Handler handler = new MyHandler(TStartSignActivity.this);
    /**
     * Cleared after the first successful fix, so the camera move and address update happen once
     * per activity instance.
     */
    private boolean isFirstLoc = true;// 是否第一次定位
    private String address = "";
    private List<ClassInfo> authorVos = new ArrayList<>();
    private String classListUrl = Constants.BASE_URL_V3 + "clazz/clazz/myAllClass";
    private static final int LOCATION_PERM = 1;
    /**
     * The class the sign is for; null means the teacher must pick a class from the list before a
     * sign can start.
     */
    private ClassInfo classInfo;


    /**
     * Launches the screen with the class as a Serializable extra; a null class leaves classInfo
     * null and puts the screen into class-picking mode.
     */
    public static void show(Context context, ClassInfo classInfo) {
        Intent intent = new Intent(context, TStartSignActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_INFO, classInfo);
        context.startActivity(intent);
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        // Read from the launching intent, not from the bundle argument.
        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_INFO);
        TLog.log("TStartSign", "initBundle() classId:" + (classInfo == null ? -1 : classInfo.getClassId()));
        return super.initBundle(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TLog.log("TStartSign", "onNewIntent();");
        // setIntent has to come first so that getIntent on the next line returns the new extra;
        // only classInfo is refreshed, while the widgets, map and chooser are not rebuilt.
        setIntent(intent);
        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_INFO);
        TLog.log("TStartSign", "onNewIntent() classId:" + (classInfo == null ? -1 : classInfo.getClassId()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tstart_sign;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Type 0 is the quiet check. It only navigates away when a sign is already open, and never
        // starts a sign or offers to end one.
        requestLatestSign(0);
        // Pull-to-refresh is switched off; the layout still serves as the anchor for the class
        // chooser in requestClassList.
        pullRefreshLayout.setEnabled(false);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Date and time are stamped once, when the screen opens, and are not updated afterwards.
        tvTimeYmd.setText(StringUtils.millisToDataYMD(System.currentTimeMillis()));
        tvTimeHm.setText(StringUtils.millisToDataHM(System.currentTimeMillis()));
        // initMap creates locationClient, so it must run before locationTask; until the client
        // exists, startLocation does nothing.
        initMap();
        locationTask();

        // The chooser is created only when no class was given, which matches toStartSign: it
        // requests the class list only in that case.
        if (classInfo == null) {
            initClassListDialog();
        }
    }


    /**
     * 是否开启GPS
     */
    private void initGPSDialog() {
        // If GPS is on, this only logs; otherwise it re-shows the dialog already held in the
        // dialog field or builds and shows a new one.
        if (TDevice.isOPenGps(this)) {
            TLog.log("TStartSign", "has open");

        } else {
            TLog.log("TStartSign", "not open");
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View customview = View.inflate(this, R.layout.custom_delectdialog, null);
                TextView textView = (TextView) customview.findViewById(R.id.tv_context);
                textView.setText("北邮智信申请获取定位权限");
                builder.setView(customview);
                builder.setCancelable(true);
                dialog = builder.create();
                dialog.show();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int height = getWindowManager().getDefaultDisplay().getHeight();
                // Sizes are derived from the display: on a 1080 by 1920 display, lp.height =
                // (int)(1080 * 0.45) = 486 and lp.width = (int)(1920 * 0.5) = 960.
                lp.height = (int) (width * 0.45);
                lp.width = (int) (height * 0.5);
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setAttributes(lp);
                customview.findViewById(R.id.tv_ok).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings so GPS can be switched on.
                        startActivityForResult(intent, 0);
                    }
                });
                customview.findViewById(R.id.tv_cancel).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    @OnClick({R.id.fl_help, R.id.fl_sign_list,R.id.rl_start_sign})
    public void onClick(View v) {
        // Receives taps from the three views given click listeners in the binder.
        switch (v.getId()) {
            case R.id.fl_help:
                SignHelpActivity.show(this);
                break;
            case R.id.rl_start_sign:
                // Type 1 marks a user tap, after which the latest-sign check may offer to end an
                // open sign elsewhere or go on to start a new one.
                requestLatestSign(1);
                break;
            case R.id.fl_sign_list:
                // Without a class, an empty id is passed to the record screen.
                TSignRecordActivity.show(this,classInfo==null?"":classInfo.getClassId()+"");
                break;
        }
    }

    private void toStartSign() {
        // Reached only when the server reports no open sign. Without a class, the chooser path
        // runs instead, and startSign is reached later through onConfirmClick.
        if (classInfo == null)
            requestClassList();
        else
            startSign(classInfo.getClassId() + "");
    }

    /**
     * Every request in this class is tagged with the activity, so cancelTag in onDestroy drops it
     * with the screen.
     */
    private void requestLatestSign(final int type) {
        showWaitDialog("提交中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());

        String latestSignUrl = Constants.BASE_URL_V3 + "clazz/sign/latestSignTea";

        OkHttpUtils.post()
                .params(params)
                .tag(this)
                .url(latestSignUrl)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<ClazzSignInfo>>() {
                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean<ClazzSignInfo>>() {
                        }.getType();
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(), type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        hideWaitDialog();
                        // An open sign for the same class opens TSigningActivity and finishes this
                        // screen. An open sign for a different class offers the end-sign dialog,
                        // but only on a tap (type 1). With no class given, any open sign is
                        // opened. With no open sign, a tap continues to toStartSign.
                        if (response != null && response.isSuccess()) {
                            if (response.getData() != null && response.getData().getClassId() != null) {
                                if (classInfo != null) {
                                    if (response.getData().getClassId() == classInfo.getClassId()) {
                                        TSigningActivity.show(TStartSignActivity.this, response.getData(), classInfo.getClassId() + "");
                                        finish();
                                    } else {
                                        if (type == 1) {
                                            showFinsihSignDialog(response.getData());
                                        }
                                    }
                                } else {
                                    TSigningActivity.show(TStartSignActivity.this, response.getData(), "");
                                    finish();
                                }
                            } else {
                                if (type == 1) {
                                    toStartSign();
                                }
                            }
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TStartSignActivity.this);
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Creates a sign for classId at the current x and y; before any fix arrives, both go out as
     * "0.0".
     */
    private void startSign(String classId) {
        hideClassChooseDialog();
        showWaitDialog("提交中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("classId", "" + classId);
        params.put("x", x + "");
        params.put("y", y + "");

        String startSignUrl = Constants.BASE_URL_V3 + "clazz/sign/createSign";

        OkHttpUtils.post()
                .params(params)
                .tag(this)
                .url(startSignUrl)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<ClazzSignInfo>>() {
                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean<ClazzSignInfo>>() {
                        }.getType();
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(), type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        hideWaitDialog();
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(R.string.start_sign_success);
                            // The id forwarded here comes from classInfo, not from the classId
                            // argument, so a sign started from the chooser forwards an empty id.
                            TSigningActivity.show(TStartSignActivity.this, response.getData(), classInfo == null ? "" : classInfo.getClassId() + "");
                            finish();
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TStartSignActivity.this);
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initWindow() {
        // A translucent status bar lets the layout draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is read right after super.onCreate, so the views must already be bound by then.
        // The map view needs this lifecycle call, like the onResume, onPause, onSaveInstanceState
        // and onDestroy forwarding below.
        mapView.onCreate(savedInstanceState);
    }

    private void initMap() {
        // The guard applies the map settings and location source once; the style and location
        // client below are rebuilt on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            // Registering this activity as the location source makes the map call activate once
            // the location layer is enabled.
            aMap.setLocationSource(this);// 设置定位监听
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(true);  //显示定位按钮

            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Alpha 0 on both the stroke and fill colours makes the accuracy circle invisible, leaving
        // only the position marker.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        clientOption = new AMapLocationClientOption();
        //设置返回地址信息
        clientOption.setNeedAddress(true);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Reports a fix every 1000 ms until onPause stops the client.
        clientOption.setInterval(1000);// 设置定位间隔
        // 设置定位参数
        locationClient.setLocationOption(clientOption);// 设置定位参数
        locationClient.startLocation(); // 启动定位
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TLog.log("onDestroy()=========");
        // The map view and location client are released here, and pending handler messages and all
        // tagged requests (latest sign, create, class list, finish) are dropped with the activity.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        handler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts updates that onPause stopped; startLocation ignores a client that is still
        // null.
        startLocation();
    }

    private void locationTask() {
        // Both fine and coarse location must be held. Otherwise EasyPermissions asks with request
        // code LOCATION_PERM, and the answer arrives through onRequestPermissionsResult.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
            initGPSDialog();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_loaction_message),
                    LOCATION_PERM, perms);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Updates stop while the screen is hidden and resume in onResume.
        locationClient.stopLocation();
        hideWaitDialog();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // An open chooser is closed on pause, so its class list has to be fetched again by tapping
        // start.
        if (classChooseDialog != null && classChooseDialog.isShowing()) {
            classChooseDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; any other code is only logged, and the previous x and y
            // are kept.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                x = aMapLocation.getLatitude();//获取纬度
                y = (aMapLocation.getLongitude());//获取经度
                aMapLocation.getAccuracy();//获取精度信息

                // Only the first successful fix zooms to level 17, centres the map, feeds the
                // position dot and posts the address; later fixes just refresh x and y.
                if (isFirstLoc) {
                    TLog.log("address:" + aMapLocation.getAddress());
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17.0F));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                            new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getProvince() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                    address = aMapLocation.getAddress();
                    // The address reaches tvLocation through the handler as a message with what
                    // set to 1.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = address;
                    handler.sendMessage(message);
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                TLog.log("code:" + aMapLocation.getErrorCode() + ",message:" + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Called by EasyPermissions once the location request is granted; the GPS check runs
        // before updates start.
        initGPSDialog();
        startLocation();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast.
        AppContext.showToast("无法定位,请检查是否开启了GPS");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions route the answer to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Stores the map's listener so onLocationChanged can hand it the first fix, then starts
        // updates if the client exists.
        mListener = onLocationChangedListener;
        startLocation();
    }

    @Override
    public void deactivate() {

    }

    /**
     * 开始地址定位
     */
    public void startLocation() {
        // locationClient stays null until initMap has run.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }


    /**
     * handler
     */
    static class MyHandler extends Handler {
        /**
         * handleMessage dereferences this weak reference and drops the message if the activity has
         * already been collected.
         */
        WeakReference<TStartSignActivity> activityWeakReference;

        private MyHandler(TStartSignActivity activity) {
            activityWeakReference = new WeakReference<TStartSignActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TStartSignActivity activity = activityWeakReference.get();
            TLog.log("Handler==========================");
            // Only what == 1 is handled, and its obj is the address string.
            if (activity != null && msg.what == 1) {
                //更新界面信息
                String s = (String) msg.obj;
                activity.tvLocation.setText("地址: " + s);
            }
        }
    }

    public void initClassListDialog() {
        classChooseDialog = new ClassChooseDialog(this,0);
        // A confirmed choice comes back through onConfirmClick.
        classChooseDialog.setOnConfirmClickListener(this);
    }

    @Override
    public void onConfirmClick(List<String> classInfoList) {
        // Only the first selected id is used; an empty selection only shows a prompt to choose a
        // class.
        if (classInfoList.size()>0){
            startSign(classInfoList.get(0));
        }else{
            AppContext.showToast("请选择班级");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }

    @Override
    public RequestManager getImgLoader() {
        return null;
    }

    /**
     * Fetches the teacher's classes and shows them in the chooser at the bottom of
     * pullRefreshLayout; classChooseDialog must already exist, which initWidget ensures when
     * classInfo is null.
     */
    private void requestClassList(){
        showWaitDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        ((PostFormBuilder)OkHttpUtils.post()
                .url(classListUrl))
                .params(params)
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<List<ClassInfo>>>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        return AppContext.createGson().fromJson(response.body().string(),new TypeToken<ResultBean<List<ClassInfo>>>(){}.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<List<ClassInfo>> response, int id) {
                        hideWaitDialog();
                        if(response != null && response.isSuccess()) {
                            classChooseDialog.setData(response.getData());
                            classChooseDialog.showAtLocation(pullRefreshLayout, Gravity.BOTTOM,0,0);
                        }else if(response!=null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TStartSignActivity.this);
                            finish();
                        }else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Stores the new dialog in the shared dialog field, replacing whatever was held there, and
     * relabels the confirm button; confirming calls finishSign, while cancel only closes the
     * dialog.
     */
    private void showFinsihSignDialog(final ClazzSignInfo signInfo) {
        TLog.log(getClass().getName(), "containerDelete  click");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customview = View.inflate(this, R.layout.custom_delectdialog, null);
        TextView textView = (TextView) customview.findViewById(R.id.tv_context);
        textView.setText("您在" + signInfo.getCoursename() + "-" + signInfo.getClassname() + "有未结束的签到任务，是否结束？");
        TextView tvConfirm = (TextView) customview.findViewById(R.id.tv_ok);
        tvConfirm.setText("结束");
        builder.setView(customview);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        lp.height = (int) (width * 0.45);
        lp.width = (int) (height * 0.5);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSign(signInfo);
            }
        });

        customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Ends the open sign identified by its class id and signNo, with a 3000 ms connect timeout.
     */
    private void finishSign(final ClazzSignInfo signInfo) {
        showWaitDialog("加载中...");
        String finishAnserUrl = Constants.BASE_URL_V3+"clazz/sign/finishSign";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId",signInfo.getClassId()+"");
        params.put("signNo",signInfo.getSignNo());
        OkHttpUtils.post()
                .params(params)
                .url(finishAnserUrl)
                .tag(this)
                .build()
                .connTimeOut(3 * 1000)
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(),new
                                TypeToken<ResultBean>(){}.getType());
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
                        // On success the server message is shown and the dialog closed; no new
                        // sign is created here, so start has to be tapped again.
                        if (response != null){
                            if (response.isSuccess()){
                                AppContext.showToast(response.getMsg());
                                dialog.dismiss();
                            }else{
                                // Code -6 opens login without the logout the other requests
                                // perform; other failures are only logged.
                                if (response.getCode() == -6){
                                    UIHelper.showLoginActivity(TStartSignActivity.this);
                                }else{
                                    TLog.log(response.getMsg());
                                }
                            }
                        }else {
                            // A null result reuses onError, so the network error toast is shown.
                            onError(null,null,id);
                        }
                    }
                });
    }

    /**
     * Does nothing when the chooser was never created, as happens when a class was passed in.
     */
    private void hideClassChooseDialog(){
        if (classChooseDialog !=null && classChooseDialog.isShowing()){
            classChooseDialog.dismiss();
        }
    }

}
