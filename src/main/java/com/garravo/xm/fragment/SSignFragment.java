/*
 * Shows a sign-in screen: a map centred on the device's location, the current date and time, and a
 * card that posts a sign request with the latest coordinates. onStart sets up the map and a fresh
 * location client, then checks location permission. onResume restarts location updates and builds
 * the flip animators. onLocationChanged stores latitude and longitude in x and y, which startSign
 * later sends. The first good fix also moves the camera and passes the address through the handler
 * to tvLocation. A successful response flips the start card to a tick view, which flips back after
 * 800 ms.
 */
package com.garravo.xm.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.badoo.mobile.util.WeakHandler;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClazzSignStuInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.SSignListActivity;
import com.garravo.xm.ui.SignHelpActivity;
import com.garravo.xm.ui.dialog.DialogControl;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.TickView;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The class is the map's LocationSource, so the map calls activate and deactivate. It is also the
 * location client's listener and the permission callback. It implements DialogControl through the
 * wait-dialog methods further down.
 */
public class SSignFragment extends BaseFragment
        implements AMapLocationListener, EasyPermissions.PermissionCallbacks, LocationSource, DialogControl {
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_time_hm)
    TextView tvTimeHm;
    @Bind(R.id.fl_help)
    FrameLayout flHelp;
    @Bind(R.id.fl_signlist)
    FrameLayout tvSignlist;
    @Bind(R.id.tv_time_date)
    TextView tvTimeDate;
    @Bind(R.id.rl_page_start_sign)
    RelativeLayout rlPageStartSign;
    @Bind(R.id.fragment_home)
    LinearLayout fragmentHome;
    @Bind(R.id.rl_start_sign)
    RelativeLayout rlStartSign;
    @Bind(R.id.tick_view)
    TickView tickView;
    @Bind(R.id.flip_cpntainer)
    FrameLayout flipContainer;


    /**
     * Set by activate. onLocationChanged hands the first fix to it to draw the location dot, so
     * that call expects activate to have run already.
     */
    private OnLocationChangedListener mListener = null;

    /**
     * x holds latitude and y holds longitude from the latest fix with error code 0. Both stay 0
     * until such a fix arrives, and startSign sends whatever they hold at that moment.
     */
    private double x = 0;
    private double y = 0;
    /**
     * Request code passed to EasyPermissions; the permission callbacks here do not check it.
     */
    private static final int LOCATION_PERM = 1;
    /**
     * dialog is the GPS prompt, built once and shown again when needed. alertDialog holds the
     * no-task layout that onStart rebuilds.
     */
    private AlertDialog dialog;
    private AlertDialog alertDialog;
    private View dialogView;
    private TextView tvClose;
    // 初始化定位
    public AMapLocationClientOption clientOption = null;
    public AMapLocationClient locationClient = null;
    AMap aMap = null;

    /**
     * Limits the camera move, dot update and address text to the first good fix; later fixes only
     * refresh x and y. Only onLocationChanged assigns it, and only to false.
     */
    private boolean isFirstLoc = true;
    private String address = "";
    private ClassInfo mClassList;

    //监听地址变化
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is handled, and its obj is the address string. The tvLocation
            // check covers a message that arrives after unbind has nulled the field.
            if (msg.what == 1) {
                if (tvLocation != null) {
                    String s = (String) msg.obj;
                    tvLocation.setText("地址: " + s);
                }
            }
        }
    };

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // Without a bundle, mClassList stays null. startSign then leaves out classId, and the
            // sign list screen receives null.
            mClassList = (ClassInfo) bundle.getSerializable("CLASS_INFO");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_s_sign;
    }


    @Override
    public void onStart() {
        super.onStart();
        _isVisible = true;
        // MapView.onCreate runs here with a null bundle each time the fragment starts.
        mapView.onCreate(null);
        // aMap is kept across starts, so the location source and UI settings are applied only the
        // first time.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            aMap.setLocationSource(this);
            settings.setMyLocationButtonEnabled(true);
            settings.setZoomControlsEnabled(false); //是否显示缩放按钮
            aMap.setMyLocationEnabled(true);
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // A client left from an earlier start is stopped and destroyed before the new one replaces
        // it, so only one client reports to this listener.
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        clientOption = new AMapLocationClientOption();
        //设置返回地址信息
        clientOption.setNeedAddress(true);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔为2秒
        clientOption.setInterval(2000);
        //设置定位参数
        locationClient.setLocationOption(clientOption);
        // Regular updates begin only through startLocation, which locationTask, activate and
        // onResume call.
        locationClient.startAssistantLocation();

        // The no-task dialog is rebuilt on every start; its close view only dismisses it.
        alertDialog = new AlertDialog.Builder(getContext()).create();
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_sign_task, null);
        tvClose = (TextView) dialogView.findViewById(R.id.tv_close);
        alertDialog.setContentView(dialogView);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Runs last so that the new client already exists when startLocation is reached.
        locationTask();
    }

    private void locationTask() {
        // Both fine and coarse location must be granted for the direct path. Otherwise
        // EasyPermissions asks, and onPermissionsGranted repeats the same two steps.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            startLocation();
            //gps
            initGPSDialog();

        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_loaction_message),
                    LOCATION_PERM, perms);
        }
    }

    /**
     * 初始化GPS提示
     */
    private void initGPSDialog() {
        // When GPS is off, the prompt is built on the first call; later calls only show it again
        // if it is hidden.
        if (TDevice.isOPenGps(getContext())) {
            //gps开启的情况
            TLog.log("TStartSign", "has open");
        } else {  //未开启的情况
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                TLog.log("TStartSign", "not open");
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                final View customview = View.inflate(getActivity(), R.layout.custom_delectdialog, null);
                ((TextView) customview.findViewById(R.id.tv_context)).setText("北邮智信申请获取定位权限");
                builder.setView(customview);
                builder.setCancelable(true);
                dialog = builder.create();
                dialog.show();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                int width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight(); //屏幕高度
                // The size comes from the display: on a 1080 by 1920 screen this gives a height of
                // 486 and a width of 960.
                lp.height = (int) (width * 0.45);
                lp.width = (int) (height * 0.5);
                dialog.getWindow().setAttributes(lp);

                dialog.getWindow().setAttributes(lp);

                customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // OK closes the prompt and opens the system location settings, so the user
                        // can turn GPS on there.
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

    @Override
    public void onResume() {
        super.onResume();
        // The date and the time are formatted on each resume, for example 2024年03月05日 and 14:05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String date = formatter.format(curDate);
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
        Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter1.format(curDate1);

        tvTimeDate.setText(date);
        tvTimeHm.setText(time);

        mapView.onResume();
        // Resumes the updates that onPause stopped.
        startLocation();
        // Reloads the four animator sets and their listeners on every resume, then sets the camera
        // distance of both flip views again.
        setAnimators();
        setCameraDistance();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Only the periodic updates stop; the client itself is kept until onDestroy.
        locationClient.stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the bundle so the MapView can save its own state.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are used. Any other result is ignored and x and y keep
        // their last values.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {

            aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表

            x = aMapLocation.getLatitude();
            y = aMapLocation.getLongitude();

            aMapLocation.getAccuracy();//获取精度信息

            // For example, a first fix at 39.96, 116.35 zooms the map to level 17, centres it
            // there and shows the address. A second fix only overwrites x and y.
            if (isFirstLoc) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
                // 设置当前地图显示为当前位置
                aMap.moveCamera(CameraUpdateFactory
                        .changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation
                                .getLongitude())));

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                StringBuffer buffer = new StringBuffer();
                buffer.append(aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getProvince() +
                        aMapLocation.getDistrict() + aMapLocation.getStreet() +
                        aMapLocation.getStreetNum());

                address = aMapLocation.getAddress();

                // The address goes through handler, whose handleMessage runs on the thread that
                // created this fragment, before tvLocation is changed.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = address;
                handler.sendMessage(message);

                isFirstLoc = false;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same steps as the granted branch of locationTask.
        startLocation();
        initGPSDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AppContext.showToast("无法定位,请检查是否开启了GPS权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this once my-location is enabled. The listener stored here is the one
        // onLocationChanged uses to draw the dot.
        mListener = onLocationChangedListener;
        startLocation();
    }

    @Override
    public void deactivate() {

    }

    /**
     * 开始定位
     */
    public void startLocation() {

        // Does nothing before onStart has created the client or after onDestroy has cleared it.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @OnClick({R.id.fl_help, R.id.rl_start_sign, R.id.fl_signlist})
    @Override
    public void onClick(View view) {
        // Each case matches one of the three views that bind gives a click listener.
        switch (view.getId()) {
            case R.id.fl_help:
                SignHelpActivity.show(mContext);
                break;

            case R.id.rl_start_sign:
                startSign();
                break;

            case R.id.fl_signlist:
                SSignListActivity.show(mContext, mClassList);
                break;

        }
    }

    private void startSign() {
        // The wait dialog appears only when _isVisible is set; see showWaitDialog.
        showWaitDialog();
        String startSignUrl = Constants.BASE_URL_V3 + "clazz/sign/signLatest";
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        // The coordinates are sent as decimal strings, so "0.0" goes out when no fix has arrived
        // yet.
        params.put("x", "" + x);
        params.put("y", "" + y);
        if (mClassList != null) {
            params.put("classId", "" + mClassList.getClassId());
        }

        // The request is tagged with the context so that onDestroy can cancel it by that tag.
        OkHttpUtils
                .post()
                .params(params)
                .tag(getContext())
                .url(startSignUrl)
                .build()
                .execute(new Callback<ResultBean<ClazzSignStuInfo>>() {
                    @Override
                    public ResultBean<ClazzSignStuInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // The TypeToken keeps the full generic type ResultBean<ClazzSignStuInfo>
                        // for Gson, which a plain class literal could not carry.
                        Type type = new TypeToken<ResultBean<ClazzSignStuInfo>>() {
                        }.getType();
                        ResultBean<ClazzSignStuInfo> result = AppContext.createGson().fromJson(response.body().string(), type);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignStuInfo> data, int id) {
                        hideWaitDialog();
                        // Success starts the flip to the tick view, code -6 opens the login
                        // screen, and any other non-null result shows the server's message. A null
                        // result only hides the dialog.
                        if (data != null && data.isSuccess()) {
                            flipCardTotick();
                        } else if (data != null && data.getCode() == -6) {
                            UIHelper.showLoginActivity(getContext());
                        } else if (data != null) {
                            AppContext.showToast(data.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes any address message still queued, so it is not delivered after detach.
        handler.removeCallbacksAndMessages(null);  //避免内存泄漏
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any sign request still tagged with this context.
        OkHttpUtils.getInstance().cancelTag(getContext());
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * _isVisible decides whether both wait-dialog methods act at all; it becomes true in onStart.
     */
    private boolean _isVisible;
    private ProgressDialog _waitDialog;

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.waiting);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        if (_isVisible) {
            // The dialog is created only when none is held and is then reused. hideWaitDialog
            // drops it, so the next call builds a new one.
            if (_waitDialog == null) {
                _waitDialog = DialogHelp.getWaitDialog(getContext(), message);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }

            return _waitDialog;
        }
        return null;
    }

    @Override
    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                // Nulling after dismiss makes the next showWaitDialog create a fresh dialog; a
                // failure to dismiss is only printed.
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    private AnimatorSet mRightInSet;
    private AnimatorSet mLeftOutSet;
    private WeakHandler weakHandler = new WeakHandler();

    // 设置动画
    private void setAnimators() {
        // The sets work in pairs. The out and in sets play together to turn the start card away
        // and the tick view in; the right-in and left-out sets play together to turn them back.
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_in);
        mRightInSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_right_in);
        mLeftOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_left_out);
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The container stops taking clicks from the moment the card begins to turn away.
                flipContainer.setClickable(false);
                flipContainer.setEnabled(false);
            }
        });
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the tick view has turned in, its own animation starts, and 800 ms later the
                // card turns back. The null checks skip that step if the views were unbound in the
                // meantime.
                flipContainer.setClickable(false);
                //显示tickView
                tickView.start();
                // 延迟翻转

                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tickView != null && rlPageStartSign != null) {
                            flipCardSign();
                        }
                    }
                }, 800);
            }
        });

        mRightInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Turning back stops the tick animation and makes the container clickable and
                // enabled again, which ends the cycle that flipCardTotick began.
                if (tickView != null && flipContainer != null) {
                    tickView.stop();
                    flipContainer.setClickable(true);
                    flipContainer.setEnabled(true);
                }
            }
        });
    }

    /*
    * 展开动画
    * */
    public void flipCardTotick() {
        // Both sets start together, so the card turns out while the tick view turns in.
        // setAnimators must already have run, as it does in onResume.
        mRightOutSet.setTarget(rlStartSign);
        mLeftInSet.setTarget(tickView);
        mRightOutSet.start();
        mLeftInSet.start();
    }

    /*
    * 折叠动画
    * */
    public void flipCardSign() {
        // The reverse pair, started together to bring the start card back and hide the tick view.
        mRightInSet.setTarget(rlStartSign);
        mLeftOutSet.setTarget(tickView);
        mRightInSet.start();
        mLeftOutSet.start();

    }

    private void setCameraDistance() {
        // The distance is scaled by screen density, so a density of 3.0 gives 48000; this keeps
        // the perspective of the flip similar across screens.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        rlStartSign.setCameraDistance(scale);
        tickView.setCameraDistance(scale);
    }
}
