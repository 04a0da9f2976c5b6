/*
 * Drives the teacher's screen while a class sign-in is running. It fetches the sign status from
 * the server, shows the signed and total counts and an elapsed clock, and shows the teacher's
 * position on an AMap 2D map. initWidget requests the data, sets up the map and location client,
 * then checks location permissions. One MyHandler, held in the handler field, carries the one-off
 * address text (what 1) and a once-per-second clock tick (what 0). The confirm and cancel buttons
 * post finishSign or cancelSign with the login token, uid, class id and sign number from signInfo,
 * and close the screen on success.
 */
package com.garravo.xm.ui.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClazzSignInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.SignHelpActivity;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class TSigningActivity extends BaseActivity implements AMapLocationListener, EasyPermissions.PermissionCallbacks, LocationSource {
    /**
     * Key under which show stores the ClazzSignInfo extra; initBundle and onNewIntent read it back
     * under the same key.
     */
    public static final String BUNDLE_KEY_CLASS_INFO = "BUNDLE_KEY_CLASS_INFO";
    public static final String BUNDLE_KEY_CLASS_SIGN_INFO = "BUNDLE_KEY_CLASS_SIGN_INFO";

    /**
     * Request code passed to EasyPermissions for the fine and coarse location request.
     */
    private static final int LOCATION_PERM = 1;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_right_number)
    TextView tvRightNum;
    @Bind(R.id.tv_sum_number)
    TextView tvTotalNum;
    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.refreshLayout)
    PullRefreshLayout pullRefreshLayout;

    /**
     * aMap is taken from mapView once in initMap, and locationClient and clientOption are created
     * there too. Until initMap runs, locationClient is null, which startLocation guards against.
     */
    AMap aMap = null;
    public AMapLocationClientOption clientOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Callback the map hands in through activate; onLocationChanged pushes the first fix into it
     * so the map's my-location marker and button have a position.
     */
    private OnLocationChangedListener mListener = null;
    private int w;
    /**
     * Latitude (x) and longitude (y) of the latest successful fix, overwritten on every fix, not
     * just the first.
     */
    private double x = 0, y = 0;

    /**
     * timeProgress holds the server's countDown and totalTime its signDuration. time is their
     * difference, the elapsed seconds that the clock shows and MyHandler advances by one per tick.
     */
    private int timeProgress = 0;
    private int time;
    private int totalTime = 0;
    private AlertDialog dialog;
    private ClassInfo classInfo;
    private ClazzSignInfo signInfo;
    private int from = 0;
    private String classId;

    /**
     * MyHandler holds the activity only weakly, so queued clock messages do not keep a finished
     * activity alive.
     */
    final Handler handler = new MyHandler(this);
    /**
     * Cleared after the first successful fix; only that fix moves the camera and posts the address
     * text.
     */
    private boolean isFirstLoc = true;
    private String address = "";

    /**
     * Starts the screen for the given sign session. classId is stored under a literal key that
     * initBundle and onNewIntent must match exactly.
     */
    public static void show(Context cxt, ClazzSignInfo MSinfo, String classId) {
        Intent intent = new Intent(cxt, TSigningActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_INFO, MSinfo);
        intent.putExtra("BUNDLE_KEY_CLASS_ID", classId);
        cxt.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing sign extra leaves signInfo null, yet requestSignData, finishSign and
        // cancelSign all read its class id and sign number.
        signInfo = (ClazzSignInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_INFO);
        classId = getIntent().getStringExtra("BUNDLE_KEY_CLASS_ID");
        return super.initBundle(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the two reads below take its extras.
        // Nothing is refetched here, so the counts and clock change only on the next
        // requestSignData, such as a pull to refresh.
        setIntent(intent);
        signInfo = (ClazzSignInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_INFO);
        classId = getIntent().getStringExtra("BUNDLE_KEY_CLASS_ID");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_t_signing;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // requestSignData reads signInfo's class id and sign number, so without it the
                // spinner is just stopped.
                if (signInfo != null) {
                    requestSignData();
                } else {
                    pullRefreshLayout.setRefreshing(false);
                }
            }
        });

        // The data request comes first. initMap then creates the location client and starts it,
        // and locationTask checks permissions and the GPS setting; startLocation does nothing
        // before initMap has run.
        requestSignData();
        initMap();
        locationTask();

    }

    private void initMap() {

        // The map object and its UI settings are set up only once. Registering this activity as
        // LocationSource makes the map call activate with the listener that receives fixes.
        if (aMap == null) {
            aMap = mapView.getMap();
            //地图控件
            UiSettings settings = aMap.getUiSettings();
            aMap.setLocationSource(this);
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
        }

        // Both colours have alpha 0, so the accuracy circle around the position marker is
        // invisible.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // A new client is created on each call and reports through onLocationChanged.
        // setNeedAddress makes fixes carry the address text shown in tvLocation, and the 1000 ms
        // interval means onLocationChanged runs about once a second while location is on.
        locationClient = new AMapLocationClient(this);
        clientOption = new AMapLocationClientOption();
        //解析地址
        clientOption.setNeedAddress(true);
        locationClient.setLocationListener(this);
        //设置高精度定位模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //每隔1秒进行一次定位
        clientOption.setInterval(1000);
        //设置定位参数
        locationClient.setLocationOption(clientOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 定位任务
     */
    private void locationTask() {
        // With both permissions already granted, location starts and the GPS check runs at once.
        // Otherwise EasyPermissions asks the user, and the answer comes back through
        // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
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

    /**
     * 初始化GPS开启
     */
    private void initGPSDialog() {
        // The prompt appears only when GPS is off. An existing dialog is reused and shown again if
        // hidden, so repeated checks (at start and after a permission grant) never stack dialogs.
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
                textView.setText("示例应用申请获取定位权限");
                builder.setView(customview);
                builder.setCancelable(true);
                dialog = builder.create();
                dialog.show();
                // The dialog size comes from the screen's width and height; for example, on a 1080
                // x 1920 screen lp.height becomes 486 and lp.width 960.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int height = getWindowManager().getDefaultDisplay().getHeight();
                lp.height = (int) (width * 0.45);
                lp.width = (int) (height * 0.5);
                dialog.getWindow().setAttributes(lp); //设置生效
                dialog.getWindow().setAttributes(lp); //设置生效
                customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // OK dismisses the prompt and opens the system location settings so the
                        // user can turn GPS on.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                });
                customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }
    }

    @OnClick({R.id.button_cancle, R.id.button_confirm, R.id.fl_sign_list, R.id.fl_help})
    @Override
    public void onClick(View v) {
        // Dispatches by id for the four views whose clicks the view binder routes here.
        switch (v.getId()) {
            case R.id.fl_sign_list:
                TSignRecordActivity.show(this, classId);
                break;
            case R.id.button_cancle:
                cancelSign();
                break;
            case R.id.button_confirm:
                finishSign();
                break;
            case R.id.fl_help:
                SignHelpActivity.show(this);
                break;

        }
    }

    /**
     * 结束签到
     */
    private void finishSign() {
        // The wait dialog is hidden in both onResponse and onError, and a null parsed body is
        // routed to onError, so every outcome clears it.
        showWaitDialog("加载中...");
        String finishAnserUrl = Constants.BASE_URL_V3 + "clazz/sign/finishSign";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", signInfo.getClassId() + "");
        params.put("signNo", signInfo.getSignNo());
        // Tagging with this lets onDestroy cancel the call; connTimeOut sets a 3000 ms connect
        // timeout.
        OkHttpUtils.post().params(params).url(finishAnserUrl).tag(this)
                .build().connTimeOut(3000).execute(new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();

                ResultBean bean = AppContext.createGson().fromJson(string, new TypeToken<ResultBean>() {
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
                    // On success the sign session is handed to TAfterSignActivity and this screen
                    // closes. Code -6 opens the login screen while this one stays open, and other
                    // failures are only logged.
                    if (response.isSuccess()) {
                        AppContext.showToast(response.getMsg());
                        TAfterSignActivity.show(TSigningActivity.this, signInfo);
                        finish();
                    } else {
                        if (response.getCode() == -6) {
                            UIHelper.showLoginActivity(TSigningActivity.this);
                        } else {
                            TLog.log(response.getMsg());
                        }
                    }
                } else {
                    onError(null, null, id);
                }
            }
        });
    }


    /**
     * 取消签到
     */
    private void cancelSign() {
        // Sends the same four fields as finishSign, to the cancel endpoint, but without a wait
        // dialog.
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", signInfo.getClassId() + "");
        params.put("signNo", signInfo.getSignNo());
        String cancelAnserUrl = Constants.BASE_URL_V3 + "clazz/sign/cancelSign";
        OkHttpUtils.post().params(params).url(cancelAnserUrl).tag(this)
                .build().connTimeOut(3000).execute(new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                ResultBean bean = AppContext.createGson().fromJson(string, new TypeToken<ResultBean>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Success shows the server message and closes the screen. Code -6 opens login,
                // other failures show the server message, and a null body falls through to
                // onError's network-error toast.
                if (response != null) {
                    if (response.isSuccess()) {
                        AppContext.showToast(response.getMsg());
                        ClassInfo classInfo = new ClassInfo();
                        classInfo.setClassId(signInfo.getClassId());
                        finish();
                    } else {
                        if (response.getCode() == -6) {
                            UIHelper.showLoginActivity(TSigningActivity.this);
                        } else {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                } else {
                    onError(null, null, id);
                }
            }
        });
    }

    @Override
    protected void initWindow() {
        // The translucent status flag lets the layout draw behind the status bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its host's lifecycle: onCreate, onResume, onPause, onSaveInstanceState and
        // onDestroy are each passed on to it in this class.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TLog.log("onDestroy()=========");
        // Releases the map and location client and drops any pending clock tick or address
        // message, so none touches the destroyed views. It also cancels the requests tagged with
        // this activity.
        mapView.onDestroy();
        locationClient.onDestroy();
        handler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts location after onPause stopped it; does nothing if the client is not yet
        // created.
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location and the clock stop here. Location restarts in onResume; only a later successful
        // requestSignData posts a new tick.
        locationClient.stopLocation();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            // Error code 0 marks a usable fix; any other code is only logged and leaves x, y and
            // the display unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                x = aMapLocation.getLatitude();//获取纬度
                y = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                // Only the first fix zooms to level 17, centres the camera on the fix and feeds
                // the map's listener; every later fix updates only x and y.
                if (isFirstLoc) {
                    TLog.log("address:" + aMapLocation.getAddress());
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    //点击定位按钮 能够将地图的中心移动到定位点
                    mListener.onLocationChanged(aMapLocation);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(aMapLocation.getCountry() + ""
                            + aMapLocation.getProvince() + ""
                            + aMapLocation.getCity() + ""
                            + aMapLocation.getProvince() + ""
                            + aMapLocation.getDistrict() + ""
                            + aMapLocation.getStreet() + ""
                            + aMapLocation.getStreetNum());
                    address = aMapLocation.getAddress();
                    // The address reaches tvLocation through the handler as message what 1, with
                    // the text in obj.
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
        // Called by EasyPermissions after the user grants the request; the GPS check runs before
        // location starts.
        initGPSDialog();
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; no new permission request is made here.
        AppContext.showToast("无法定位,请检查是否开启了GPS");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result on so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when its location layer is enabled. Storing the listener is what lets
        // onLocationChanged hand fixes to the map.
        mListener = onLocationChangedListener;
        startLocation();
    }

    /**
     * Nothing is stopped here; the location client is stopped only in onPause and released in
     * onDestroy.
     */
    @Override
    public void deactivate() {

    }

    public void startLocation() {
        // locationClient is null until initMap creates it, so a call before then does nothing.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }


    /**
     * 获取签到信息
     */
    private void requestSignData() {

        // Fetches the current counts and timing for the session; unlike finish and cancel, it uses
        // the default connect timeout.
        String signInfoTeaUrl = Constants.BASE_URL_V3 + "clazz/sign/signInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid() + "");
        params.put("classId", signInfo.getClassId() + "");
        params.put("signNo", signInfo.getSignNo());

        OkHttpUtils.post().params(params).tag(this)
                .url(signInfoTeaUrl).build().execute(new Callback<ResultBean<ClazzSignInfo>>() {
            @Override
            public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                ResultBean<ClazzSignInfo> bean = AppContext.createGson().fromJson(string, new TypeToken<ResultBean<ClazzSignInfo>>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only stops the refresh spinner; the counts and clock keep their
                // last values.
                pullRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                pullRefreshLayout.setRefreshing(false);
                if (response != null) {
                    if (response.isSuccess()) {
                        // The server's copy replaces signInfo, so later finish, cancel and refresh
                        // calls use its class id and sign number.
                        signInfo = response.getData();
                        tvRightNum.setText("" + signInfo.getSigned());
                        tvTotalNum.setText("" + signInfo.getTotal());
                        totalTime = signInfo.getSignDuration();
                        timeProgress = signInfo.getCountDown();
                        // Gives elapsed seconds. For example, signDuration 600 and countDown 475
                        // give time 125, so h = 0, m = 125 / 60 = 2 and s = 125 % 60 = 5, shown as
                        // 00, 02, 05. Each part below 10 gets a leading zero.
                        time = totalTime - timeProgress;
                        int h = time / 3600;
                        int m = (time - h * 3600) / 60;
                        int s = (time - h * 3600) % 60;

                        String hour, minute, second;
                        if (h >= 10) {
                            hour = String.valueOf(h);
                        } else {
                            hour = "0" + String.valueOf(h);
                        }
                        if (m >= 10) {
                            minute = String.valueOf(m);
                        } else {
                            minute = "0" + String.valueOf(m);
                        }
                        if (s >= 10) {
                            second = String.valueOf(s);
                        } else {
                            second = "0" + String.valueOf(s);
                        }
                        tvHour.setText(hour);
                        tvMinute.setText(minute);
                        tvSecond.setText(second);
                        // Starts the one-second tick only if none is queued. Otherwise a refresh
                        // while the clock is ticking would start a second chain, and the clock
                        // would advance two seconds per second.
                        if (!handler.hasMessages(0)) {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        // Code -6 sends the user to login and closes this screen.
                        if (response.getCode() == -6) {
                            UIHelper.showLoginActivity(TSigningActivity.this);
                            finish();
                        } else {
                            // Any other failure opens the start-sign screen for the class without
                            // closing this one. It uses the class id from the signInfo held before
                            // this request.
                            classInfo = new ClassInfo();
                            classInfo.setClassId(signInfo.getClassId());
                            TStartSignActivity.show(TSigningActivity.this, classInfo);
                        }
                    }
                } else {
                    onError(null, null, id);
                }
            }
        });

    }


    /**
     * Produces the same count and clock display as a successful requestSignData, reading values
     * from the given response. It also sets the map to full width and a height of w.
     */
    private void showSigningPage(ResultBean<ClazzSignInfo> response) {
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = w;
        mapView.setLayoutParams(layoutParams);
        tvRightNum.setText("" + response.getData().getSigned());
        tvTotalNum.setText("" + response.getData().getTotal());
        totalTime = response.getData().getSignDuration();
        timeProgress = response.getData().getCountDown();
        time = totalTime - timeProgress;
        int h = time / 3600;
        int m = (time - h * 3600) / 60;
        int s = (time - h * 3600) % 60;

        String hour, minute, second;
        if (h >= 10) {
            hour = String.valueOf(h);
        } else {
            hour = "0" + String.valueOf(h);
        }
        if (m >= 10) {
            minute = String.valueOf(m);
        } else {
            minute = "0" + String.valueOf(m);
        }
        if (s >= 10) {
            second = String.valueOf(s);
        } else {
            second = "0" + String.valueOf(s);
        }
        tvHour.setText(hour);
        tvMinute.setText(minute);
        tvSecond.setText(second);
    }

    /**
     * Handles two message kinds for the activity: what 1 sets the address text, and what 0 draws
     * the clock and schedules the next tick.
     */
    static class MyHandler extends Handler {
        WeakReference<TSigningActivity> activityWeakReference;

        private MyHandler(TSigningActivity activity) {
            activityWeakReference = new WeakReference<TSigningActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TSigningActivity activity = activityWeakReference.get();
            TLog.log("Handler==========================");
            // If the activity has been collected, the message is dropped and no further tick is
            // scheduled.
            if (activity != null) {
                if (msg.what == 1) {
                    String s = (String) msg.obj;
                    activity.tvLocation.setText("地址: " + s);
                }

                if (msg.what == 0) {
                    // Ticks continue while the server's countDown was positive and the elapsed
                    // time is at most 7200 seconds. The current value is drawn before time is
                    // incremented, so time 125 shows 00, 02, 05 and the next tick shows 00, 02,
                    // 06.
                    if (activity.timeProgress > 0 && activity.time <= 7200) {
                        int h = activity.time / 3600;
                        int m = (activity.time - h * 3600) / 60;
                        int s = (activity.time - h * 3600) % 60;
                        String hour, minute, second;
                        if (h >= 10) {
                            hour = String.valueOf(h);
                        } else {
                            hour = "0" + String.valueOf(h);
                        }
                        if (m >= 10) {
                            minute = String.valueOf(m);
                        } else {
                            minute = "0" + String.valueOf(m);
                        }
                        if (s >= 10) {
                            second = String.valueOf(s);
                        } else {
                            second = "0" + String.valueOf(s);
                        }
                        activity.tvHour.setText(hour);
                        activity.tvMinute.setText(minute);
                        activity.tvSecond.setText(second);
                        activity.time++;
                        activity.handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // Otherwise timeProgress is zeroed and pending ticks are removed. The
                        // clock then stays frozen until a later successful request resets time and
                        // posts a new tick.
                        activity.timeProgress = 0;
                        activity.handler.removeMessages(0);
                    }
                }
                TLog.log("progress:" + activity.timeProgress);
            }
        }
    }
}
