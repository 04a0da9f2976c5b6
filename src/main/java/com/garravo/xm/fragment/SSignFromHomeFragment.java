/*
 * Runs a class sign-in screen that shows a map centred on the device, the current date and time,
 * the address of the first location fix, and a card that sends the sign request when tapped.
 * onStart configures the map and a fresh location client, then checks the location permission and
 * the GPS switch before starting fixes. onResume refreshes the clock, resumes fixes and loads the
 * card animators. Each successful fix writes latitude and longitude into x and y, which startSign
 * later posts with the login uid, token and optional class id. A successful reply flips the card
 * to a tick view, plays the tick, and flips back 800 ms later.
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
import com.amap.api.maps2d.CameraUpdate;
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

public class SSignFromHomeFragment extends BaseFragment implements AMapLocationListener, EasyPermissions.PermissionCallbacks, LocationSource, DialogControl {

    /**
     * Filled by the generated view binder and set to null again on unbind, which is why the
     * animator callbacks check these for null.
     */
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_time_hm)
    TextView tvTimeHm;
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
     * Both are replaced on every onStart, and the previous client is destroyed first.
     */
    public AMapLocationClientOption clientOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Fetched from mapView and configured once, on the first onStart; later starts reuse it.
     */
    AMap aMap = null;
    /**
     * Supplied by the map through activate; onLocationChanged forwards the first fix to it, so
     * activate must have run before that fix arrives.
     */
    private OnLocationChangedListener mListener = null;
    /**
     * x holds the latitude and y the longitude of the latest successful fix, both 0 until one
     * arrives; startSign sends whatever values are held at the moment of the tap.
     */
    private double x = 0, y = 0;
    /**
     * Read from the CLASS_INFO bundle entry; when it is null, the sign request carries no classId.
     */
    private ClassInfo mClassList = null;
    /**
     * Nothing in this class sets it back to true, so only the first successful fix moves the
     * camera and updates the address, while later fixes only refresh x and y.
     */
    private boolean isFirstLoc = true;
    private String address= "";

    /**
     * Carries the address to tvLocation: messages with what 1 hold a String, and the null check
     * skips the update once the views are unbound.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what==1&&tvLocation!=null){
                String str= (String) msg.obj;
                tvLocation.setText("地址: "+str);
            }
        };
    };
    /**
     * Runs the delayed flip back to the sign card after the tick has played.
     */
    private WeakHandler weakHandler = new WeakHandler();

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A non-zero error code means the fix failed, so x and y keep their previous values.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                x = aMapLocation.getLatitude();//获取纬度
                y = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                TLog.log("Map","x:"+x+",y:"+y);
                if(isFirstLoc){
                    // 设置放大倍数
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    // 设置定位经纬度
                    CameraUpdate mUpdate = CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()));
                    aMap.moveCamera(mUpdate);
                    // Hands the fix to the map's location layer so the current-position marker is
                    // drawn there.
                    mListener.onLocationChanged(aMapLocation);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(aMapLocation.getCountry() + ""
                            + aMapLocation.getProvince() + ""
                            + aMapLocation.getCity() + ""
                            + aMapLocation.getProvince() + ""
                            + aMapLocation.getDistrict() + ""
                            + aMapLocation.getStreet() + ""
                            + aMapLocation.getStreetNum());
                    // The address is available because setNeedAddress(true) is set on the client
                    // option in onStart.
                    address = aMapLocation.getAddress();
                    Message message = Message.obtain();
                    message.what=1;
                    message.obj= address;
                    // Posted through the handler queue, which onDestroyView clears, instead of
                    // setting the text directly.
                    handler.sendMessage(message);
                    isFirstLoc= false;
                }
            }
        }
    }

    /**
     * Request code passed to EasyPermissions when asking for the location permissions.
     */
    private static final int LOCATION_PERM = 1;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts locating and checks the GPS switch, like the granted branch of locationTask.
        startLocation();
        initGPSDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial only a toast appears; fixes are not started until onStart runs locationTask
        // again.
        AppContext.showToast("无法定位,请检查是否开启了GPS权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the raw result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //这里必须添加
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Set to true in onStart and cleared nowhere in this class, so the wait dialog can appear only
     * after the first start.
     */
    private boolean _isVisible;
    /**
     * loading
     */
    private ProgressDialog _waitDialog;
    @Override
    public void onStart() {
        super.onStart();
        _isVisible = true;
        // The map view is created here with no saved state each time the fragment starts, before
        // getMap is used below.
        mapView.onCreate(null);
        // setLocationSource(this) makes the map call activate when its location layer is enabled,
        // which supplies mListener.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();// UiSettings类提供对地图的Ui设置的接口。
            aMap.setLocationSource(this);// 设置定位监听
            mUiSettings.setMyLocationButtonEnabled(true);// 显示默认的定位按钮
            mUiSettings.setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fully transparent stroke and fill (alpha 0) hide the accuracy circle around the
        // position marker.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // 定位信息
        if (locationClient != null) {
            // Destroying the previous client first leaves only one client delivering fixes to this
            // listener after a restart.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(mContext);
        clientOption = new AMapLocationClientOption();
        clientOption.setNeedAddress(true);
        locationClient.setLocationListener(this);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        clientOption.setInterval(2000);//设置发起定位请求的间隔，需要大于等于1000ms才会生效，否则会设置不成功

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(clientOption);
        //启动定位
        locationClient.startAssistantLocation();

        // Rebuilt on every start; its close text only dismisses it.
        alertDialog = new AlertDialog.Builder(getContext()).create();
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_sign_task,null);
        tvClose = (TextView) dialogView.findViewById(R.id.tv_close);
        alertDialog.setContentView(dialogView);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        // Runs last because its granted branch starts locationClient, which must exist by then.
        locationTask();
    }

    private AlertDialog alertDialog;
    private AlertDialog dialog;
    private View dialogView;
    private TextView tvClose;

    /**
     * Both fine and coarse location must be held; otherwise a request is made, and the outcome
     * arrives in onPermissionsGranted or onPermissionsDenied.
     */
    private void locationTask() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            startLocation();
            initGPSDialog();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_loaction_message),
                    LOCATION_PERM, perms);
        }
    }

    /**
     * The null check covers calls made before onStart has built the client, such as from activate,
     * and calls made after onDestroy has cleared it.
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * When GPS is off, the first call builds the dialog and later calls only reshow it if it is
     * hidden; when GPS is on, nothing is shown.
     */
    private void initGPSDialog() {
        if (!TDevice.isOPenGps(getContext())) {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                TLog.log("TStartSign", "not open");

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View customview = View.inflate(getActivity(), R.layout.custom_delectdialog, null);
                TextView tv_context = (TextView) customview.findViewById(R.id.tv_context);
                tv_context.setText("北邮智信申请获取定位权限");
                builder.setView(customview);
                builder.setCancelable(true);
                dialog = builder.create();
                dialog.show();

                // The size is set after show; on a 1080 by 1920 display the dialog gets height
                // 1080 × 0.45 = 486 and width 1920 × 0.5 = 960.
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                //高度取屏幕宽度*0.45，宽度取屏幕高度*0.5
                p.height = (int) (width * 0.45);
                p.width = (int) (height * 0.50);
                dialog.getWindow().setAttributes(p);    //设置生效
                dialog.getWindow().setAttributes(p);    //设置生效
                customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // After the settings screen closes, the fragment starts again and onStart
                        // runs locationTask, which checks the GPS switch once more.
                        startActivityForResult(intent, 0); //设置完成后返回到原来的界面
                    }
                });
                customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        } else {
            TLog.log("TStartSign", "has open");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Date and time are read once per resume and not updated afterwards; resumed at 14:05, the
        // time view keeps showing 14:05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String   date = formatter.format(curDate);

        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
        Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间
        String   time = formatter1.format(curDate1);


        tvTimeDate.setText(date);
        tvTimeHm.setText(time);


        mapView.onResume();
        startLocation();
        // The animator sets are reloaded on every resume, so the flip methods can only run after
        // the first onResume.
        setAnimators(); // 卡片签到跳转
        setCameraDistance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Restarted in onResume.
        locationClient.stopLocation();
    }

    /**
     * 卡片转换效果
     */
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    private AnimatorSet mRightInSet;
    private AnimatorSet mLeftOutSet;

    /**
     * Loads two pairs: the out and in sets turn the sign card into the tick view, and the right-in
     * and left-out sets turn it back.
     */
    private void setAnimators() {
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_in);

        mRightInSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_right_in);
        mLeftOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_left_out);

        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //翻转过程中禁止点击卡片
                flipContainer.setClickable(false);
                flipContainer.setEnabled(false);
            }
        });
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //翻转完成后开始打勾动画，800ms后翻回签到卡片
                flipContainer.setClickable(false);
                tickView.start();
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pending weakHandler runnable is not removed in onDestroyView, so
                        // this check keeps it from flipping views after unbind.
                        if (tickView == null || rlPageStartSign == null) {
                            return;
                        }
                        flipCardSign();
                    }
                }, 800);
            }
        });
        mRightInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (tickView == null || flipContainer == null) {
                    return;
                }
                //重置打勾动画的状态
                tickView.stop();
                // Re-enabling the container undoes the lock set when the out animation started,
                // allowing another flip.
                flipContainer.setClickable(true);
                flipContainer.setEnabled(true);
            }
        });
    }
    /**
     * 设置翻转效果的摄像头距离
     */
    private void setCameraDistance() {
        // Scaled by screen density, so with density 3.0 the distance is 48000; a distant camera
        // keeps the 3D rotation from being drawn with heavy perspective.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        rlStartSign.setCameraDistance(scale);
        tickView.setCameraDistance(scale);
    }


    /**
     * 卡片从左翻转到右
     */
    public void flipCardSign(){
        // The sign card rotates in while the tick view rotates out, and the right-in end listener
        // then resets the tick and unlocks the container.
        mRightInSet.setTarget(rlStartSign);
        mLeftOutSet.setTarget(tickView);
        mRightInSet.start();
        mLeftOutSet.start();
    }
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when its location layer turns on; startLocation does nothing if the
        // client is not yet built.
        mListener = onLocationChangedListener;
        startLocation();
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this context, which startSign uses as its tag.
        OkHttpUtils.getInstance().cancelTag(getContext());
        handler.removeCallbacksAndMessages(null);//  传入的是null，那么所有的message和runnable都会被移除
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map, then destroys and clears the location client so later startLocation
        // calls skip it.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_s_sign_from_home;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if(bundle != null){
            // Supplies mClassList, whose class id startSign adds to the request.
            mClassList = (ClassInfo) bundle.getSerializable("CLASS_INFO");
        }
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }
    @Override
    public void hideWaitDialog() {
        // Nothing is dismissed before onStart; if dismiss throws, the error is only printed, and
        // clearing the field makes the next show build a new dialog.
        if (_isVisible && _waitDialog != null) {
            try {
                // 此处捕获异常
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @OnClick(R.id.rl_start_sign)
    public void onClick(View view) {
        // Only rl_start_sign is handled; the binder wires it through a debouncing listener.
        switch (view.getId()) {
            case R.id.rl_start_sign:
                startSign();
                break;

        }
    }

    private void startSign() {
        showWaitDialog();
        // Sends uid, token, x, y and, when a class is known, classId as form parameters; a
        // latitude of 39.96, for example, is sent as the string "39.96".
        String startSignUrl= Constants.BASE_URL_V3+"clazz/sign/signLatest";

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("x", x+"");
        params.put("y", y+"");
        if(mClassList!=null){
            params.put("classId", mClassList.getClassId()+"");
        }

        // Tagged with the context so that onDestroyView can cancel it.
        OkHttpUtils.post().params(params).tag(getContext())
                .url(startSignUrl)
                .build().execute(new Callback<ResultBean<ClazzSignStuInfo>>() {
            @Override
            public ResultBean<ClazzSignStuInfo> parseNetworkResponse(Response response, int id) throws Exception {
                // The TypeToken keeps the generic ClazzSignStuInfo argument so Gson builds the
                // nested result type.
                Type type = new TypeToken<ResultBean<ClazzSignStuInfo>>(){}.getType();
                String json=response.body().string();
                ResultBean<ClazzSignStuInfo> previewLessonList= AppContext.createGson().fromJson(json,type);
                return previewLessonList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<ClazzSignStuInfo> response, int id) {
                hideWaitDialog();
                // Success flips to the tick, code -6 opens the login screen, and any other reply
                // shows its message; a null reply only hides the dialog.
                if (response!=null&&response.isSuccess()) {
                    flipCardTotick();
                } else if (response != null && response.getCode() == -6) {
                    UIHelper.showLoginActivity(getContext());
                } else if(response!=null) {
                    AppContext.showToast(response.getMsg());
                }
            }
        });

    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.waiting);
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // Returns null before the first start; otherwise one dialog is created and reused, with
        // its message replaced on each call.
        if (_isVisible) {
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


    /**
     * 卡片从右翻转到左
     */
    public void flipCardTotick(){
        // Starting both sets together swaps the faces: mRightOutSet locks the container as it
        // starts, and mLeftInSet's end listener plays the tick and schedules the flip back.
        mRightOutSet.setTarget(rlStartSign);
        mLeftInSet.setTarget(tickView);
        mRightOutSet.start();
        mLeftInSet.start();
    }
}
