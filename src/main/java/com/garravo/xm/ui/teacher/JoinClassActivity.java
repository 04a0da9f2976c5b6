/*
 * Joins a class by an invitation code typed into the etClassName input. handleCommit runs
 * handlePrepare, then either posts Class/joinClass when the logged-in user has both a number and a
 * real name, or hands the code to JoinClassNoMessage and closes. A successful join opens
 * SClassSpaceAty for the returned class. The join request is tagged with this activity so that
 * onDestroy can cancel it.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import butterknife.Bind;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.JoinClassNoMessage;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class JoinClassActivity extends BaseActivity {
    @Bind(R.id.et_class_name)
    AppCompatEditText etClassName;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Trimmed invitation code, filled by handlePrepare and read by handleCommit for the request or
     * for the JoinClassNoMessage handoff.
     */
    private String code;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_class;
    }

    protected void initWidget() {
        super.initWidget();
        this.toolbar.setTitle("");
        this.toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        this.toolbar.setNavigationOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                JoinClassActivity.this.finish();
            }
        });
        this.btCommit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                JoinClassActivity.this.handleCommit();
            }
        });
    }

    private void handleCommit() {
        // Only proceeds when handlePrepare returns false, meaning there is a connection and a
        // non-empty code.
        if (!this.handlePrepare()) {
            // A user missing either the number or the real name skips the request and goes to
            // JoinClassNoMessage with the code and 2, after which this screen closes.
            if (!StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getNumber()) && !StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getRealName())) {
                Map<String, String> params = new HashMap();
                params.put("number", this.code);
                // The code is sent as number, together with a fixed type of 2 and the login
                // credentials; no wait dialog is shown for this request.
                params.put("type", "2");
                params.put("uid", AppContext.getInstance().getLoginUid());
                params.put("token", AppContext.getInstance().getLoginToken());
                String createCourseUrl = AppContext.getInstance().getBaseURL() + "Class/joinClass";
                PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(createCourseUrl);
                builder.params(params).tag(this).build().execute(new Callback<ResultBean<ClassInfo>>() {
                    public ResultBean<ClassInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean<ClassInfo>>() {
                        }.getType();
                        ResultBean<ClassInfo> result = (ResultBean) AppContext.createGson().fromJson(response.body().string(), type);
                        return result;
                    }

                    // Network failures and a null parsed reply both end here with a network error
                    // toast.
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.state_network_error);
                    }

                    public void onResponse(ResultBean<ClassInfo> response, int id) {
                        if (response != null) {
                            // A success opens the class space for the returned class, shows the
                            // server message and closes this screen.
                            if (response.isSuccess()) {
                                SClassSpaceAty.show(JoinClassActivity.this, (ClassInfo) response.getData(), 0);
                                AppContext.showToast(response.getMsg());
                                JoinClassActivity.this.finish();
                            } else if (response.getCode() == -6) {
                                AppContext.getInstance().Logout();
                                UIHelper.showLoginActivity(JoinClassActivity.this);
                            } else {
                                AppContext.showToast(response.getMsg());
                            }
                        } else {
                            this.onError((Call) null, (Exception) null, id);
                        }

                    }
                });
            } else {
                JoinClassNoMessage.show(this, this.code, 2);
                this.finish();
            }

        }
    }

    /**
     * Returns true to stop the commit: with no connection a toast is shown, and an empty trimmed
     * code puts an error on the field and focuses it.
     */
    private boolean handlePrepare() {
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return true;
        } else {
            this.code = this.etClassName.getText().toString().trim();
            if (TextUtils.isEmpty(this.code)) {
                this.etClassName.setError("邀请码不能为空");
                this.etClassName.requestFocus();
                return true;
            } else {
                return false;
            }
        }
    }

    protected void initWindow() {
        this.getWindow().addFlags(67108864);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels the join request if its reply is still pending when the screen goes away.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
