/*
 * Runs a chain of three requests against the v3 endpoints. handleSmsCode checks the typed number
 * and posts an empty form to msgUrl. Its success passes the returned string to requestSmsCode, and
 * only that second call's success starts the button countdown. handleCommit then sends the
 * remembered mPhone with the typed code to commitUrl. The SMS button stays disabled while the
 * first two requests run and is re-enabled on each of their failure paths. Every request is tagged
 * with the activity so onDestroy can cancel them.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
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

/**
 * Changes the bound phone number with an SMS code sent to the new number. The code request is
 * the same two-step flow as ChangePwdActivity: pre-message first, then the code request signed
 * with the MD5 of a slice of it. On success the stored user's mobile is updated.
 */
public class ChangePhoneActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_phone_number)
    AppCompatEditText mEtPhone;
    @Bind(R.id.et_smscode)
    AppCompatEditText mEtSmsCode;
    @Bind(R.id.bt_sms)
    CountDownButton mBtSms;
    @Bind(R.id.bt_commit)
    Button btCommit;

    /**
     * The data string from this endpoint feeds requestSmsCode both as the preMsg parameter and as
     * the source of the smsCode value.
     */
    private String msgUrl = Constants.BASE_URL_V3 + "sms/preSmsMsg";
    /**
     * Both changeMobile paths share the last segment: getCodeUrl sits under sms and asks for the
     * code, while commitUrl sits under login and receives the code with the number.
     */
    private String getCodeUrl = Constants.BASE_URL_V3 + "sms/changeMobile";
    private String commitUrl = Constants.BASE_URL_V3 + "login/changeMobile";
    /**
     * The number the code was asked for; the commit sends this one, so editing the field after
     * asking does not change the target number.
     */
    private String mPhone;

    /**
     * Starts the screen with no extras; all input comes from the two fields and the logged-in
     * session in AppContext.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // An empty title leaves only the back arrow on the toolbar, and the arrow finishes the
        // screen.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 11 and 6 are the limits passed to the helper for the phone and code fields.
        StringUtil.setEditTextInhibitInputSpace(mEtPhone, 11);
        StringUtil.setEditTextInhibitInputSpace(mEtSmsCode, 6);
    }

    @OnClick({R.id.bt_sms, R.id.bt_commit})
    @Override
    public void onClick(View v) {
        // Both bound buttons land here; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.bt_sms:
                handleSmsCode();
                break;
            case R.id.bt_commit:
                handleCommit();
                break;
        }
    }

    private void handleSmsCode() {
        // Checks run in order: empty, then format, then connectivity. Each failure shows a toast
        // and returns with the button still enabled and mPhone unchanged.
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToast(R.string.msg_phone_empty);
            return;
        }
        if (!StringUtil.isValidPhone(phone)) {
            AppContext.showToast(R.string.msg_phone_invalidate);
            return;
        }
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return;
        }
        // mPhone is recorded before the network call, so the commit uses this number even if the
        // field is edited afterwards. Disabling the button stops a second chain from starting
        // while this one runs.
        mPhone = phone;
        mBtSms.setEnabled(false);
        OkHttpUtils.post()
                .url(msgUrl)
                .params(new HashMap<String, String>())
                .tag(this)
                .build()
                .execute(new Callback<ResultBean<String>>() {
                    @Override
                    public ResultBean<String> parseNetworkResponse(Response response, int id) throws Exception {
                        // The TypeToken keeps the String type argument, so Gson fills data as a
                        // string for requestSmsCode.
                        Type type = new TypeToken<ResultBean<String>>() {
                        }.getType();
                        return AppContext.createGson().fromJson(response.body().string(), type);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mBtSms.setEnabled(true);
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response, int id) {
                        // There are three outcomes. Success continues to requestSmsCode with the
                        // button still disabled. Code -6 clears the session, opens login and
                        // closes this screen. Anything else re-enables the button and shows the
                        // server message, or shows nothing if parsing yielded null.
                        if (response != null && response.isSuccess()) {
                            requestSmsCode(response.getData());
                        } else if (response != null && response.getCode() == -6) {
                            mBtSms.setEnabled(true);
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(ChangePhoneActivity.this);
                            finish();
                        } else {
                            mBtSms.setEnabled(true);
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The SMS request code is the MD5 of characters 4..18 of the pre-message.
     */
    private void requestSmsCode(String preMsg) {
        Map<String, String> params = new HashMap<>();
        // uid and token come from the current login, and mobile is the number saved by
        // handleSmsCode rather than a fresh read of the field.
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("mobile", mPhone);
        params.put("preMsg", preMsg);
        params.put("smsCode", MD5Util.encrypt(StringUtils.getSubString(4, 18, preMsg)));
        OkHttpUtils.post()
                .url(getCodeUrl)
                .params(params)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Parsed as a raw ResultBean because only success and msg are read.
                        return AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mBtSms.setEnabled(true);
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // This is the only place the countdown starts. On failure the button is
                        // re-enabled, and a retry runs the whole chain again from the pre-message.
                        if (response != null && response.isSuccess()) {
                            mBtSms.startCountDown();
                            AppContext.showToast(response.getMsg());
                        } else {
                            mBtSms.setEnabled(true);
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    private void handleCommit() {
        String code = mEtSmsCode.getText().toString().trim();
        // An empty mPhone means handleSmsCode has never got past its checks on this screen, so the
        // commit is refused before the code or connectivity are looked at.
        if (StringUtils.isEmpty(mPhone)) {
            AppContext.showToast("请先获取验证码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            AppContext.showToast(R.string.msg_sms_code_empty);
            return;
        }
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return;
        }
        // Captured in a final local so the success callback stores exactly the number that was
        // sent, even if a later SMS request changes mPhone before the reply arrives.
        final String mobile = mPhone;
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("mobile", mobile);
        params.put("code", code);
        OkHttpUtils.post()
                .url(commitUrl)
                .params(params)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        return AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No button was disabled for the commit, so this path only shows the
                        // toast.
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // On success the cached login user gets the new mobile and is saved
                        // through updateUserInfo before the screen closes. Code -6 logs out the
                        // same way handleSmsCode does.
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast("手机号更换成功");
                            User user = AppContext.getInstance().getLoginUser();
                            user.setMobile(mobile);
                            AppContext.getInstance().updateUserInfo(user);
                            finish();
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(ChangePhoneActivity.this);
                            finish();
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the button's countdown when the screen leaves the foreground; pending requests are
        // only cancelled later, by tag, in onDestroy.
        mBtSms.cancelCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any requests still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
