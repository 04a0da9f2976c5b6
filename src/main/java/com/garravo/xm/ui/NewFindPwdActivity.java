/*
 * Password reset screen: the user enters a phone number, requests an SMS code, types the code and
 * a new password, and submits. Text watchers keep three validity flags and turn the SMS and commit
 * buttons on or off, so commit is enabled only while all three flags hold. Requesting a code takes
 * two chained POSTs: msgUrl returns a message, and a hash built from it goes to getCodeUrl before
 * the countdown starts. Commit posts the phone, password and code to commitUrl. All requests are
 * tagged with the activity so onDestroy can cancel them.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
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

import okhttp3.Call;
import okhttp3.Response;

/*
 UI界面-重置密码
* */
public class NewFindPwdActivity extends BaseActivity {

    @Bind(R.id.et_username)
    AppCompatEditText mEtUserName;

    @Bind(R.id.et_smscode)
    AppCompatEditText mEtSmsCode;

    @Bind(R.id.et_user_pwd)
    AppCompatEditText mEtPwd;

    @Bind(R.id.bt_sms)
    CountDownButton mBtSms;

    @Bind(R.id.bt_commit)
    Button bt_commit;

    @Bind(R.id.toolbar)
    Toolbar mToolBar;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_hide_show_pwd)
    ImageView iv_hide_show_pwd;

    @Bind(R.id.ll_user_phone)
    LinearLayout ll_user_phone;
    /**
     * Tracks whether the password field is showing plain text; each tap on iv_hide_show_pwd flips
     * it.
     */
    private boolean isShowingPwd;
    private String title;
    /**
     * Each flag is written only by its own field's watcher, but every watcher reads all three
     * before enabling commit.
     */
    private boolean phoneFlag,codeFlag,pwdFlag;

    /**
     * Handles the second SMS request, whose success starts the button countdown.
     */
    private com.zhy.http.okhttp.callback.Callback<ResultBean> codeCallBack;//短信验证码回调方法
    /**
     * Handles the first SMS request to msgUrl; on success it builds and sends the request that
     * codeCallBack handles.
     */
    private com.zhy.http.okhttp.callback.Callback<ResultBean<String>> callback;
    private com.zhy.http.okhttp.callback.Callback<ResultBean<Object>>  mFindCallBack;//手机找回密码接口回调
    /**
     * Holds the data string returned by msgUrl; it is sent back as preMsg and also hashed into
     * smsCode.
     */
    private String message="";
    /**
     * mSmsCode, mPwd and mPhone are read from the inputs just before a request and become its form
     * parameters.
     */
    private String mSmsCode;
    private String mPwd;
    private String mPhone;

    private String msgUrl= Constants.BASE_URL_V3+"sms/preSmsMsg";
    private String getCodeUrl=Constants.BASE_URL_V3+"sms/fopass";
    private String commitUrl=Constants.BASE_URL_V3+"login/fopass";

    /**
     * The title extra is read back in initWidget and shown in tvTitle.
     */
    public static void show(Context context,String title) {
        Intent i=new Intent(context,NewFindPwdActivity.class);
        i.putExtra("title",title);
        context.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through NewFindPwdActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_find_pwd;
    }

    @Override
    protected void initWindow() {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        mToolBar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewFindPwdActivity.this.finish();
            }
        });
        // An empty toolbar title leaves tvTitle as the only title shown.
        mToolBar.setTitle("");
        initListener();
        initEditText();
    }

    private void initEditText(){
        // Passes a per-field count to StringUtil.setEditTextInhibitInputSpace: 15 for the
        // password, 6 for the code and 11 for the phone.
        StringUtil.setEditTextInhibitInputSpace(mEtPwd,15);
        StringUtil.setEditTextInhibitInputSpace(mEtSmsCode,6);
        StringUtil.setEditTextInhibitInputSpace(mEtUserName,11);
    }

    private void initListener(){
        //账号编辑监听
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid phone enables the SMS button at once, but commit also needs codeFlag and
                // pwdFlag. An invalid phone disables both buttons.
                if(StringUtil.isValidPhone(s.toString().trim())){
                    phoneFlag=true;
                    setBtSmsStatus(true);
                    if(pwdFlag&&phoneFlag&&codeFlag){
                        setBtCommitStatus(true);
                    }else{
                        setBtCommitStatus(false);
                    }
                }else{
                    phoneFlag=false;
                    setBtSmsStatus(false);
                    setBtCommitStatus(false);
                }
            }
        });
        //短信验证码编辑监听
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())){
                    codeFlag=false;
                    setBtCommitStatus(false);
                }else if(s.toString().trim().length()>5){
                    codeFlag=true;
                    if(pwdFlag&&phoneFlag&&codeFlag){
                        setBtCommitStatus(true);
                    }else{
                        setBtCommitStatus(false);
                    }
                }else{
                    codeFlag=false;
                    setBtCommitStatus(false);
                }
            }
        });
        //密码编辑监听
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())){
                    pwdFlag=false;
                    setBtCommitStatus(false);
                }else if(s.toString().trim().length()>5){
                    pwdFlag=true;
                    if(pwdFlag&&phoneFlag&&codeFlag){
                        setBtCommitStatus(true);
                    }else{
                        setBtCommitStatus(false);
                    }
                }else{
                    pwdFlag=false;
                    setBtCommitStatus(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The three callbacks are built here and reused by every request. Each parses the response
        // body as JSON through AppContext.createGson() into a ResultBean of the matching type.
        codeCallBack = new com.zhy.http.okhttp.callback.Callback<ResultBean>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>(){}.getType();
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // The button was disabled in handleSmsCode, so each failure path re-enables it to
                // let the user retry.
                mBtSms.setEnabled(true);
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if(response !=null && response.isSuccess()){
                    // On success the button stays disabled and its countdown starts, so no new
                    // code can be requested until it ends.
                    mBtSms.startCountDown();
                    AppContext.showToast(response.getMsg());
                }else{
                    mBtSms.setEnabled(true);
                    AppContext.showToast(response.getMsg());
                }
            }
        };
        callback = new com.zhy.http.okhttp.callback.Callback<ResultBean<String>>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<String>>(){}.getType();
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                mBtSms.setEnabled(true);
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<String> response, int id) {
                if(response !=null && response.isSuccess()){
                    // The returned data becomes preMsg. smsCode is the MD5Util.encrypt result of
                    // StringUtils.getSubString(4,18,message), and the server receives both
                    // together with the phone number.
                    message=response.getData();
                    String smsCode= MD5Util.encrypt(StringUtils.getSubString(4,18,message));
                    Map<String, String> params=new HashMap<String, String>();
                    params.put("mobile",mPhone);
                    params.put("preMsg",message);
                    params.put("smsCode",smsCode);
                    OkHttpUtils
                            .post()
                            .params(params)
                            .tag(NewFindPwdActivity.this)
                            .url(getCodeUrl)
                            .build()
                            .execute(codeCallBack);
                }else if(response !=null && response.getCode()==-6){
                    // Response code -6 logs the user out, opens the login screen and closes this
                    // one.
                    mBtSms.setEnabled(true);
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(NewFindPwdActivity.this);
                    finish();
                }else{
                    mBtSms.setEnabled(true);
                    AppContext.showToast(response.getMsg());
                }
            }
        };

        mFindCallBack = new com.zhy.http.okhttp.callback.Callback<ResultBean<Object>>() {
            @Override
            public ResultBean<Object> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<Object>>(){}.getType();
                ResultBean<Object> bean = AppContext.createGson().fromJson(response.body().string(), type);
                return bean;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }
            @Override
            public void onResponse(ResultBean<Object> response, int id) {
                // Only response code 200 counts as a successful reset: its message is shown and
                // the screen closes.
                if(response!=null&&response.getCode()==200){
                    AppContext.showToast(response.getMsg());
                    NewFindPwdActivity.this.finish();
                }else if(response!=null&&response.getCode()==-6){
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(NewFindPwdActivity.this);
                    finish();
                }else{
                    AppContext.showToast(response.getMsg());
                }
            }
        };
    }

    @Override
    @OnClick({R.id.iv_hide_show_pwd,R.id.bt_sms,R.id.bt_commit})
    public void onClick(View v) {
        // ButterKnife's listeners from the ViewBinder call this for the three bound ids; the
        // switch picks the action by id.
        switch (v.getId()) {
            case R.id.bt_sms:
                handleSmsCode();
                break;
            case R.id.bt_commit:
                handleCommit();
                break;
            case R.id.iv_hide_show_pwd:
                if (!isShowingPwd) { // 显示密码明文，并改变图片
                    isShowingPwd = true;
                    // Switching between the visible-password and password input types shows or
                    // masks the text. The typeface is set again after each switch so both states
                    // use the same monospace font.
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPwd.setTypeface(Typeface.MONOSPACE);
                    iv_hide_show_pwd.setImageResource(R.drawable.icon_land_display);
                } else {
                    // 隐藏密码，并改变图片
                    isShowingPwd = false;
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtPwd.setTypeface(Typeface.MONOSPACE);
                    iv_hide_show_pwd.setImageResource(R.drawable.icon_land_hide);
                }
                break;
        }
    }

    private void handleCommit() {
        // prepareCommit returns true to abort, which happens when there is no network connection.
        if (prepareCommit()){
            return;
        }
        // Form fields are mobile, password and code, taken from the trimmed inputs in
        // prepareCommit.
        Map<String, String> params=new HashMap<String, String>();
        params.put("mobile",mPhone);
        params.put("password",mPwd);
        params.put("code", mSmsCode);
        ((PostFormBuilder)OkHttpUtils
                .post()
                .url(commitUrl)).params(params)
                .tag(this)
                .build()
                .execute(mFindCallBack);
    }

    /**
     * Returns true when the commit must stop. Otherwise it stores the trimmed phone, code and
     * password in the fields that handleCommit sends.
     */
    private boolean prepareCommit() {
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return true;
        }
        mPhone = mEtUserName.getText().toString().trim();
        mSmsCode = mEtSmsCode.getText().toString().trim();
        mPwd = mEtPwd.getText().toString().trim();
        return false;
    }

    /**
     * Enables or disables the SMS button and sets its text colour to match; the text watchers and
     * the SMS callbacks drive it.
     */
    private void setBtSmsStatus(boolean status){
        if (status){
            mBtSms.setEnabled(true);
            mBtSms.setTextColor(Color.parseColor("#1076cc"));
        }else {
            mBtSms.setEnabled(false);
            mBtSms.setTextColor(Color.parseColor("#c4c4c4"));
        }
    }

    /**
     * Commit state is shown by enabled state, text colour and background together; callers pass
     * true only when all three flags are set.
     */
    private void setBtCommitStatus(boolean status){
        if(status){
            bt_commit.setEnabled(true);
            bt_commit.setTextColor(0xffffffff);
            bt_commit.setBackgroundResource(R.drawable.commit_button);
        }else{
            bt_commit.setEnabled(false);
            bt_commit.setTextColor(Color.parseColor("#333333"));
            bt_commit.setBackgroundResource(R.drawable.img_nocontent_bg);
        }
    }

    /*发送短信验证码*/
    private void handleSmsCode(){
        // The button is disabled before validation, so a second tap cannot start another request
        // while one is running.
        mBtSms.setEnabled(false);
        mPhone = mEtUserName.getText().toString().trim();
        // The phone is checked again here because the button can also be tapped after it was
        // re-enabled following a failed request.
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
        // The first request goes to msgUrl; its data feeds the follow-up request built in
        // callback.
        Map<String, String> params=new HashMap<String, String>();
        ((PostFormBuilder)OkHttpUtils
                .post()
                .url(msgUrl)).params(params)
                .tag(this)
                .build()
                .execute(callback);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the button's countdown whenever the screen leaves the foreground.
        mBtSms.cancelCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback touches views after the
        // screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
