/*
 * Creates a class on the server from a class name and a course name, then routes to a follow-up
 * screen chosen by the launch type. initWidget wires the toolbar and commit button and sends a
 * Member/getTeacherVerify request, whose callback stores the verification status on the logged-in
 * user. handleCommit validates the inputs through handlePrepare and posts Class/createClass, and
 * the create callback combines that stored status with type to pick the next activity. Both
 * callbacks are built in initData, and requests tagged with this activity are cancelled in
 * onDestroy.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.garravo.xm.bean.TeaVerifyInfo;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.ClassNoticeActivity;
import com.garravo.xm.ui.MyClassListActivity;
import com.garravo.xm.ui.SSignListActivity;
import com.garravo.xm.ui.task.TPublishTaskActivity;
import com.garravo.xm.ui.tclasspage.TClassSpaceActivity;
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

public class CreateClassActivity extends BaseActivity {
    /**
     * Intent extra key for the launch type; show stores the value under it, and the create
     * callback switches on the value read into type.
     */
    public static final String TYPE = "TYPE";
    @Bind(R.id.et_class_name)
    AppCompatEditText etClassName;
    @Bind(R.id.et_course_name)
    AppCompatEditText etCourseName;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String classname;
    private String coursename;
    private Callback<ResultBean<ClassInfo>> mUserCallBack;
    private Callback<ResultBean<TeaVerifyInfo>> mTeaVerifyCallback;
    /**
     * Launch type that selects the screen opened after a successful create; values 1 to 5 each
     * have a case, and 0 or any other value falls to the class space screen for the new class.
     */
    private int type = 0;

    public CreateClassActivity() {
    }

    public static void show(Context context, int type) {
        Intent intent = new Intent(context, CreateClassActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // With a null bundle type keeps 0, so a successful create opens TClassSpaceActivity.
        if (bundle != null) {
            type = bundle.getInt(TYPE);
        }

        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_class;
    }

    protected void initData() {
        super.initData();
        // Handles the createClass reply; every outcome first hides the wait dialog that
        // handleCommit showed.
        this.mUserCallBack = new Callback<ResultBean<ClassInfo>>() {
            public ResultBean<ClassInfo> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<ClassInfo>>() {
                }.getType();
                ResultBean<ClassInfo> result = (ResultBean) AppContext.createGson().fromJson(response.body().string(), type);
                return result;
            }

            public void onError(Call call, Exception e, int id) {
                CreateClassActivity.this.hideWaitDialog();
            }

            public void onResponse(ResultBean<ClassInfo> response, int id) {
                CreateClassActivity.this.hideWaitDialog();
                if (response != null) {
                    // On success the toast is shown, one follow-up screen may open depending on
                    // type and the stored verification status, and the activity finishes in every
                    // case; for example, type 2 with a status other than 1 opens nothing and only
                    // closes this screen.
                    if (response.isSuccess()) {
                        AppContext.showToast(R.string.create_cloud_class_success);
                        switch (CreateClassActivity.this.type) {
                            case 1:
                                // The status read here is whatever the verify callback last saved
                                // on the login user, so it can predate the verify request sent in
                                // initWidget if that reply has not arrived yet.
                                if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
                                    TStartSignActivity.show(CreateClassActivity.this, null);

                                } else {
                                    SSignListActivity.show(CreateClassActivity.this, null);

                                }
                                break;
                            case 2:
                                if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
                                    // The new class's id: origin "3" posts CLASS_ID as the class.
                                    StartAnswerActivity.show(CreateClassActivity.this, response.getData().getClassId(), 3);
                                }
                                break;
                            case 3:
                                if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
                                    // isFrom 1 lists the homework of a class: the new one.
                                    TPublishTaskActivity.show(CreateClassActivity.this, response.getData(), 1);
                                }
                                break;
                            case 4:
                                if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
                                    TPublishNoticeActivity.show(CreateClassActivity.this, null);

                                } else {
                                    ClassNoticeActivity.show(CreateClassActivity.this, null);

                                }
                                break;
                            case 5:
                                MyClassListActivity.show(CreateClassActivity.this);
                                break;
                            default:
                                TClassSpaceActivity.show(CreateClassActivity.this, response.getData());

                        }
                        CreateClassActivity.this.finish();
                    } else if (response.getCode() == -6) {
                        AppContext.getInstance().Logout();
                        UIHelper.showLoginActivity(CreateClassActivity.this);
                        CreateClassActivity.this.finish();
                    } else {
                        AppContext.showToast(response.getMsg());
                    }
                } else {
                    // A null parsed reply is routed to onError, which only hides the dialog, so
                    // the user sees no message.
                    this.onError((Call) null, (Exception) null, 0);
                }

            }
        };
        // Handles the verify reply; only a successful, non-null reply changes anything, by writing
        // its status to the login user and saving it through updateUserInfo, while failures leave
        // the stored status as it was.
        this.mTeaVerifyCallback = new Callback<ResultBean<TeaVerifyInfo>>() {
            public ResultBean<TeaVerifyInfo> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<TeaVerifyInfo>>() {
                }.getType();
                ResultBean<TeaVerifyInfo> result = (ResultBean) AppContext.createGson().fromJson(response.body().string(), type);
                return result;
            }

            public void onError(Call call, Exception e, int id) {
            }

            public void onResponse(ResultBean<TeaVerifyInfo> response, int id) {
                if (response != null && response.isSuccess()) {
                    User user = AppContext.getInstance().getLoginUser();
                    user.setTeaVerifyStatus(((TeaVerifyInfo) response.getData()).getStatus());
                    AppContext.getInstance().updateUserInfo(user);
                }

            }
        };
    }

    protected void initWidget() {
        super.initWidget();
        // The same result code is set again in onResume, so it is in place again whenever the
        // screen returns to the front.
        setResult(3);
        this.toolbar.setTitle("");
        this.toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        this.toolbar.setNavigationOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CreateClassActivity.this.finish();
            }
        });
        this.btCommit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CreateClassActivity.this.handleCommit();
            }
        });
        // This request needs mTeaVerifyCallback from initData to exist already, and it carries the
        // login uid and token as form fields.
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        String createCourseUrl = AppContext.getInstance().getBaseURL() + "Member/getTeacherVerify";
        // Tagging with this activity lets onDestroy cancel the request.
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(createCourseUrl).tag(this);
        builder.params(params).build().execute(this.mTeaVerifyCallback);
    }

    private void handleCommit() {
        // handlePrepare returns true when the commit must stop, hence the negation; the wait
        // dialog is only shown once the request is about to go out.
        if (!this.handlePrepare()) {
            this.showWaitDialog("提交中...");
            Map<String, String> params = new HashMap<>();
            // Sends classname and coursename, which handlePrepare has just trimmed from the
            // inputs.
            params.put("className", this.classname);
            params.put("courseName", this.coursename);
            params.put("uid", AppContext.getInstance().getLoginUid());
            params.put("token", AppContext.getInstance().getLoginToken());
            String createCourseUrl = AppContext.getInstance().getBaseURL() + "Class/createClass";
            PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(createCourseUrl);
            builder.params(params).tag(this).build().execute(this.mUserCallBack);
        }
    }

    /**
     * Returns true to block the commit and false when it may proceed. With no connection it shows
     * a toast; otherwise both inputs are trimmed into the fields and the first empty one gets an
     * error and focus, so an input of three spaces counts as empty, and the course name is only
     * checked once the class name passes.
     */
    private boolean handlePrepare() {
        if (!TDevice.hasInternet()) {
            AppContext.showToast(R.string.tip_no_internet);
            return true;
        } else {
            this.classname = this.etClassName.getText().toString().trim();
            this.coursename = this.etCourseName.getText().toString().trim();
            if (TextUtils.isEmpty(this.classname)) {
                this.etClassName.setError(this.getString(R.string.msg_classname_empty));
                this.etClassName.requestFocus();
                return true;
            } else if (TextUtils.isEmpty(this.coursename)) {
                this.etCourseName.setError(this.getString(R.string.msg_coursename_empty));
                this.etCourseName.requestFocus();
                return true;
            } else {
                return false;
            }
        }
    }

    protected void initWindow() {
        this.getWindow().addFlags(67108864);
    }

    protected void onResume() {
        super.onResume();
        this.setResult(3);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity, including a verify or create request
        // whose reply has not yet arrived.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
