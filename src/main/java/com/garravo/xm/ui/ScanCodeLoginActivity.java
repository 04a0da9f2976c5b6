/*
 * Stores the scanned code from the intent and waits for the user. Confirm posts the code with the
 * logged-in uid and token to login/scanLogin. Cancel or the back arrow closes the screen without
 * sending anything. The confirm button is disabled while the request runs and is re-enabled in
 * both callbacks. onDestroy cancels a request still tagged with this activity.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.UIHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Scan-to-login: the scanner passes the whole "LOGIN…" text. Confirming posts it with the
 * logged-in user's uid and token, so the device that shows the code gets signed in.
 */
public class ScanCodeLoginActivity extends BaseActivity {

    public static final String BUNDLE_KEY_CODE = "BUNDLE_KEY_CODE";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.btn_cancel)
    Button btnCancel;

    private String code;

    public static void show(Context context, String code) {
        Intent intent = new Intent(context, ScanCodeLoginActivity.class);
        intent.putExtra(BUNDLE_KEY_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_code_login;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The code must be stored here before any click can reach confirmLogin.
        code = getIntent().getStringExtra(BUNDLE_KEY_CODE);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    @Override
    public void onClick(View v) {
        // Both buttons share this method, and the view id picks the action.
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirmLogin();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void confirmLogin() {
        // The button is disabled first, so repeated taps while the request is in flight cannot
        // send the code again. Both onError and onResponse turn it back on.
        btnConfirm.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("code", code);
        OkHttpUtils.post()
                .url(Constants.BASE_URL_V3 + "login/scanLogin")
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
                        // After a network failure the button comes back, so the user can retry.
                        btnConfirm.setEnabled(true);
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // The button is re-enabled before the branches, so it works again even
                        // when the reply is null and nothing else happens.
                        btnConfirm.setEnabled(true);
                        // Success shows the server message and closes the screen. Code -6 logs out
                        // and opens login. Any other non-null reply shows its message and keeps
                        // the screen open for another try.
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            finish();
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(ScanCodeLoginActivity.this);
                            finish();
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the login request if it is still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
