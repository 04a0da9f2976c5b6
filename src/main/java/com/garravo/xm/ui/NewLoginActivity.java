/*
 * Runs a phone-number login screen that signs in either with an SMS code or with a password,
 * chosen by loginType (1 for code, 0 for password). Text watchers keep phoneFlag, codeFlag and
 * pwdFlag in step with the inputs and enable the SMS and commit buttons from them. Requesting a
 * code takes two posts: getPreMsg fetches a pre-message, getPreMsgCallback hashes part of it, and
 * getMsgCode posts both with mPhone before the countdown starts. Either login posts the phone and
 * secret with the shared mUserCallBack, which saves the user, opens the next screen and registers
 * a JPush alias and notification style. The callbacks are built in initData and are null until it
 * runs.
 */
package com.garravo.xm.ui;

import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseApplication;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.ExampleUtil;
import com.garravo.xm.util.MD5Util;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.CountDownButton;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class NewLoginActivity extends com.garravo.xm.base.BaseActivity {
    /**
     * All endpoints share Constants.BASE_URL_V3; preSmsUrl and getLoginCodeUrl serve the two-step
     * SMS request, and loginByCode and loginByPwd the two login modes.
     */
    private static final String preSmsUrl = Constants.BASE_URL_V3 + "sms/preSmsMsg";
    private static final String getLoginCodeUrl = Constants.BASE_URL_V3 + "sms/join";
    private static final String loginByCode = Constants.BASE_URL_V3 + "login/loginBySms";
    private static final String loginByPwd = Constants.BASE_URL_V3 + "login/loginByPwd";
    private static final String thirdLogin = Constants.BASE_URL_V3 + "login/loginByThird";
    /**
     * These fields are filled by NewLoginActivity$$ViewBinder on bind and set back to null on
     * unbind.
     */
    @Bind(R.id.et_phone_number)
    AppCompatEditText et_phone_number;
    @Bind(R.id.et_verify_code)
    AppCompatEditText et_verify_code;
    @Bind(R.id.et_pwd)
    AppCompatEditText et_pwd;
    @Bind(R.id.bt_sms)
    CountDownButton bt_sms;
    @Bind(R.id.bt_commit)
    Button bt_commit;
    @Bind(R.id.ll_login_code)
    LinearLayout ll_login_code;
    @Bind(R.id.ll_login_pwd)
    LinearLayout ll_login_pwd;
    @Bind(R.id.bt_login_pwd)
    TextView tv_login_pwd;
    @Bind(R.id.bt_login_code)
    TextView tv_login_code;
    /**
     * mPhone starts empty and is reread from the phone field in getPreMsg and prepareLogin;
     * mSmsCode and mPwd are set only in prepareLogin, right before a login post.
     */
    private String mPhone = "", mSmsCode, mPwd;
    /**
     * Three network callbacks created in initData; mUserCallBack is shared by both login modes.
     */
    private com.zhy.http.okhttp.callback.Callback<ResultBean<String>> getPreMsgCallback;
    private com.zhy.http.okhttp.callback.Callback<ResultBean> codeCallBack;
    private User mUser;
    private com.zhy.http.okhttp.callback.Callback<ResultBean<User>> mUserCallBack;

    /**
     * Written by the text watchers and read to enable commit. phoneFlag is set when the phone
     * passes StringUtil.isValidPhone; codeFlag and pwdFlag are set when their trimmed text has
     * more than five characters.
     */
    private boolean pwdFlag;
    private boolean phoneFlag;
    private boolean codeFlag;
    private String userPhoneNumber;
    private String preMsg;
    /**
     * 1 selects SMS-code login and 0 password login; onClick switches it, and bt_commit dispatches
     * on it.
     */
    private int loginType = 1;

    @Override
    public void initView() {
        // On every edit the phone is rechecked. A valid number enables the SMS button, and enables
        // commit only if the secret for the current loginType is also valid; an invalid number
        // disables both buttons.
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isValidPhone(s.toString().trim())) {
                    phoneFlag = true;
                    setBtSmsStatus(true);
                    if (loginType==1){
                        if (codeFlag){
                            setBtCommitStatus(true);
                        }else {
                            setBtCommitStatus(false);
                        }
                    }else {
                        if (pwdFlag){
                            setBtCommitStatus(true);
                        }else {
                            setBtCommitStatus(false);
                        }
                    }

                } else {
                    phoneFlag = false;
                    setBtSmsStatus(false);
                    setBtCommitStatus(false);

                }
            }
        });
        // Code field: a trimmed length above five, so six or more as in "123456", sets codeFlag,
        // and commit is enabled only if phoneFlag is also set. Empty or shorter text clears the
        // flag and disables commit.
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())) {
                    setBtCommitStatus(false);
                    codeFlag = false;

                } else {
                    if (s.toString().trim().length() > 5) {
                        codeFlag = true;

                        if (codeFlag && phoneFlag) {
                            setBtCommitStatus(true);
                        } else {
                            setBtCommitStatus(false);
                        }
                    } else {
                        setBtCommitStatus(false);
                        codeFlag = false;

                    }
                }
            }
        });
        // Same rule for the password: "abc12" has five characters and leaves pwdFlag false with
        // commit disabled, while "abc123" sets it.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())) {
                    setBtCommitStatus(false);
                    pwdFlag = false;

                } else {
                    if (s.toString().trim().length() > 5) {
                        pwdFlag = true;

                        if (pwdFlag && phoneFlag) {
                            setBtCommitStatus(true);
                        } else {
                            setBtCommitStatus(false);
                        }
                    } else {
                        setBtCommitStatus(false);
                        pwdFlag = false;

                    }
                }

            }
        });

    }

    /**
     * The single switch for the commit button: enabled shows white text on commit_button, disabled
     * shows #333333 text on img_nocontent_bg.
     */
    private void setBtCommitStatus(boolean b) {
        if (b) {
            bt_commit.setEnabled(true);
            bt_commit.setTextColor(0xffffffff);
            bt_commit.setBackgroundResource(R.drawable.commit_button);
        } else {
            bt_commit.setEnabled(false);
            bt_commit.setTextColor(Color.parseColor("#333333"));
            bt_commit.setBackgroundResource(R.drawable.img_nocontent_bg);
        }
    }

    @Override
    public void initData() {
        // First SMS step. On success the pre-message is kept in preMsg and a hash derived from it
        // is passed to getMsgCode. Code -6 logs out, reopens login with 1 and finishes this
        // screen. Any other failure, or a transport error, re-enables bt_sms so the request can be
        // retried.
        getPreMsgCallback = new com.zhy.http.okhttp.callback.Callback<ResultBean<String>>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                // The anonymous TypeToken subclass keeps the generic ResultBean<String> type so
                // Gson parses the body into that shape.
                Type type = new TypeToken<ResultBean<String>>() {
                }.getType();
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                bt_sms.setEnabled(true);
            }

            @Override
            public void onResponse(ResultBean<String> response, int id) {
                if (response != null && response.isSuccess()) {
                    preMsg = response.getData();
                    // StringUtils.getSubString is called with bounds 4 and 18 on the pre-message,
                    // and that piece is hashed by MD5Util.encrypt; the full pre-message and the
                    // hash travel together as preMsg and smsCode.
                    String time = StringUtils.getSubString(4, 18, preMsg);
                    //通过time进行sign签名
                    String code = MD5Util.encrypt(time);
                    Log.i("CP", "PreMsg:" + preMsg + ",Code:" + code);
                    /** ---->动态发送短信验证码<---- **/
                    getMsgCode(preMsg, code);
                } else if (response != null && response.getCode() == -6) {
                    bt_sms.setEnabled(true);
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(NewLoginActivity.this, 1);
                    finish();
                } else {
                    bt_sms.setEnabled(true);
                    if (response != null) {
                        AppContext.showToast(response.getMsg());
                    }

                }
            }
        };
        // Second SMS step. Success starts the countdown on bt_sms and shows the server message;
        // failure or a transport error re-enables bt_sms, with no toast for a null response.
        codeCallBack = new com.zhy.http.okhttp.callback.Callback<ResultBean>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                bt_sms.setEnabled(true);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if (response != null && response.isSuccess()) {
                    bt_sms.startCountDown();
                    AppContext.showToast(response.getMsg());
                } else {
                    bt_sms.setEnabled(true);
                    if (response != null) {
                        AppContext.showToast(response.getMsg());
                    }

                }
            }
        };

        // Shared by both login posts. Success saves the user and navigates away; code 231 opens
        // CompletePwdActivity with the trimmed phone and 0; other codes show the server message.
        // Every non-success path hides the wait dialog shown before the post.
        mUserCallBack = new com.zhy.http.okhttp.callback.Callback<ResultBean<User>>() {


            @Override
            public void onAfter(int id) {
            }

            @Override
            public ResultBean<User> parseNetworkResponse(Response response, int id) throws Exception {

                Type type = new TypeToken<ResultBean<User>>() {
                }.getType();
                ResultBean<User> resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                AppContext.showToast(R.string.footer_type_net_error);
            }

            @Override
            public void onResponse(ResultBean<User> response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        mUser = response.getData();
                        // handleLoginBean ends in finish(), but finish does not stop this method,
                        // so the alias and notification style below are still set using the
                        // returned uid.
                        handleLoginBean(mUser);
                        //设置推送别名
                        setAlias(mUser.getUid());
                        //设置推送通知样式
                        setStyleBasic();
                    } else if (response.getCode()==231){
                        CompletePwdActivity.show(NewLoginActivity.this,et_phone_number.getText().toString().trim(),0);
                        hideWaitDialog();
                    } else {
                        AppContext.showToast(response.getMsg());
                        hideWaitDialog();

                    }
                } else {
                    // A null parse result takes the network-failure path: the dialog is hidden and
                    // the network-error string is shown.
                    onError(null, null, 0);
                }

            }
        };
    }

    /**
     * 请求发送短信验证码
     *
     * @param premsg 预发送信息
     * @param code   签名
     */
    private void getMsgCode(String premsg, String code) {
        // Relies on mPhone having been stored by getPreMsg in the same flow. The post is tagged
        // with this activity, like every request here.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone);
        params.put("preMsg", premsg);
        params.put("smsCode", code);
        OkHttpUtils
                .post().params(params).tag(this).url(getLoginCodeUrl).build()
                .execute(codeCallBack);
    }

    /**
     * 用户登录,网络获取的
     *
     * @param user 登录用户
     */
    private void handleLoginBean(User user) {
        // The phone typed on this screen is written into the user before saving, so the stored
        // record carries it in place of any phone the server sent.
        user.setUserPhone(mPhone);
        //保存用户信息
        AppContext.getInstance().saveUserInfo(user);
        handleLoginSuccess();
    }

    /**
     * Uptime in milliseconds of the last back press that showed the exit tip; 0 until such a press
     * happens.
     */
    private long mBackPressedTime;

    //设置推送别名
    public void setAlias(String imei) {


        // An empty uid, or one failing ExampleUtil.isValidTagAndAlias, only shows a toast and
        // registers nothing. Otherwise the alias is set with null tags, and the outcome goes to
        // mAliasCallback.
        if (TextUtils.isEmpty(imei)) {
            AppContext.showToast("别名不能为空");

            return;
        }

        if (!ExampleUtil.isValidTagAndAlias(imei)) {
            AppContext.showToast("别名不合法");
            return;
        }

        //调用JPush API设置Alias
        JPushInterface.setAliasAndTags(getApplicationContext(), imei, null, mAliasCallback);
    }

    /**
     * Only logs the JPush result: 0 as success, 6002 with the timeout message, any other code with
     * its value. Nothing is retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("LoginInfo", "=======================TagAliasCallback:" + logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.e("BOOKSHELF", logs);


                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("BOOKSHELF", logs);
            }
        }
    };

    //自定义推送通知样式
    public void setStyleBasic() {
        // Replaces JPush's default notification builder. Notifications use the launcher icon, are
        // dismissed when tapped, and combine default sound, vibration and lights through the
        // bitwise OR.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
    /**
     * 登陆成功
     */
    private void handleLoginSuccess() {

        // A selected role of -1 sends the user to SelectRoleActivity; any other value opens
        // MainActivity directly.
        if (mUser.getSelectedRole()==-1){
            Intent data = new Intent(NewLoginActivity.this, SelectRoleActivity.class);
            startActivity(data);
        }else {
            Intent data = new Intent(NewLoginActivity.this, MainActivity.class);
            startActivity(data);
        }
        // After starting the next screen, the user-change broadcast goes out, the keyboard and
        // wait dialog are hidden, and this activity finishes, so back does not return to the login
        // form.
        sendBroadcast(new Intent("wwkj.beiyou.action.USER_CHANGE"));
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        hideWaitDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        // With KEY_DOUBLE_CLICK_EXIT on (default true), a second press within 3000 ms exits. For
        // example, presses at uptime 10000 and 12500 differ by 2500, so the second sends the
        // finishactivity broadcast and opens the home screen; a press at 14000 instead would only
        // reset the timer and show the tip again. With the setting off, back just finishes this
        // screen.
        boolean isExitDoubleClick = BaseApplication.get("KEY_DOUBLE_CLICK_EXIT", true);

        if (isExitDoubleClick) {
            long curTime = SystemClock.uptimeMillis();
            if (curTime - mBackPressedTime < 3_000) {
                Intent intent = new Intent();
                intent.setAction("finishactivity");
                sendBroadcast(intent);
                Intent backHome = new Intent(Intent.ACTION_MAIN);
                backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                backHome.addCategory(Intent.CATEGORY_HOME);
                startActivity(backHome);
            } else {
                mBackPressedTime = curTime;
                AppContext.showToast(R.string.tip_double_click_exit);
            }
        } else {
            finish();
        }
    }

    @Override
    @OnClick({R.id.bt_sms, R.id.bt_commit, R.id.tv_find_pwd, R.id.bt_login_pwd, R.id.bt_login_code, R.id.tv_user_protocol, R.id.tv_user_privacy})
    public void onClick(View v) {
        // Handles the seven ids wired by the ViewBinder.
        switch (v.getId()) {
            case R.id.tv_user_protocol:
                //协议内容
                UIHelper.showAgreementActivity(this);
                break;
            case R.id.tv_user_privacy:
                //隐私政策
                WebPageActivity.show(this, "https://app.press.example/agreement/index.html", "隐私政策");
                break;
            case R.id.bt_sms:
                //预发送请求
                getPreMsg();
                break;
            case R.id.bt_commit:
                if (loginType==1){
                    handleLoginByCode();
                }else {
                    handleLoginByPwd();
                }

                break;
            case R.id.tv_find_pwd:
                NewFindPwdActivity.show(this,"找回密码");
                break;
            // Switches to password mode: swaps the visible panels with slide animations, shows the
            // link back to code login, and relabels commit. Its state is then recomputed from
            // pwdFlag, because codeFlag no longer applies.
            case R.id.bt_login_pwd:
                loginType = 0;
                ll_login_pwd.setVisibility(View.VISIBLE);
                ll_login_code.setVisibility(View.GONE);
                ll_login_pwd.setAnimation(AnimationUtils.makeInAnimation(this,false));
                ll_login_code.setAnimation(AnimationUtils.makeOutAnimation(this,false));
                tv_login_code.setVisibility(View.VISIBLE);
                tv_login_pwd.setVisibility(View.GONE);
                bt_commit.setText("登 录");
                checkBtnCommitStatus(0);
                break;
            // The reverse switch to code mode, with commit recomputed from codeFlag.
            case R.id.bt_login_code:
                loginType = 1;
                ll_login_pwd.setVisibility(View.GONE);
                ll_login_code.setVisibility(View.VISIBLE);
                ll_login_pwd.setAnimation(AnimationUtils.makeOutAnimation(this,true));
                ll_login_code.setAnimation(AnimationUtils.makeInAnimation(this,true));
                tv_login_code.setVisibility(View.GONE);
                bt_commit.setText("快速进入");
                tv_login_pwd.setVisibility(View.VISIBLE);
                checkBtnCommitStatus(1);
                break;
        }
    }

    /**
     * 获取预发送信息
     */
    private void getPreMsg() {
        //请求期间禁用按钮
        bt_sms.setEnabled(false);
        // The button is disabled before the check. mPhone is stored here and read later by
        // getMsgCode when the pre-message arrives.
        mPhone = et_phone_number.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            et_phone_number.setError(getString(R.string.msg_phone_empty));
            et_phone_number.requestFocus();
        } else {
            // Only a number passing StringUtil.isValidPhone triggers the pre-message post, which
            // is sent with an empty parameter map.
            if (!StringUtil.isValidPhone(mPhone)) {
                et_phone_number.setError(getString(R.string.msg_phone_invalidate));
                et_phone_number.requestFocus();
            } else {
                //发送网络请求
                Map<String, String> params = new HashMap<>();
                ((PostFormBuilder) OkHttpUtils
                        .post().url(preSmsUrl)).params(params).tag(this).build().execute(getPreMsgCallback);

            }
        }


    }

    /**
     * Type 0 checks the password pair and 1 the code pair, matching the loginType values; any
     * other type leaves the button unchanged.
     */
    private void checkBtnCommitStatus(int type) {
        switch (type){
            case 0:
                if (pwdFlag && phoneFlag){
                    setBtCommitStatus(true);
                }else {
                    setBtCommitStatus(false);
                }
                break;
            case 1:
                if (codeFlag && phoneFlag){
                    setBtCommitStatus(true);
                }else {
                    setBtCommitStatus(false);
                }
                break;
        }

    }

    /**
     * 通过验证码登录
     */
    private void handleLoginByCode() {
        // prepareLogin returns true to abort when there is no connection; otherwise it has just
        // refreshed mPhone and mSmsCode from the fields.
        if (prepareLogin()) {
            return;
        }
        showWaitDialog("正在登录...");
        //发送网络请求
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone);
        params.put("code", mSmsCode);
        ((PostFormBuilder) OkHttpUtils
                .post().url(loginByCode)).params(params).tag(this).build().execute(mUserCallBack);

    }

    /**
     * 通过密码登录
     */
    private void handleLoginByPwd() {
        // Same abort rule; mPwd was read from the password field by prepareLogin.
        if (prepareLogin()) {
            return;
        }
        showWaitDialog("正在登录...");
        //发送网络请求
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone);
        params.put("password", mPwd);
        ((PostFormBuilder) OkHttpUtils
                .post().url(loginByPwd)).params(params).tag(this).build().execute(mUserCallBack);
    }

    /**
     * 初始化登录参数
     */
    private boolean prepareLogin() {
        // Returns true to mean stop, and false once all three inputs have been trimmed into the
        // fields used by the login posts. All three are read whichever mode is active.
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return true;
        }
        mPhone = et_phone_number.getText().toString().trim();
        mSmsCode = et_verify_code.getText().toString().trim();
        mPwd = et_pwd.getText().toString().trim();
        return false;
    }


    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops it from running on after the screen is destroyed.
        super.onDestroy();
        //销毁倒计时按钮
        bt_sms.cancelCountDown();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTranslucentStatus(true);
        initEditText();
        // Starts in code mode. A USER_NO extra prefills the phone, puts the cursor at its end, and
        // sets phoneFlag directly so the SMS button is enabled without further typing.
        loginType = 1;
        if (getIntent() != null) {
            userPhoneNumber = getIntent().getStringExtra("USER_NO");
        }

        if (!StringUtils.isEmpty(userPhoneNumber)) {
            //预置手机号码
            et_phone_number.setText("" + userPhoneNumber);
            et_phone_number.setSelection(et_phone_number.getText().length());
            phoneFlag = true;
            setBtSmsStatus(true);
        }


    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS with a bit mask. On ORs the bit into the current
     * flags, and off ANDs with its complement, so every other window flag keeps its value.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * 初始化EditText属性
     */
    private void initEditText() {
        // Passes 11, 15 and 6 for the phone, password and code fields to
        // StringUtil.setEditTextInhibitInputSpace.
        StringUtil.setEditTextInhibitInputSpace(et_phone_number, 11);
        StringUtil.setEditTextInhibitInputSpace(et_pwd, 15);
        StringUtil.setEditTextInhibitInputSpace(et_verify_code, 6);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.login;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    /**
     * An enabled SMS button shows #1076cc text; a disabled one shows #c4c4c4.
     */
    private void setBtSmsStatus(boolean b) {
        if (b) {
            bt_sms.setEnabled(true);
            bt_sms.setTextColor(Color.parseColor("#1076cc"));
        } else {
            bt_sms.setEnabled(false);
            bt_sms.setTextColor(Color.parseColor("#c4c4c4"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Show wait dialog progress dialog.
     *
     * @return the progress dialog
     */
    @Override
    public ProgressDialog showWaitDialog() {
        // Both convenience overloads resolve to the String version, with R.string.loading as the
        // default text.
        return showWaitDialog(R.string.loading);
    }

    /**
     * Show wait dialog progress dialog.
     *
     * @param resid the resid
     * @return the progress dialog
     */
    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Show wait dialog progress dialog.
     *
     * @param message the message
     * @return the progress dialog
     */
    @Override
    public ProgressDialog showWaitDialog(String message) {
        // Shows nothing and returns null unless _isVisible is set. The dialog is created once,
        // kept in _waitDialog, and reused with the new message on later calls until hidden.
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelp.getWaitDialog(this, message);
                _waitDialog.setCanceledOnTouchOutside(false);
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
     * Hide wait dialog.
     */
    @Override
    public void hideWaitDialog() {
        // Acts only while _isVisible. Nulling _waitDialog makes the next show build a fresh
        // dialog; an exception from dismiss is printed and skipped, and then the reference is left
        // in place.
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
