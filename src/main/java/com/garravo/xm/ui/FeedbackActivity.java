/*
 * Trims the typed text and checks it, then posts it with the login uid and token to the
 * Feedback/add path under AppContext's base URL. The send button is disabled while the request is
 * pending and re-enabled in both callbacks. The request is tagged with the activity so onDestroy
 * can cancel it.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.UIHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈: one text box; sending posts it and closes the screen on success.
 */
public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.bt_commit)
    Button btCommit;

    /**
     * Opens the screen with no extras; the text box is its only input.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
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

    @OnClick(R.id.bt_commit)
    @Override
    public void onClick(View v) {
        // Only the send button is bound, so the switch has a single case.
        switch (v.getId()) {
            case R.id.bt_commit:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        // Whitespace-only input trims to empty and is rejected just like no input. Without a
        // connection nothing is sent and the button stays enabled.
        String content = etContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            AppContext.showToast("请输入反馈内容");
            return;
        }
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return;
        }
        // Disabled before the request so a second tap cannot post the same text while the first is
        // pending.
        btCommit.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("content", content);
        OkHttpUtils.post()
                .url(AppContext.getInstance().getBaseURL() + "Feedback/add")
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
                        btCommit.setEnabled(true);
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // Re-enabled first, so the button works again whatever the body holds,
                        // including code -6 or a null parse. Success shows the server message and
                        // closes the screen. Code -6 drops the session and opens login. Other
                        // failures only show the message.
                        btCommit.setEnabled(true);
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            finish();
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(FeedbackActivity.this);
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
        // Cancels the pending post if the screen closes before the reply.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
