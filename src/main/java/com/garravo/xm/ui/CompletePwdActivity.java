/*
 * Drives a screen where the user, whose phone number is passed in, sets a password from an SMS
 * code. show passes the phone and a type as extras, and initView reads them. Two text watchers
 * enable the commit button only when both the code and the password are long enough. Tapping the
 * SMS button chains two POSTs: callback fetches a pre-message from msgUrl, then sends a code
 * derived from it to getCodeUrl, and codeCallBack handles that reply. Commit posts the phone,
 * password and code to commitUrl, handled by mFindCallBack. type decides whether closing just
 * finishes the screen or goes through exit.
 */
package com.garravo.xm.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppManager;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseActivity;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.MD5Util;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.CountDownButton;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CompletePwdActivity extends BaseActivity {

    @Bind(R.id.et_smscode)
    AppCompatEditText mEtSmsCode;
    @Bind(R.id.et_user_pwd)
    AppCompatEditText mEtPwd;
    @Bind(R.id.bt_sms)
    CountDownButton mBtSms;
    @Bind(R.id.bt_commit)
    Button bt_commit;
    @Bind(R.id.iv_hide_show_pwd)
    ImageView iv_hide_show_pwd;
    @Bind(R.id.tv_user_phone_number)
    TextView tv_user_phone_number;

    /**
     * Handles the reply from getCodeUrl, the second step of an SMS request. On success it starts
     * the button countdown.
     */
    private com.zhy.http.okhttp.callback.Callback<ResultBean> codeCallBack;
    /**
     * Handles the reply from msgUrl, the first step of an SMS request. On success it issues the
     * second request with codeCallBack.
     */
    private com.zhy.http.okhttp.callback.Callback<ResultBean<String>> callback;

    /**
     * Flipped by each tap on iv_hide_show_pwd. It starts false, so the first tap reveals the
     * password.
     */
    private boolean isShowingPwd;
    private com.zhy.http.okhttp.callback.Callback<ResultBean<Object>> mFindCallBack;
    /**
     * pwdFlag and codeFlag are each kept by their own text watcher. The commit button is enabled
     * only while both are true.
     */
    private boolean pwdFlag;
    private boolean codeFlag;
    private String mPhone;
    /**
     * mSmsCode and mPwd are filled by prepareCommit just before the commit request reads them.
     */
    private String mSmsCode;
    private String mPwd;
    /**
     * Holds the data of the last successful pre-message reply, which is sent back to getCodeUrl as
     * preMsg.
     */
    private String message = "";
    private String msgUrl = Constants.BASE_URL_V3+"sms/preSmsMsg";
    private String getCodeUrl = Constants.BASE_URL_V3+"sms/fopass";
    private String commitUrl = Constants.BASE_URL_V3+"login/fopass";
    /**
     * 0 means closing or a successful commit only finishes this screen. Any other value goes
     * through exit instead. In the -6 branches, log-out happens only when type is 1.
     */
    private int type = 0;

    /**
     * The extra keys must match the ones initView reads. A missing TYPE extra reads back as 0.
     */
    public static void show(Context context,String phone,int type) {
        Intent intent = new Intent(context, CompletePwdActivity.class);
        intent.putExtra("USER_PHONE",phone);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes. Writing the attributes back
     * with setAttributes makes the window apply the change.
     */
    @TargetApi(19)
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
    protected int getLayoutId() {
        return R.layout.activity_complete_pwd;
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        mPhone = getIntent().getStringExtra("USER_PHONE");
        type = getIntent().getIntExtra("TYPE",0);
        tv_user_phone_number.setText(mPhone);
        initEditText();
        initListener();
    }

    private void initEditText() {
        StringUtil.setEditTextInhibitInputSpace(mEtPwd,15);
        StringUtil.setEditTextInhibitInputSpace(mEtSmsCode,6);
    }

    private void initListener() {
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Trimmed length must exceed 5, so six characters are the minimum. For example,
            // "12345" clears codeFlag and disables the button. "123456" sets codeFlag and enables
            // the button only if pwdFlag is already true.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())){
                    codeFlag=false;
                    setBtCommitStatus(false);
                }else{
                    if (s.toString().trim().length()>5){
                        codeFlag =true;
                        if (pwdFlag){
                            setBtCommitStatus(true);
                        }else{
                            setBtCommitStatus(false);
                        }
                    }else{
                        codeFlag = false;
                        setBtCommitStatus(false);
                    }
                }
            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the code watcher: a trimmed password of six or more characters sets pwdFlag,
            // and the button is enabled only if codeFlag is also true.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())){
                    pwdFlag = false;
                    setBtCommitStatus(false);
                }else{
                    if (s.toString().trim().length()>5){
                        pwdFlag = true;
                        if (codeFlag){
                            setBtCommitStatus(true);
                        }else{
                            setBtCommitStatus(false);
                        }
                    }else{
                        pwdFlag = false;
                        setBtCommitStatus(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

        // Every outcome other than success re-enables mBtSms, so the user can ask for a code again
        // after a failed request.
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
                mBtSms.setEnabled(true);
                AppContext.showToast(R.string.state_network_error);
                hideWaitDialog();
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                hideWaitDialog();
                if (response != null && response.isSuccess()) {
                    // The button was disabled in handleSmsCode, and this success path is the only
                    // one that does not re-enable it.
                    mBtSms.startCountDown();//按钮计时
                    AppContext.showToast(response.getMsg());
                } else {
                    mBtSms.setEnabled(true);
                    if (response != null) {
                        AppContext.showToast(response.getMsg());
                    }
                }
            }
        };
        callback = new com.zhy.http.okhttp.callback.Callback<ResultBean<String>>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<String>>() {
                }.getType();
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mBtSms.setEnabled(true);
                AppContext.showToast(R.string.state_network_error);
                hideWaitDialog();
            }

            @Override
            public void onResponse(ResultBean<String> response, int id) {
                // The wait dialog stays up on success because the second request is still pending.
                // codeCallBack hides it when that request ends.
                if (response != null && response.isSuccess()) {
                    message = response.getData();
                    // The code sent is encrypt applied to the part of message picked out by
                    // getSubString(4, 18, message). The raw message goes along as preMsg.
                    String code = MD5Util.encrypt(StringUtils.getSubString(4, 18, message));
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mPhone);
                    params.put("preMsg", message);
                    params.put("smsCode", code);
                    TLog.log("CompletePwdAty", "mobile:" + mPhone + ",preMsg:" + message + ",code:" + code);
                    OkHttpUtils.post().params(params).tag(CompletePwdActivity.this).url(getCodeUrl).build().execute(codeCallBack);
                } else {
                    // For code -6, the screen closes in every case. It first logs out and opens
                    // the login screen only when type is 1.
                    if (response != null && response.getCode() == -6) {
                        mBtSms.setEnabled(true);
                        hideWaitDialog();
                        if (type==1){
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(CompletePwdActivity.this);
                        }
                        finish();//关闭当前页面
                    } else {
                        hideWaitDialog();
                        mBtSms.setEnabled(true);
                        if (response != null) {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                }
            }
        };
        mFindCallBack = new com.zhy.http.okhttp.callback.Callback<ResultBean<Object>>() {
            @Override
            public ResultBean<Object> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<Object>>() {
                }.getType();
                ResultBean<Object> bean = AppContext.createGson().fromJson(response.body().string(), type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
                hideWaitDialog();
            }

            @Override
            public void onResponse(ResultBean<Object> response, int id) {
                hideWaitDialog();
                // Success here is decided by getCode() == 200 rather than isSuccess(). For
                // example, with type 0 a 200 reply just finishes the screen, while type 1 logs out
                // through exit.
                if (response != null && response.getCode() == 200) {
                    if (type==0){
                        finish();
                    }else{
                        exit();
                    }
                } else {
                    // Handles -6 the same way as the SMS request does: log out and open the login
                    // screen only for type 1, then finish in every case.
                    if (response != null && response.getCode() == -6) {
                        if (type==1){
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(CompletePwdActivity.this);
                        }
                        finish();//关闭当前页面
                    } else if (response != null) {
                        AppContext.showToast(response.getMsg());
                    }
                }

            }
        };
    }

    /**
     * Shared by four views whose debouncing listeners all forward here. The view id picks the
     * action.
     */
    @Override
    @OnClick({R.id.bt_sms, R.id.bt_commit, R.id.iv_hide_show_pwd, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sms://获取验证码
                handleSmsCode();
                break;
            case R.id.bt_commit://提交操作
                handleCommit();
                break;
            case R.id.iv_hide_show_pwd:
                // The typeface is set again after each input-type change, so both the hidden and
                // the shown password use the same font.
                if (!isShowingPwd) {
                    isShowingPwd = true;
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_hide_show_pwd.setImageResource(R.drawable.icon_land_display);
                    mEtPwd.setTypeface(Typeface.MONOSPACE);
                } else {
                    isShowingPwd = false;
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPwd.setTypeface(Typeface.MONOSPACE);
                    iv_hide_show_pwd.setImageResource(R.drawable.icon_land_hide);
                }
                break;
            case R.id.iv_close:
                if (type==0){
                    finish();
                }else{
                    exit();
                }
                break;
        }
    }

    /**
     * Opens the login screen with argument 1, then finishes both this screen and MainActivity
     * before telling the server about the log-out.
     */
    public void exit() {
        UIHelper.showLoginActivity(this,1);
        finish();//销毁当前页面
        AppManager.getAppManager().finishActivity(MainActivity.class);//关闭Main页面
        // 退出前,去服务器注销
        String mExitUrl = AppContext.getInstance().getBaseURL() + "Login/loginout";
        Log.i("mUser","uid------"+AppContext.getInstance().getLoginUid());
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        // Only once the params above hold the real uid and token for the server's log-out.
        AppContext.getInstance().Logout();//退出当前登录用户
        // The reply is parsed, but both callbacks are empty, so a failed log-out request goes
        // unnoticed. This request has no tag, so onDestroy does not cancel it.
        OkHttpUtils.post().url(mExitUrl).params(params).build().execute(new com.zhy.http.okhttp.callback.Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                String jsonString = response.body().string();
                ResultBean bean = (ResultBean) AppContext.createGson().fromJson(jsonString, ResultBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResultBean response, int id) {

            }
        });
    }
    /**
     * prepareCommit returns true to abort, so the request is sent only when it returns false.
     */
    private void handleCommit() {
        if (!prepareCommit()) {
            showWaitDialog();
            Map<String,String> params = new HashMap<>();
            params.put("mobile", mPhone);//用户名
            params.put("password", mPwd);//密码
            params.put("code",mSmsCode);//验证码
            PostFormBuilder builder = OkHttpUtils.post().url(commitUrl);
            builder.params(params).tag(this).build().execute(mFindCallBack);
        }
    }
    /**
     * With no internet connection it shows a tip and returns true before reading any input.
     * Otherwise it captures the trimmed code and password and returns false.
     */
    private boolean prepareCommit() {
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return true;
        }
        mSmsCode = mEtSmsCode.getText().toString().trim();
        mPwd= mEtPwd.getText().toString().trim();
        return false;
    }
    /**
     * The button stays disabled until a reply arrives. The error and failure branches of both
     * callbacks turn it back on. The first request carries an empty parameter map.
     */
    private void handleSmsCode() {
        mBtSms.setEnabled(false);
        showWaitDialog();
        Map<String,String> params = new HashMap<>();
        PostFormBuilder builder = OkHttpUtils.post().url(msgUrl);
        builder.params(params).tag(this).build().execute(callback);
    }
    //修改按钮的状态
    private void setBtCommitStatus(boolean b){
        // true gives the button the commit_button background. false disables it and uses
        // img_nocontent_bg. Both text watchers call this on every edit.
        if (b){
            bt_commit.setEnabled(true);
            bt_commit.setTextColor(Color.parseColor("#ffffff"));
            bt_commit.setBackgroundResource(R.drawable.commit_button);
        }else{
            bt_commit.setEnabled(false);
            bt_commit.setTextColor(Color.parseColor("#333333"));
            bt_commit.setBackgroundResource(R.drawable.img_nocontent_bg);
        }
    }
    /**
     * Stops the SMS countdown each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mBtSms.cancelCountDown();
    }
    /**
     * Cancels every request tagged with this activity, so their callbacks do not run against a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Builds the dialog only when none is held, then reuses it with the new message. While
     * _isVisible is false it shows nothing and returns null.
     */
    @Override
    public ProgressDialog showWaitDialog(String message) {

        ProgressDialog dialog = null;

        if(_isVisible){
            if(_waitDialog == null){
                _waitDialog = DialogHelp.getWaitDialog(this, message);
                _waitDialog.setCanceledOnTouchOutside(false);
            }
            if(_waitDialog != null){
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }
            dialog = _waitDialog;
        }
        return dialog;
    }

    /**
     * Dismisses the dialog and drops the reference, so the next showWaitDialog builds a fresh one.
     * It acts only while _isVisible is true.
     */
    @Override
    public void hideWaitDialog() {
        if(_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
