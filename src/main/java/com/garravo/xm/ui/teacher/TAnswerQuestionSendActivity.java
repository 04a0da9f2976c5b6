/*
 * Teacher screen that previews one question in a WebView, lets the teacher pick an answer time and
 * then creates a timed answer session on the server. The question arrives as a Praxis extra and is
 * turned to JSON, which a bundled HTML page receives through its init function once it has loaded.
 * Tapping send either posts straight away with the class id from the intent (when isFrom is "3")
 * or first fetches the teacher's classes and lets them choose in a ClassChooseDialog. A successful
 * post clears the activities registered with ActivityFinishUtil and opens TAnsweringActivity with
 * the returned session.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.AnswerWebBean;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.dialog.ClassChooseDialog;
import com.garravo.xm.util.ActivityFinishUtil;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TAnswerQuestionSendActivity extends BaseActivity {

    private static final String BUNDLE_DATA = "BUNDLE_DATA";
    private static final String ISFROM = "ISFROM";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_task_content)
    WebView webTaskContent;
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.rb_time1)
    RadioButton rbTime1;
    @Bind(R.id.rb_time2)
    RadioButton rbTime2;
    @Bind(R.id.rb_time3)
    RadioButton rbTime3;
    @Bind(R.id.tv_cancel_answer)
    TextView tvCancelAnswer;
    @Bind(R.id.tv_answer_send)
    TextView tvAnswerSend;
    @Bind(R.id.ll_answer_bottom)
    LinearLayout llAnswerBottom;

    private int tSubject;
    /**
     * Starts as "300", the same value rb_time2 sets, so sending without tapping a time button
     * creates a 300-second session.
     */
    private String answerDuration = "300";
    /**
     * Kept in a field because onPageFinished runs later and needs the JSON built in initWebView.
     */
    private String answerJson;
    /**
     * Local asset page; onPageFinished calls its init function with the question JSON.
     */
    private String Url = "file:///android_asset/ceshi/answer.html";
    private Praxis mDataBean;
    /**
     * class_id starts as the intent value and is replaced by the classes chosen in the dialog, as
     * a comma-separated list.
     */
    private String isFrom, class_id,courseId,courseName;

    @Bind(R.id.main_view)
    RelativeLayout mainView;

    /**
     * Held in a field so hideClassChooseDialog can dismiss the dialog after a confirm; it stays
     * null until a class list request succeeds.
     */
    private ClassChooseDialog classChooseDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_t_answer_send;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen so that ActivityFinishUtil.clearActivity, called after a
        // successful commit, can close it; onDestroy removes it again.
        ActivityFinishUtil.addActivity(this);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityFinishUtil.removeActivity(this);
    }

    /**
     * The extra keys must match those read in initBundle, and dataBean travels as a Serializable
     * extra because initBundle reads it with getSerializableExtra.
     */
    public static void show(Context context,String courseId,String courseName, Praxis dataBean, String class_id, String isFrom) {
        Intent intent = new Intent(context, TAnswerQuestionSendActivity.class);
        intent.putExtra(BUNDLE_DATA, dataBean);
        intent.putExtra(ISFROM, isFrom);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_NAME", courseName);
        intent.putExtra("CLASS_ID", class_id);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads from getIntent() rather than the bundle argument; initWebView dereferences
        // mDataBean, so this must have run before initWidget.
        mDataBean = (Praxis) getIntent().getSerializableExtra(BUNDLE_DATA);
        isFrom = getIntent().getStringExtra(ISFROM);
        class_id = getIntent().getStringExtra("CLASS_ID");
        courseId=getIntent().getStringExtra("COURSE_ID");
        courseName=getIntent().getStringExtra("COURSE_NAME");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        // The back arrow finishes the activity without sending anything, the same as the cancel
        // text.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWebView();
    }

    @OnClick({R.id.rb_time1, R.id.rb_time2, R.id.rb_time3, R.id.tv_cancel_answer, R.id.tv_answer_send})
    public void onViewClicked(View view) {
        // The three time buttons only store a duration in seconds (180, 300 or 600); only the send
        // text triggers a network request.
        switch (view.getId()) {
            case R.id.rb_time1:
                answerDuration = "180";
                break;
            case R.id.rb_time2:
                answerDuration = "300";
                break;
            case R.id.rb_time3:
                answerDuration = "600";
                break;
            case R.id.tv_cancel_answer:
                finish();
                break;
            case R.id.tv_answer_send:
                if (StringUtils.isEmpty(answerDuration)) {
                    AppContext.showToast("请选择答题时间");
                    return;
                }
                // For isFrom "3" the class id came with the intent and the post goes out at once;
                // any other value asks for the class list so the teacher chooses classes first.
                if (isFrom.equals("3")) {
                    commit();
                }
                else {
                    requestClassList();
                }
                break;
        }
    }

    private void initWebView() {
        // Fills the page model from the question with fixed values (status 0, answerStatus 1,
        // isTeacher 1, an empty time and an empty student answer), so the page renders a teacher's
        // preview with no answer yet.
        AnswerWebBean answerWebBean = new AnswerWebBean();
        answerWebBean.setTitle(mDataBean.getTitle());
        answerWebBean.setTime("");
        answerWebBean.setAnswers(mDataBean.getAnswers());
        answerWebBean.setStatus(0);
        answerWebBean.setAnswerStatus(1);
        answerWebBean.setIsTeacher(1);
        answerWebBean.setStuAnswer("");
        answerWebBean.settSubject(mDataBean.getTSubject());
        answerWebBean.setAnalyse(mDataBean.getAnalyse());
        answerJson = AppContext.createGson().toJson(answerWebBean);
        Log.i("webTaskContent", answerJson);

        if (!TextUtils.isEmpty(answerJson)) {
            InitTaskWeb.initWebView(webTaskContent, this);
            webTaskContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    //加载完成后显示
                    if (newProgress == 100) {
                        // The WebView is made visible only when loading reaches 100 percent.
                        webTaskContent.setVisibility(View.VISIBLE);
                    }
                }
            });

            webTaskContent.loadUrl(Url);
            //设置 WebViewClient 使点击加载的网页在当前页加载
            webTaskContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Doubles each backslash so the JSON survives being placed inside a JavaScript
                    // string literal; for example the JSON text a\nb becomes a\\nb in the script,
                    // and the literal parses back to a\nb before init sees it.
                    String answerJson1 = answerJson.replaceAll("\\\\","\\\\\\\\");
                    view.loadUrl("javascript:init('" + answerJson1 + "')");
                }

            });

        }
    }

    private void commit() {
        showWaitDialog(R.string.submit_ing);
        // Joins the options whose isCorrect is 2, each followed by a comma; with A and C correct
        // the result is "A,C,", and with none it is the empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (mDataBean.getAnswers().size() > 0) {
            for (int i = 0; i < mDataBean.getAnswers().size(); i++) {
                if (mDataBean.getAnswers().get(i).getIsCorrect() == 2) {
                    stringBuffer.append(mDataBean.getAnswers().get(i).getOption() + ",");
                }
            }
        }
        String answerUrl = AppContext.getInstance().getBaseURL() + "Answer/createAnswer";
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("classId", class_id + "");
        params.put("answerFrom", "1");
        params.put("answerBankId", mDataBean.getId() + "");
        params.put("answerTitle", mDataBean.getBriefTitle());
        params.put("answerRight", stringBuffer.toString());
        // Maps the question's type code to the answerType the server expects: 1 becomes 3, 2
        // becomes 1, and any other value becomes 2.
        if (mDataBean.getTSubject() == 1) {
            tSubject = 3;
        } else if (mDataBean.getTSubject() == 2) {
            tSubject = 1;
        } else {
            tSubject = 2;
        }
        params.put("answerType", tSubject + "");
        params.put("answerDuration", answerDuration);

        // Uses a 20-second connect timeout, and the request is tagged with this activity so it can
        // be found and cancelled by that tag.
        OkHttpUtils.post().params(params).url(answerUrl).tag(this).build().connTimeOut(20000).execute(new Callback<ResultBean<Answering>>() {
            @Override
            public ResultBean<Answering> parseNetworkResponse(Response response, int id) throws Exception {
                // The TypeToken keeps the generic ResultBean<Answering> type so Gson can fill in
                // the data field.
                Type type = new TypeToken<ResultBean<Answering>>() {
                }.getType();
                ResultBean bean = null;
                String s = response.body().string();
                bean = AppContext.createGson().fromJson(s, type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks hide the wait dialog first, so it is closed whether the request
                // fails or returns.
                hideWaitDialog();
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<Answering> response, int id) {
                hideWaitDialog();
                if (response != null && response.isSuccess()) {
                    AppContext.showToast(response.getMsg());
                    // Closes the registered activities, this one included, before opening the live
                    // answering screen with the session the server returned.
                    ActivityFinishUtil.clearActivity();
                    TAnsweringActivity.show(TAnswerQuestionSendActivity.this, response.getData());
                } else if (response != null && response.getCode() == -6) {
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(TAnswerQuestionSendActivity.this);
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                }
            }
        });
    }

    private void requestClassList() {
        // Uses Constants.BASE_URL_V3 rather than the app's base URL that commit uses.
        String classListUrl = Constants.BASE_URL_V3 + "clazz/clazz/myAllClass";
        showWaitDialog(R.string.loading);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        PostFormBuilder post = OkHttpUtils.post();
        post.url(classListUrl).params(params).tag(this).build().execute(new Callback<ResultBean<List<ClassInfo>>>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<List<ClassInfo>>>() {
                }.getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<List<ClassInfo>> response, int id) {
                hideWaitDialog();
                if (response != null && response.isSuccess()) {

                    // A new dialog is built on each successful response and anchored at the bottom
                    // of mainView.
                    classChooseDialog = new ClassChooseDialog(TAnswerQuestionSendActivity.this, 0);
                    classChooseDialog.setData(response.getData());
                    classChooseDialog.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);

                    classChooseDialog.setOnConfirmClickListener(new ClassChooseDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(List<String> classInfoList) {

                            // Builds a comma-separated id string; for ids not yet in the buffer it
                            // appends the id and a comma, so ["12","15"] gives "12,15,".
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < classInfoList.size(); i++) {
                                if (stringBuffer.toString().contains((classInfoList.get(i) + ","))) {
                                    stringBuffer.deleteCharAt(i);
                                } else {
                                    stringBuffer.append(classInfoList.get(i) + ",");
                                }
                            }

                            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                // Drops the trailing comma, so "12,15," becomes "12,15".
                                String class_id_result = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                                class_id = class_id_result;
                            }

                            // If nothing was chosen, class_id keeps its earlier value (the intent
                            // value or a previous choice), so this check fails only when that
                            // value is also empty.
                            if (!TextUtils.isEmpty(class_id)) {
                                hideClassChooseDialog();
                                commit();
                            } else {
                                AppContext.showToast("请选择班级");
                            }
                        }
                    });
                } else if (response != null && response.getCode() == -6) {
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(TAnswerQuestionSendActivity.this);
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                }
            }
        });
    }

    private void hideClassChooseDialog() {
        // classChooseDialog is null until a class list request has succeeded.
        if (classChooseDialog != null) {
            if (classChooseDialog.isShowing()) {
                classChooseDialog.dismiss();
            }
        }
    }
}
