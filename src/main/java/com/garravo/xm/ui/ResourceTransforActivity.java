/*
 * Posts the scanned code, with the logged-in uid and token, to dzxy/bindScreen as soon as the
 * screen opens. It then writes the reply's message, or a network error, into the text view.
 * initBundle must store the code before initWidget starts the request. The button only closes the
 * screen, and onDestroy cancels a request still tagged with this activity.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.UIHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * E-campus transfer: the scanner passes the classroom screen's whole "DZXY…" text. On open it
 * posts the code so the resource or question sent before (dzxy/sendResource, dzxy/sendSelfTest)
 * goes to that screen, and shows the server's reply.
 */
public class ResourceTransforActivity extends BaseActivity {

    public static final String BUNDLE_KEY_CODE = "BUNDLE_KEY_CODE";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_context)
    TextView tvContext;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    private String code;

    public static void show(Context context, String code) {
        Intent intent = new Intent(context, ResourceTransforActivity.class);
        intent.putExtra(BUNDLE_KEY_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_resource_transfor;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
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
        // This placeholder stays until a reply arrives. It also stays if the reply parses to null.
        tvContext.setText("正在发送…");
        // The post happens immediately; there is no confirm step before sending.
        bindScreen();
    }

    private void bindScreen() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("code", code);
        OkHttpUtils.post()
                .url(AppContext.getInstance().getBaseURL() + "dzxy/bindScreen")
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
                        // A network failure replaces the placeholder with the error string.
                        tvContext.setText(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // Code -6 is checked before the message branch. It logs the user out,
                        // opens the login screen and closes this one instead of showing text.
                        if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(ResourceTransforActivity.this);
                            finish();
                        } else if (response != null) {
                            // The reply text is shown for success and failure alike.
                            tvContext.setText(response.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    @Override
    public void onClick(View v) {
        // The button sends nothing; it only closes the screen.
        switch (v.getId()) {
            case R.id.btn_confirm:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the bind request if it is still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
