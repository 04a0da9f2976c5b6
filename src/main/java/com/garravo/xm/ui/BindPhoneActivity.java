/*
 * Collects a phone number and SMS code to finish a third-party sign-up, then saves the user and
 * opens MainActivity. show passes the provider type, openID, nickname and avatar as extras, and
 * initBundle reads them back. The text watchers keep phoneFlag and codeFlag in step with the
 * fields and enable the commit button only when both are true. Requesting a code chains two posts
 * through callbacks: msgUrl returns a preMsg, then an MD5 smsCode built from it is posted with the
 * phone to getCodeUrl. A successful commit queues the user id as push alias on mHandler, and
 * mAliasCallback then saves the user and leaves the screen.
 */
package com.garravo.xm.ui;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.ExampleUtil;
import com.garravo.xm.util.MD5Util;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.CountDownButton;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate from these layout ids.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.et_username)
    AppCompatEditText mEtUserName;
    @Bind(R.id.et_smscode)
    AppCompatEditText mEtSmsCode;
    @Bind(R.id.bt_sms)
    CountDownButton mBtSms;
    @Bind(R.id.bt_commit)
    Button bt_commit;
    /**
     * Assigned from the commit response's data and read later by mAliasCallback when it saves the
     * user, so it must be set before setAlias is called.
     */
    private User mUser;
    /**
     * Last commit response parsed by parseNetworkResponse.
     */
    private ResultBean<User> bean;
    /**
     * The preMsg string from the msgUrl reply; it is sent unchanged and also hashed to form
     * smsCode.
     */
    private String message = "";
    /**
     * commitUrl completes the bind, msgUrl fetches the preMsg, and getCodeUrl requests the SMS
     * code itself.
     */
    private String commitUrl = Constants.BASE_URL_V3 + "login/thirdRegister";
    private String msgUrl = Constants.BASE_URL_V3 + "sms/preSmsMsg";
    private String getCodeUrl = Constants.BASE_URL_V3 + "sms/thirdRegister";
    /**
     * codeCallBack handles the getCodeUrl reply, and callback handles msgUrl and chains into the
     * getCodeUrl post. Both are built in initData, which must run before the SMS button is
     * clicked.
     */
    private Callback<ResultBean> codeCallBack;
    private Callback<ResultBean<String>> callback;
    /**
     * Last SMS code read by commit.
     */
    String code;
    /**
     * These four come from show's extras and are sent with the code request and the commit.
     */
    private String type;
    private String openID;
    private String nickname;
    private String avatar;
    /**
     * Each flag holds the latest validity of one field, so either watcher can decide the commit
     * button from both.
     */
    private boolean phoneFlag;
    private boolean codeFlag;
    /**
     * Phone captured by handleSmsCode. callback later sends this value to getCodeUrl, so edits
     * made after the click are not included.
     */
    String mPhone;
    /**
     * Starts the screen with the four values that initBundle reads back under the same extra keys.
     */
    public static void show(Context context, String type, String openId, String nickname, String avatar) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openID", openId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads from getIntent rather than the bundle argument, so the keys must match those in
        // show.
        type = getIntent().getStringExtra("type");
        openID = getIntent().getStringExtra("openID");
        nickname=getIntent().getStringExtra("nickname");
        avatar=getIntent().getStringExtra("avatar");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolBar.setNavigationIcon(R.mipmap.ic_arrow_left);
        // The toolbar's back arrow just closes this screen.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initEditText();
        initListener();
    }

    private void initEditText() {
        // 输入限制不能输入空格
        StringUtil.setEditTextInhibitInputSpace(mEtUserName, 11);
        StringUtil.setEditTextInhibitInputSpace(mEtSmsCode, 6);
    }

    /**
     * Enabled state and text color change together, so a disabled SMS button also looks disabled.
     */
    private void setBtSmsStatus(boolean flag){
        if (flag) {
            mBtSms.setEnabled(true);
            mBtSms.setTextColor(Color.parseColor("#10c4ee"));
        } else {
            mBtSms.setEnabled(false);
            mBtSms.setTextColor(Color.parseColor("#c4c4c4"));
        }
    }
    /**
     * Commit's enabled state, text color and background switch together.
     */
    private void setBtCommitStatus(boolean flag){
        if(flag){
            bt_commit.setEnabled(true);
            bt_commit.setTextColor(Color.WHITE);
            bt_commit.setBackgroundResource(R.drawable.commit_button);
        }else{
            bt_commit.setEnabled(false);
            bt_commit.setTextColor(Color.parseColor("#333333"));
            bt_commit.setBackgroundResource(R.drawable.img_nocontent_bg);
        }
    }
    private void initListener(){
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every phone edit. A valid phone enables the SMS button, and commit is
            // enabled only if codeFlag is also true. An invalid phone disables both buttons
            // whatever codeFlag is.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isValidPhone(s.toString().trim())) {
                    setBtSmsStatus(true);
                    phoneFlag=true;
                    if(codeFlag&&phoneFlag) setBtCommitStatus(true);
                    else setBtCommitStatus(false);
                } else  {
                    setBtSmsStatus(false);
                    phoneFlag=false;
                    setBtCommitStatus(false);
                }
            }
        });
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A trimmed code longer than 5 characters counts as ready: "12345" keeps commit
            // disabled, while "123456" enables it if phoneFlag is true. Empty and short input both
            // clear codeFlag. commit itself still rejects any length other than 6.
            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtils.isEmpty(s.toString().trim())){
                    codeFlag=false;
                    setBtCommitStatus(false);
                }else if(s.toString().trim().length()>5){
                    codeFlag=true;
                    if(codeFlag&&phoneFlag) setBtCommitStatus(true);
                    else setBtCommitStatus(false);
                }else{
                    codeFlag=false;
                    setBtCommitStatus(false);
                }
            }
        });
    }
    @Override
    protected void initData() {
        // Parses the raw ResultBean from getCodeUrl. Success starts the button's countdown and
        // shows the server message, a failure only shows the message, and a null result shows
        // nothing.
        codeCallBack = new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int i) throws Exception {
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                ResultBean bean = AppContext.createGson().fromJson(response.body().string(), type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int i) {
                if (response != null && response.isSuccess()) {
                    mBtSms.startCountDown();
                    AppContext.showToast(response.getMsg());
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                }
            }
        };
        // Handles the msgUrl reply. On success its data becomes the preMsg that drives the
        // getCodeUrl request.
        callback = new Callback<ResultBean<String>>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<String>>() {
                }.getType();
                ResultBean bean = AppContext.createGson().fromJson(response.body().string(), type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<String> response, int id) {
                if (response != null && response.isSuccess()) {
                    message = response.getData();
                    // smsCode is the MD5 of the slice of the preMsg that getSubString takes with
                    // bounds 4 and 18.
                    String code=MD5Util.encrypt(StringUtils.getSubString(4,18,message));
                    Log.i("CP","PreMsg:"+message+",Code:"+code);
                    Map<String, String> params = new HashMap<>();
                    params.put("type", type);
                    params.put("mobile", mPhone);
                    params.put("preMsg", message);
                    params.put("smsCode", code);
                    params.put("openId", openID);
                    // Tagged with the activity so that onDestroy's cancelTag can stop it. The
                    // reply goes to codeCallBack.
                    OkHttpUtils.post().params(params).tag(BindPhoneActivity.this).url(getCodeUrl).build().execute(codeCallBack);
                } else {
                    // A null parsed result is reported the same way as a network failure.
                    if(response!=null){
                        AppContext.showToast(response.getMsg());
                    }else onError(null,null,0);

                }
            }
        };
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * are. For example, flags 0 with on true becomes just FLAG_TRANSLUCENT_STATUS.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler to this activity's views.
        ButterKnife.bind(this);
        setTranslucentStatus(true);
    }

    /**
     * Both buttons reach this method through the binder's debounced listeners, and it dispatches
     * by view id.
     */
    @OnClick({R.id.bt_sms, R.id.bt_commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sms:
                handleSmsCode();
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    /**
     * Checks in order that the phone is not empty, the phone format is valid, the code is not
     * empty and the code has length 6. It stops at the first failure and puts the error on that
     * field. Only when all pass does it show the wait dialog and post the six params.
     */
    public void commit() {
        String phone = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mEtUserName.setError(getString(R.string.msg_phone_empty));
            mEtUserName.requestFocus();
        } else if (!StringUtil.isValidPhone(phone))  {
            mEtUserName.setError(getString(R.string.msg_phone_invalidate));
            mEtUserName.requestFocus();
        } else {
             code = mEtSmsCode.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                mEtSmsCode.setError(getString(R.string.msg_sms_code_empty));
                mEtSmsCode.requestFocus();
            } else if (code.length()!=6) {
                mEtSmsCode.setError(getString(R.string.msg_sms_code_error));
                mEtSmsCode.requestFocus();
            } else {
                showWaitDialog("登录中...");
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("openId", openID);
                params.put("mobile", phone);
                params.put("nickname", nickname);
                params.put("avatar", avatar);
                params.put("code", code);
                OkHttpUtils.post().url(commitUrl)
                        .params(params)
                        .tag(this)
                        .build()
                        .execute(new Callback<ResultBean<User>>() {
                            @Override
                            public ResultBean<User> parseNetworkResponse(Response response, int id) throws Exception {
                                Type type = new TypeToken<ResultBean<User>>() {
                                }.getType();
                                // Also keeps the parsed response in the bean field.
                                bean = AppContext.createGson().fromJson(response.body().string(), type);
                                return bean;
                            }

                            // A network failure hides the dialog so the user can retry.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideWaitDialog();
                                AppContext.showToast(R.string.state_network_error);
                            }

                            @Override
                            public void onResponse(ResultBean<User> response, int id) {
                                // On success the wait dialog stays open. handleLoginSuccess hides
                                // it after mAliasCallback reports, and the uid becomes the push
                                // alias.
                                if (response != null && response.isSuccess()) {
                                    mUser = response.getData();
                                    setAlias(mUser.getUid());
                                    setStyleBasic();
                                } else {
                                    // Code -6 logs the app out, opens the login screen and closes
                                    // this one. Any other failure hides the dialog and shows the
                                    // server message if there is one.
                                    if (response != null && response.getCode() == -6) {
                                        hideWaitDialog();
                                        AppContext.getInstance().Logout();
                                        UIHelper.showLoginActivity(BindPhoneActivity.this);
                                        BindPhoneActivity.this.finish();
                                    } else {
                                        hideWaitDialog();
                                        if (response != null) {
                                            Toast.makeText(BindPhoneActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Runs the same phone checks as commit. When they pass, it keeps the phone in mPhone and posts
     * to msgUrl with an empty map, which starts the two-step chain in callback.
     */
    private void handleSmsCode() {
        mPhone = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            mEtUserName.setError(getString(R.string.msg_phone_empty));
            mEtUserName.requestFocus();
        } else if (!StringUtil.isValidPhone(mPhone)) {
            mEtUserName.setError(getString(R.string.msg_phone_invalidate));
            mEtUserName.requestFocus();
        } else {
            Map<String, String> params = new HashMap<>();
            OkHttpUtils.post().url(msgUrl)
                    .params(params)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * The what value that mHandler recognises for alias requests.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * An empty or invalid alias is rejected with a toast. Otherwise the alias is queued on
     * mHandler, which calls setAliasAndTags with mAliasCallback.
     */
    public void setAlias(String imei) {
        if (TextUtils.isEmpty(imei)) {
            AppContext.showToast("别名不能为空");
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(imei)) {
            AppContext.showToast("别名不合法");
            return;
        }
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, imei));
    }

    /**
     * Registers this builder as the default for push notifications received later.
     */
    public void setStyleBasic() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动清除通知
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动和呼吸灯
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Code 0 saves mUser and moves on to the main screen. For 6002, the same alias is queued
        // again after 1000 * 60 ms when connected, and otherwise it is only logged. Any other code
        // is logged and login still continues, so a failed alias does not block sign-in.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("LoginInfo", "=======================TagAliasCallback:" + logs);
                    handleLoginBean(mUser);
                    break;
                case 6002:              //6002 Failed to set alias and tags due to timeout. Try again after 60s.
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
                    handleLoginBean(mUser);
                    break;
            }
        }
    };
    /**
     * Runs on the thread that creates the activity, and MSG_SET_ALIAS carries the alias string in
     * obj. Both setAlias and the 6002 retry go through this handler.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };

    /**
     * Persists the user through AppContext, then runs the success path.
     */
    private void handleLoginBean(User user) {
        AppContext.getInstance().saveUserInfo(user);
        handleLoginSuccess();
    }

    /**
     * Opens MainActivity, broadcasts the user-change action, hides the keyboard and finishes. The
     * wait dialog is hidden last.
     */
    private void handleLoginSuccess() {
        Intent data = new Intent(this, MainActivity.class);
        startActivity(data);
        sendBroadcast(new Intent("wwkj.beiyou.action.USER_CHANGE"));
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        finish();
        hideWaitDialog();
    }

    /**
     * Cancels requests tagged with this activity and removes pending alias messages, including a
     * delayed 60-second retry, so none of them fire after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }
}
