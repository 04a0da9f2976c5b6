/*
 * Lets a user who lacks profile details fill in two fields, save them to the server, and then join
 * a class. initBundle takes the class code and type from intent extras. On commit, handlePrepare
 * validates the input; if it passes, a wait dialog shows and the values go to
 * Member/update_userinfo. mUserCallBack calls joinClassVerify only when that update succeeds.
 * joinClassVerify posts the code and type to Class/joinClass and, on success, opens the class
 * space and closes this screen. Both requests are tagged with the activity so that onDestroy
 * cancels them.
 */
package com.garravo.xm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 无个人信息加入班级
 */
public class JoinClassNoMessage extends BaseActivity {
    @Bind(R.id.et_class_name)
    AppCompatEditText etClassName;
    @Bind(R.id.et_course_name)
    AppCompatEditText etCourseName;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built once in initData so each commit reuses it. Both onError and onResponse hide the wait
     * dialog and enable btCommit.
     */
    private com.zhy.http.okhttp.callback.Callback<ResultBean<User>> mUserCallBack;


    @Override
    protected int getContentView() {
        return R.layout.activity_join_class_no_message;
    }

    public static void show(Context mContext, String code,int type) {
        Intent i = new Intent(mContext, JoinClassNoMessage.class);
        i.putExtra("code", code);
        i.putExtra("type", type);
        mContext.startActivity(i);
    }

    private String code;
    private int type;

    /**
     * Reads the extras here so code and type are set before joinClassVerify uses them; type
     * defaults to 0 when absent.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        code = getIntent().getStringExtra("code");
        type = getIntent().getIntExtra("type", 0);
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        mUserCallBack = new com.zhy.http.okhttp.callback.Callback<ResultBean<User>>() {
            @Override
            public ResultBean<User> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<User>>() {
                }.getType();
                ResultBean<User> bean = AppContext.createGson().fromJson(response.body().string(), type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                btCommit.setEnabled(true);
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<User> response, int id) {
                hideWaitDialog();
                btCommit.setEnabled(true);
                // Code -6 sends the user to login and logs out. Other failures show the server's
                // message.
                if (response != null && response.getCode() == -6) {
                    UIHelper.showLoginActivity(JoinClassNoMessage.this);
                    AppContext.getInstance().Logout();
                } else if (response != null && response.isSuccess()) {
                    // The join request goes out first. The returned user is then saved with the
                    // current login token copied onto it, so the stored token stays the same.
                    joinClassVerify(code,type);
                    User user = response.getData();
                    if (user != null) {
                        user.setToken(AppContext.getInstance().getLoginUser().getToken());
                        AppContext.getInstance().saveUserInfo(user);
                    }
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                }
            }
        };
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCommit();
            }
        });

    }

    /**
     * handlePrepare returns true when the input is rejected, so the request is sent only when it
     * returns false. classname is sent as number and coursename as realName.
     */
    private void handleCommit() {
        if (!handlePrepare()) {
            showWaitDialog();
            String mUlr = AppContext.getInstance().getBaseURL() + "Member/update_userinfo";

            Map<String, String> params = new HashMap<>();
            params.put("uid", AppContext.getInstance().getLoginUid());
            params.put("token", AppContext.getInstance().getLoginToken());
            params.put("number", classname);
            params.put("realName", coursename);

            OkHttpUtils.post().params(params).tag(this).url(mUlr).build().execute(mUserCallBack);

        }
    }

    private String classname;
    private String coursename;

    /**
     * Checks connectivity first, then the value read into coursename, then the one read into
     * classname. It stops at the first failure and shows a toast, or sets a field error and moves
     * focus to that field. Both values are trimmed, so input of only spaces counts as empty. It
     * returns false only when every check passes, leaving classname and coursename filled for
     * handleCommit.
     */
    private boolean handlePrepare() {
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return true;
        }
        classname = etClassName.getText().toString().trim();
        coursename = etCourseName.getText().toString().trim();
        if (StringUtils.isEmpty(coursename)) {
            etCourseName.setError("姓名不能为空");
            etCourseName.requestFocus();
            return true;
        }
        if (StringUtils.isEmpty(classname)) {
            etClassName.setError("学号不能为空");
            etClassName.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(0x04000000);
    }

    /**
     * Sends the stored class code as number, with type as a string. On success it opens
     * SClassSpaceAty with the returned class, shows the message and finishes. Code -6 opens login
     * without logging out, unlike the profile callback. Other failures show the message, and a
     * null result is handled as a network error.
     */
    private void joinClassVerify(String number,int type) {

        Map<String, String> params = new HashMap<>();
        params.put("number", number);
        params.put("type", type + "");
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());

        String joinWithCode = AppContext.getInstance().getBaseURL() + "Class/joinClass";

        ((PostFormBuilder) OkHttpUtils.post().url(joinWithCode)).params(params).tag(this).build().execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<ClassInfo>>() {
            @Override
            public ResultBean<ClassInfo> parseNetworkResponse(Response response, int id) throws Exception {
                ResultBean<ClassInfo> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<ClassInfo>>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<ClassInfo> response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        SClassSpaceAty.show(JoinClassNoMessage.this, response.getData(),0);
                        AppContext.showToast(response.getMsg());
                        finish();
                    } else if(response.getCode()==-6) {
                        UIHelper.showLoginActivity(JoinClassNoMessage.this);
                    }else{
                        AppContext.showToast(response.getMsg());
                    }
                } else {
                    onError(null, null, id);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight that was tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Overrides the base wait dialog so that neither the back key nor an outside touch can dismiss
     * it. It creates one dialog and reuses it, updating only the message on later calls. When the
     * activity is not visible it shows nothing and returns null.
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

}
