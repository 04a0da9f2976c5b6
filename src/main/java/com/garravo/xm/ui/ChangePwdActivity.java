/*
 * Lets the logged-in user set a new password after confirming an SMS code sent to the mobile
 * number stored on the login user. Tapping the SMS button first posts to the pre-message endpoint.
 * Its callback derives a request code from the returned text and posts a second request that sends
 * the SMS, whose callback starts the button's countdown. Two text watchers keep the commit button
 * disabled until both fields hold at least six trimmed characters, and a successful commit marks
 * the user as having a password. The three callbacks are built in initData and kept as shared
 * fields, and every request is tagged with the activity so that onDestroy can cancel it.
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
import android.text.TextWatcher;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseActivity;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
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

import okhttp3.Call;
import okhttp3.Response;

public class ChangePwdActivity extends BaseActivity {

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
    /**
     * Text shown in tvTitle, read from the "title" extra that show puts on the intent.
     */
    private String title;

    /**
     * False means the next tap on the eye icon switches the password field to visible text; each
     * tap flips it.
     */
    private boolean isShowingPwd;
    private String mPhone;
    /**
     * codeFlag and pwdFlag are set by the two text watchers when their field has more than five
     * trimmed characters; the commit button is enabled only when both are true.
     */
    private boolean codeFlag;
    private boolean pwdFlag;
    /**
     * Holds the pre-message returned by the first SMS step; it is sent back unchanged as preMsg in
     * the second request.
     */
    private String message = "";
    /**
     * mSmsCode and mPwd are filled by prepareCommit just before the commit request reads them.
     */
    private String mSmsCode;
    private String mPwd;
    /**
     * Three endpoints under BASE_URL_V3: msgUrl is the first SMS step, getCodeUrl the second, and
     * commitUrl the final password submit.
     */
    private String msgUrl = Constants.BASE_URL_V3 + "sms/preSmsMsg";
    private String getCodeUrl = Constants.BASE_URL_V3 + "sms/fopass";
    private String commitUrl = Constants.BASE_URL_V3 + "login/fopass";
    /**
     * callback handles the msgUrl reply, codeCallBack the getCodeUrl reply and mFindCallBack the
     * commit reply; all three stay null until initData assigns them.
     */
    private Callback<ResultBean<String>> callback;
    private Callback<ResultBean> codeCallBack;
    private Callback<ResultBean<Object>> mFindCallBack;


    /**
     * Starts this screen with the given title stored under the "title" key, which initView reads
     * back.
     */
    public static void show(Context context, String title) {
        Intent intent = new Intent(context,ChangePwdActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Adds the translucent-status window flag so the layout draws under the status bar.
        setTranslucentStatus(true);
    }


    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags as
     * they were; this class only ever passes true.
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
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initView() {

        title = getIntent().getStringExtra("title");
        // The number sent in every request is read once here from the login user; the user never
        // types it on this screen.
        mPhone = AppContext.getInstance().getLoginUser().getMobile();

        tvTitle.setText(title);

        mToolBar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty toolbar title leaves tvTitle as the only visible title text.
        mToolBar.setTitle("");
        initListener();
        initEditText();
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

            @Override
            public void afterTextChanged(Editable s) {

                // The trimmed length decides the outcome: empty or one to five characters clears
                // codeFlag, and six or more sets it. For example, "123456" with a six-character
                // password already entered enables commit, and deleting one digit disables it
                // again.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    codeFlag = false;
                    setBtCommitStatus(false);
                } else if (s.toString().trim().length() > 5) {
                    codeFlag = true;
                    // Both login branches apply the same test, so the button state depends only on
                    // the two flags.
                    if (AppContext.getInstance().isLogin()) {
                        if (pwdFlag && codeFlag) {
                            setBtCommitStatus(true);
                        } else {
                            setBtCommitStatus(false);
                        }
                    } else {
                        if (pwdFlag && codeFlag) {
                            setBtCommitStatus(true);
                        } else {
                            setBtCommitStatus(false);
                        }
                    }
                } else {
                    codeFlag = false;
                    setBtCommitStatus(false);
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

            @Override
            public void afterTextChanged(Editable s) {

                // The same rule applies to the password field: "abc12" leaves pwdFlag false, while
                // "abc123" sets it and enables commit if codeFlag is already true.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    pwdFlag = false;
                    setBtCommitStatus(false);
                } else if ( s.toString().trim().length() > 5) {
                  pwdFlag = true;
                if (AppContext.getInstance().isLogin()) {
                    if (pwdFlag && codeFlag) {
                        setBtCommitStatus(true);
                    } else {
                        setBtCommitStatus(false);
                    }
                } else {
                    if (pwdFlag && codeFlag) {
                        setBtCommitStatus(true);
                    } else {
                        setBtCommitStatus(false);
                    }
                }
            } else {
                pwdFlag = false;
                setBtCommitStatus(false);
            }
            }
        });
    }

    @Override
    public void initData() {
        // Handles the second SMS step, the reply to the request built inside callback with mobile,
        // preMsg and smsCode.
        codeCallBack = new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure re-enables the SMS button that handleSmsCode disabled, so the
                // user can retry.
                mBtSms.setEnabled(true);
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {

                // Only a successful reply starts the countdown on the still-disabled button; any
                // other reply re-enables it and shows the server's message.
                if (response != null && response.isSuccess()) {
                    mBtSms.startCountDown();
                    AppContext.showToast(response.getMsg());
                } else {
                    mBtSms.setEnabled(true);
                    AppContext.showToast(response.getMsg());
                }
            }
        };

        // Handles the first SMS step; on success it chains straight into the second request using
        // the returned pre-message.
        callback = new Callback<ResultBean<String>>() {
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
            }

            @Override
            public void onResponse(ResultBean<String> response, int id) {

                if (response != null && response.isSuccess()) {

                    message = response.getData();

                    // The SMS request code is the MD5 of a slice of the pre-message
                    String code = MD5Util.encrypt(StringUtils.getSubString(4, 18, message));
                    Log.i("CP","PreMsg received");


                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mPhone);
                    params.put("preMsg", message);
                    params.put("smsCode", code);

                    // The second request is also tagged with the activity, so onDestroy cancels it
                    // together with the others.
                    OkHttpUtils
                            .post()
                            .params(params)
                            .tag(ChangePwdActivity.this)
                            .url(getCodeUrl)
                            .build()
                            .execute(codeCallBack);


                } else if (response != null && response.getCode() == -6) {
                    // A reply code of -6 re-enables the button, logs the user out, opens the login
                    // screen and closes this one.
                    mBtSms.setEnabled(true);
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(ChangePwdActivity.this);
                    finish();
                } else {
                    mBtSms.setEnabled(true);
                    AppContext.showToast(response.getMsg());
                }
            }
        };

        // Handles the commit reply; success is judged by code 200 here rather than by isSuccess as
        // in the SMS callbacks.
        mFindCallBack = new Callback<ResultBean<Object>>() {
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
            }

            @Override
            public void onResponse(ResultBean<Object> response, int id) {

                if (response != null && response.getCode() == 200) {
                    AppContext.showToast("密码设置成功");
                    // The cached login user is marked with hasPassword 1 and saved through
                    // updateUserInfo before the screen closes.
                    User user = AppContext.getInstance().getLoginUser();
                    user.setHasPassword(1);
                    AppContext.getInstance().updateUserInfo(user);
                    finish();
                } else if (response != null && response.getCode() == -6) {
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(ChangePwdActivity.this);
                    finish();
                } else {
                    AppContext.showToast(response.getMsg());
                }
            }
        };

    }

    @OnClick({R.id.bt_sms,R.id.bt_commit,R.id.iv_hide_show_pwd})
    @Override
    public void onClick(View v) {
        // One handler serves the three views that have click listeners; the view id selects the
        // SMS request, the commit, or the password visibility toggle.
        switch (v.getId()) {
            case R.id.bt_sms:
                handleSmsCode();
                break;
            case R.id.bt_commit:
                handleCommit();
                break;
            case R.id.iv_hide_show_pwd:
                if (!isShowingPwd) {
                    isShowingPwd = true;

                    // After each input type change the typeface is set to monospace again, so the
                    // visible and hidden states use the same font.
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPwd.setTypeface(Typeface.MONOSPACE);
                    iv_hide_show_pwd.setImageResource(R.drawable.icon_land_display);
                } else {
                    isShowingPwd = false;
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPwd.setTypeface(Typeface.MONOSPACE);
                    iv_hide_show_pwd.setImageResource(R.drawable.icon_land_hide);
                }
                break;
        }
    }

    /**
     * Sends only when prepareCommit returns false; a true result means the commit was stopped
     * because there is no connection.
     */
    private void handleCommit() {
        if (!prepareCommit()) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mPhone);
            params.put("password", mPwd);
            params.put("code", mSmsCode);
            OkHttpUtils
                    .post()
                    .url(commitUrl)
                    .params(params)
                    .tag(this)
                    .build()
                    .execute(mFindCallBack);
        }
    }

    /**
     * Returns true to block the commit when TDevice reports no internet. Otherwise it copies the
     * trimmed text of both fields into mSmsCode and mPwd and returns false.
     */
    private boolean prepareCommit() {
        boolean result = false;
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            result = true;
        } else {
            mSmsCode = mEtSmsCode.getText().toString().trim();
            mPwd = mEtPwd.getText().toString().trim();

        }
        return result;
    }

    /**
     * The enabled state pairs white text with the commit_onclick background, and the disabled
     * state pairs #333333 text with img_nocontent_bg.
     */
    private void setBtCommitStatus(boolean flag) {

        if (flag) {
            bt_commit.setEnabled(true);
            bt_commit.setTextColor(Color.WHITE);
            bt_commit.setBackgroundResource(R.drawable.commit_onclick);
        } else {
            bt_commit.setEnabled(false);
            bt_commit.setTextColor(Color.parseColor("#333333"));
            bt_commit.setBackgroundResource(R.drawable.img_nocontent_bg);
        }
    }

    private void handleSmsCode() {

        // Disabled before sending; each failure path in the two SMS callbacks re-enables it, and
        // success hands it to the countdown.
        mBtSms.setEnabled(false);

        // The first step sends an empty parameter map; the phone number is only sent in the second
        // step.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils
                .post()
                .url(msgUrl)
                .params(params)
                .tag(this)
                .build()
                .execute(callback);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the SMS countdown whenever the screen leaves the foreground.
        mBtSms.cancelCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request still running under this activity's tag, covering both SMS steps
        // and the commit.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
