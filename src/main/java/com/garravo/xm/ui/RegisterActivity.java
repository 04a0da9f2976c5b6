/*
 * Drives phone registration through the server. Tapping the SMS button checks the phone and
 * requests a pre-message. A check code is then derived from part of that text, and a second
 * request sends the code and phone; when it succeeds, the button starts its countdown. Commit
 * validates every field and the agreement box and posts phone, password and code. A successful
 * reply yields a User that is saved, followed by opening MainActivity, a JPush alias and a default
 * notification style. The callbacks built in initData share the mPhone field, and every request is
 * tagged with the activity so onDestroy can cancel them.
 */
package com.garravo.xm.ui;

import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseActivity;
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
import com.garravo.xm.widget.SmsButton;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * The handler uses this value as the message code for an alias string to pass to JPush, and
     * gotResult reuses it for the delayed retry.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Receives the pre-message reply and chains the second SMS request; it is assigned in
     * initData.
     */
    private Callback<ResultBean<String>> callback;
    /**
     * Receives the second SMS reply and starts the countdown on success.
     */
    private Callback<ResultBean> codeCallBack;

    @Bind(R.id.et_username)
    AppCompatEditText mEtUserName;
    @Bind(R.id.et_smscode)
    AppCompatEditText mEtSmsCode;
    @Bind(R.id.bt_sms)
    SmsButton mBtSms;
    @Bind(R.id.et_password)
    AppCompatEditText mEtPassWord;
    @Bind(R.id.cb_agreement)
    CheckBox mCbAgreement;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.iv_screen)
    FrameLayout ivScreen;
    private String msgId = "";
    private int role = 0;

    /**
     * Both SMS endpoints are built from BASE_URL when the activity instance is created.
     */
    private String baseUrl = Constants.BASE_URL;
    private String msgUrl = baseUrl + "Sms/preSmsMsg";
    private String getCodeUrl = baseUrl + "Sms/register2";

    /**
     * These hold the trimmed input from the last button press; the callbacks read mPhone later,
     * when the reply arrives.
     */
    private String mPhone;
    private String mSmsCode;
    private String mPwd;
    private String message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
    }

    /**
     * Builds the three callbacks; they read activity fields such as mPhone when responses come
     * back.
     */
    @Override
    public void initData() {
        codeCallBack = new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type mType = new TypeToken<ResultBean>() {
                }.getType();
                // The whole body is read once as a string and parsed into ResultBean before
                // onResponse receives it.
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), mType);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.footer_type_net_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // A failure reply shows the server message without starting the countdown; a null
                // result shows nothing.
                if (response != null && response.isSuccess()) {
                    mBtSms.startCountDown();
                    AppContext.showToast(response.getMsg());
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                }
            }
        };

        callback = new Callback<ResultBean<String>>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson fills data
                // as a String.
                Type mType = new TypeToken<ResultBean<String>>() {
                }.getType();
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), mType);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.footer_type_net_error);
            }

            @Override
            public void onResponse(ResultBean<String> response, int id) {
                if (response != null && response.isSuccess()) {
                    message = response.getData();
                    //由预消息的子串生成校验码，随预消息一起提交以请求发送验证码
                    String code = MD5Util.encrypt(StringUtils.getSubString(4, 18, message));
                    Log.i("CP", "PreMsg:" + message + ",Code:" + code);
                    // The second request carries the phone from mPhone, the pre-message as
                    // received and its hashed substring; its reply goes to codeCallBack.
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mPhone);
                    params.put("preMsg", message);
                    params.put("smsCode", code);
                    OkHttpUtils.post()
                            .params(params)
                            .tag(RegisterActivity.this)
                            .url(getCodeUrl)
                            .build()
                            .execute(codeCallBack);
                } else {
                    // A failed or null reply is reported with the same network-error toast by
                    // calling onError with no call or exception.
                    onError(null, null, 0);
                }
            }
        };
        // On success it stores mUser, then saves the user and navigates, then sets the JPush
        // alias, then sets the notification style, in that order.
        mUserCallBack = new Callback<ResultBean<User>>() {
            @Override
            public ResultBean<User> parseNetworkResponse(Response response, int id) throws Exception {
                Type mType = new TypeToken<ResultBean<User>>() {
                }.getType();
                ResultBean<User> resultBean = AppContext.createGson().fromJson(response.body().string(), mType);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.footer_type_net_error);
            }

            @Override
            public void onResponse(ResultBean<User> response, int id) {
                if (response != null && response.isSuccess()) {
                    AppContext.showToast(response.getMsg());
                    mUser = response.getData();
                    handleLoginBean(mUser);
                    // The alias is the uid returned by the server; setAlias rejects an empty or
                    // invalid value with a toast instead of calling JPush.
                    setAlias(mUser.getUid());
                    setStyleBasic();
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                } else {
                    onError(null, null, 0);
                }
            }
        };
    }

    /**
     * Only while the activity is visible, one dialog is created on the first call and reused,
     * non-cancelable and untouchable outside; later calls only change its message. Returns null
     * when not visible.
     */
    @Override
    public ProgressDialog showWaitDialog(String message) {
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelp.getWaitDialog(this, message);
                _waitDialog.setCancelable(false);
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

    private User mUser;
    private Callback<ResultBean<User>> mUserCallBack;

    /**
     * 保存注册返回的用户信息并跳转
     */
    private void handleLoginBean(User mUser) {
        // The phone the user typed is stored on the User before it is saved, so the saved record
        // carries it.
        showWaitDialog("正在登录...");
        Log.i("mUser", "==========" + mUser.getTeaVerifyStatus() + "-----");
        mUser.setUserPhone(mPhone);
        AppContext.getInstance().saveUserInfo(mUser);
        handleLoginSuccess();
    }


    /**
     * Opens MainActivity, broadcasts the user-change action, hides the keyboard from the decor
     * view, then finishes this screen and hides the wait dialog.
     */
    private void handleLoginSuccess() {
        Intent data = new Intent(RegisterActivity.this, MainActivity.class);
        startActivity(data);
        sendBroadcast(new Intent("wwkj.beiyou.action.USER_CHANGE"));
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        finish();
        hideWaitDialog();
    }

    /**
     * Created on the activity's main thread, so messages run there; MSG_SET_ALIAS hands msg.obj to
     * JPush as the alias with null tags, and 111 shows the wait dialog only while the activity is
     * not destroyed.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case 111:
                    if (!isDestroyed()) {
                        showWaitDialog("正在登录...");
                    }
                    break;
                case 222:
                    AppContext.showToast("授权失败");
                    break;
                case 333:
                    AppContext.showToast("授权已取消");
                    break;
            }
        }
    };

    // 设置别名的回调
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Code 0 only logs. For 6002, when connected, it re-posts MSG_SET_ALIAS with the same
        // alias after 1000 * 60 = 60000 ms; when not connected it only logs. Any other code is
        // logged as an error.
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
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.e("BOOKSHELF", logs);
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("BOOKSHELF", logs);
            }
        }

    };

    /**
     * The empty check runs before the validity check, each showing a toast and returning; a valid
     * alias is posted to mHandler, so first calls and timeout retries take the same path.
     */
    public void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            AppContext.showToast("别名不能为空");
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            AppContext.showToast("别名不合法");
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    // 设置默认的通知栏样式
    public void setStyleBasic() {
        // Sets the app-wide default builder: launcher icon, auto-cancel on tap, and sound,
        // vibration and lights combined with bitwise or.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * This method handles clicks for all four bound views; the iv_screen area simply closes the
     * screen.
     */
    @Override
    @OnClick({R.id.bt_sms, R.id.bt_commit, R.id.iv_screen, R.id.tv_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sms:
                handleSmsCode();
                break;
            case R.id.bt_commit:
                handleCommit();
                break;
            case R.id.iv_screen:
                finish();
                break;
            case R.id.tv_agreement:
                UIHelper.showAgreementActivity(this);
                break;
        }
    }

    /**
     * handlePrepare returns true when a check fails, so the request is sent only on false, using
     * the trimmed mPhone, mPwd and mSmsCode it just filled.
     */
    private void handleCommit() {
        if (!handlePrepare()) {
            String url = baseUrl + "Login/register";
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mPhone);
            params.put("password", mPwd);
            params.put("code", mSmsCode);
            OkHttpUtils
                    .post()
                    .url(url)
                    .tag(this)
                    .params(params)
                    .build()
                    .execute(mUserCallBack);
        }
    }

    /**
     * Checks run in this order: internet, phone empty, phone format, code empty, code length
     * exactly 6, password empty, Chinese characters, password shorter than 6, agreement ticked.
     * The first failure marks and focuses its field and returns true. Example: a valid phone with
     * code "12345" (length 5) stops at msg_sms_code_error before the password is read. With no
     * internet the fields are not even read.
     */
    private boolean handlePrepare() {
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return true;
        }
        mPhone = mEtUserName.getText().toString().trim();
        mSmsCode = mEtSmsCode.getText().toString().trim();
        mPwd = mEtPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            mEtUserName.setError(getString(R.string.msg_phone_empty));
            mEtUserName.requestFocus();
            return true;
        }
        if (!StringUtil.isValidPhone(mPhone)) {
            mEtUserName.setError(getString(R.string.msg_phone_invalidate));
            mEtUserName.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(mSmsCode)) {
            mEtSmsCode.setError(getString(R.string.msg_sms_code_empty));
            mEtSmsCode.requestFocus();
            return true;
        }
        if (mSmsCode.length() != 6) {
            mEtSmsCode.setError(getString(R.string.msg_sms_code_error));
            mEtSmsCode.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(mPwd)) {
            mEtPassWord.setError(getString(R.string.msg_password_empty));
            mEtPassWord.requestFocus();
            return true;
        }
        if (StringUtil.hasChinese(mPwd)) {
            mEtPassWord.setError(getString(R.string.msg_password_invalidate));
            mEtPassWord.requestFocus();
            return true;
        }
        if (mPwd.length() < 6) {
            mEtPassWord.setError(getString(R.string.msg_password_length));
            mEtPassWord.requestFocus();
            return true;
        }
        if (!mCbAgreement.isChecked()) {
            AppContext.showToast(R.string.msg_cb_un_checked);
            mCbAgreement.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Validates only the phone, then posts to msgUrl with an empty parameter map; callback uses
     * mPhone when it builds the follow-up request.
     */
    private void handleSmsCode() {
        mPhone = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            mEtUserName.setError(getString(R.string.msg_phone_empty));
            mEtUserName.requestFocus();
            return;
        }
        if (!StringUtil.isValidPhone(mPhone)) {
            mEtUserName.setError(getString(R.string.msg_phone_invalidate));
            mEtUserName.requestFocus();
            return;
        }
        Map<String, String> params = new HashMap<>();
        OkHttpUtils
                .post()
                .url(msgUrl)
                .tag(this)
                .params(params)
                .build()
                .execute(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks views up by id in the activity's window, so it must come after
        // super.onCreate.
        ButterKnife.bind(this);
        setTranslucentStatus(true);
    }

    /**
     * Turning it on ORs in FLAG_TRANSLUCENT_STATUS and turning it off clears only that bit, so
     * other window flags keep their values; the attributes must be set again for the change to
     * apply.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this activity, so no callback touches views
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the wait dialog whenever the screen leaves the foreground.
        hideWaitDialog();
    }
}
