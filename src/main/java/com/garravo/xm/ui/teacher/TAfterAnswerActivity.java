/*
 * Shows a teacher the results of one classroom answer session and lets them tag its question with
 * a difficulty mark. The Answering passed through show is read in initBundle. onCreate then
 * requests the session report, which fills the labels, a progress bar and a column chart with one
 * column per option. When answerFrom is 1, it also fetches the question from a question-bank
 * endpoint and renders it in a local HTML page through a JavaScript init call. Tapping a radio
 * button confirms and then posts the tag, and tapping the picture opens a preview. Every request
 * is tagged with this activity and cancelled in onDestroy.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppManager;
import com.garravo.xm.R;
import com.garravo.xm.bean.AnswerInfo;
import com.garravo.xm.bean.AnswerWebBean;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.PhotosActivity;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.EmptyLayout;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Response;

public class TAfterAnswerActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_answer_type)
    TextView tvAnswerType;

    @Bind(R.id.tv_answer_tag)
    TextView tvAnswerTag;

    @Bind(R.id.tv_answer_time)
    TextView tvAnswerTime;

    @Bind(R.id.tv_answer_content)
    TextView tvAnswerContent;

    @Bind(R.id.pv_answer_content)
    ImageView pvAnswerContent;

    @Bind(R.id.tv_answer_result)
    TextView tvAnswerResult;

    @Bind(R.id.tv_answer_right)
    TextView tvAnswerRight;

    @Bind(R.id.tv_answer_right_rate)
    TextView tvAnswerRightRate;

    @Bind(R.id.pb_answer_result)
    ProgressBar pbAnswerResult;

    @Bind(R.id.piechart_answer_result)
    ColumnChartView columnChartView;

    @Bind(R.id.ll_answer_tag)
    LinearLayout llAnswerTag;

    @Bind(R.id.rb_tough)
    RadioButton rbTough;
    @Bind(R.id.rb_important)
    RadioButton rbImportant;

    @Bind(R.id.error_layout)
    EmptyLayout emptyLayout;

    @Bind(R.id.tv_classname)
    TextView tvClassname;

    @Bind(R.id.ll_answer_photo)
    LinearLayout llAnswerPhoto;

    @Bind(R.id.web_view)
    WebView webView;

    /**
     * This holds the latest report from requestData and stays null until the first successful
     * response. setFirstChart reads it, which is why the chart is drawn only from inside that
     * response.
     */
    private AnswerInfo answerInfo;

    /**
     * Starts the screen with the session stored under "CLASS_ANSWER". initBundle reads it back
     * under the same key with getSerializableExtra, so the key must match in both places.
     */
    public static void show(Context context, final Answering info) {
        Intent intent = new Intent(context, TAfterAnswerActivity.class);
        intent.putExtra("CLASS_ANSWER", info);
        context.startActivity(intent);
    }

    private Answering answering;
    /**
     * This is the number of bars per option column. With 1, each column holds a single value: the
     * count for that option.
     */
    private int numSubColumns = 1;
    private int numColumns = 0;
    /**
     * These are the X-axis labels, looked up by column index. setFirstChart builds at most five
     * columns, so index 4 is the highest it reads.
     */
    public static final String[] week = {"A", "B", "C", "D", "E"};
    /**
     * Report entries, one per option, replaced on each successful requestData. setFirstChart reads
     * them with the same index it uses for the labels.
     */
    private List<AnswerInfo.Report> list = new ArrayList<>();

    private int teaVerifyStatus;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // answering must be set before anything reads it: onCreate's branch and all three requests
        // use its ids and fields.
        answering = ((Answering) getIntent().getSerializableExtra("CLASS_ANSWER"));
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tafter_answer;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides this screen, the earlier answer-flow screens are closed through
                // AppManager, so leaving here leaves the whole flow at once.
                finish();
                AppManager.getAppManager().finishActivity(TAnsweringActivity.class);
                AppManager.getAppManager().finishActivity(TAnswerQuestionSendActivity.class);
                AppManager.getAppManager().finishActivity(StartAnswerActivity.class);
            }
        });

        columnChartView.setZoomEnabled(false);

        // The empty layout starts out visible and covers the content until requestData succeeds.
        // Tapping it sends the same request again.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        teaVerifyStatus = AppContext.getInstance().getLoginUser().getTeaVerifyStatus();
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The report is requested for every session. Only sessions with answerFrom 1 load the
        // question-bank text into the web view; the rest hide the web view and show the photo area
        // instead.
        requestData();
        if (answering.getAnswerFrom() == 1) {
            llAnswerPhoto.setVisibility(View.GONE);
            requestTiKuData();
        } else {
            llAnswerPhoto.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }

    /**
     * Question-bank record filled by requestTiKuData. initWebView reads it and is called only
     * after it is set.
     */
    private Praxis mDataBean;

    private void requestTiKuData() {
        String mUrl = Constants.BASE_URL_V3 + "tiku/subjectBank/info2";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        // Concatenating with "" sends the numeric bank id as its decimal string.
        params.put("bankId", answering.getAnswerBankId() + "");
        OkHttpUtils.post()
                .params(params)
                .url(mUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean<Praxis>>() {

                    @Override
                    public ResultBean<Praxis> parseNetworkResponse(Response response, int id) throws IOException {
                        // getType supplies the full type ResultBean<Praxis>. Gson needs it to
                        // build Praxis as the data, which a bare class literal cannot express.
                        ResultBean<Praxis> resultBean = AppContext.createGson().fromJson(response.body().string(), TAfterAnswerActivity.this.getType());
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ResultBean<Praxis> response, int id) {
                        // Only a successful response that carries data builds the page. Any other
                        // outcome leaves the web view untouched.
                        if (response != null && response.isSuccess()) {
                            if (response.getData() != null) {
                                mDataBean = response.getData();
                                initWebView();
                            }
                        }
                    }
                });
    }

    /**
     * Local asset page that receives the question JSON through init once it has loaded.
     */
    private String Url = "file:///android_asset/ceshi/answer.html";

    private void initWebView() {
        // startTime is parsed as a long and formatted by millisToDataYMD. A value that is not a
        // number makes Long.parseLong throw.
        String time = StringUtils.millisToDataYMD(Long.parseLong(answering.getStartTime()));
        // The bean merges the bank record with session data. The fixed values (status 0, isTeacher
        // 1 and an empty student answer) are the same for every call from this screen.
        AnswerWebBean answerWebBean = new AnswerWebBean();
        answerWebBean.setTitle(mDataBean.getTitle());
        answerWebBean.setTime(time);
        answerWebBean.setAnswers(mDataBean.getAnswers());
        answerWebBean.setStatus(0);
        answerWebBean.setAnswerStatus(answering.getAnswerStatus());
        answerWebBean.setIsTeacher(1);
        answerWebBean.setStuAnswer("");
        answerWebBean.settSubject(mDataBean.getTSubject());
        answerWebBean.setAnalyse(mDataBean.getAnalyse());
        answerWebBean.setAnswerHard(answering.getAnswerHard());
        // webContent is final so the page-finished callback below can embed it later.
        final String webContent = AppContext.createGson().toJson(answerWebBean);
        Log.i("webTaskContent", webContent);
        if (!TextUtils.isEmpty(webContent)) {
            InitTaskWeb.initWebView(webView, this);
            // The view stays hidden while loading and becomes visible only at progress 100, so a
            // partly drawn page is never shown.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        TLog.log("webView", "newProgress = 100");
                        webView.setVisibility(View.VISIBLE);
                    } else{
                        webView.setVisibility(View.GONE);
                    }
                }
            });
            webView.loadUrl(Url);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links load inside this same web view rather than in another app. Returning
                    // true marks the URL as handled.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // escape the JSON so it survives being embedded in a JS string literal
                    String s = escapeJsString(webContent);
                    view.loadUrl("javascript:init('" + s + "')");
                }
            });
        }
    }

    /**
     * Turns a string into text that can sit between quotes in JavaScript. For example,
     * {"t":"it's"} becomes {\"t\":\"it\'s\"}. Each character is handled exactly once, so a
     * backslash already in the JSON, as in \n written as two characters, becomes \\n and reaches
     * init as the same two characters. U+2028 and U+2029 are escaped because JavaScript treats
     * them as line terminators inside string literals.
     */
    private static String escapeJsString(String value) {
        // The capacity leaves 16 spare characters for escapes, and the builder grows on its own if
        // more are needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void requestData() {
        // This request uses getBaseURL, while the question-bank request uses BASE_URL_V3.
        String answerInfoTeaUrl = AppContext.getInstance().getBaseURL() + "Answer/answerInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", answering.getClassId() + "");
        params.put("answerNo", answering.getAnswerNo());
        OkHttpUtils.post()
                .params(params)
                .url(answerInfoTeaUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean<AnswerInfo>>() {

                    @Override
                    public ResultBean<AnswerInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // The anonymous TypeToken subclass keeps ResultBean<AnswerInfo> with its
                        // type argument, so Gson fills data as an AnswerInfo.
                        ResultBean<AnswerInfo> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<AnswerInfo>>() {

                        }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(1);
                    }

                    @Override
                    public void onResponse(ResultBean<AnswerInfo> response, int id) {
                        // The outcomes are handled in order. Success with data fills the screen,
                        // and success without data shows error type 3. Code -6 logs out and opens
                        // login. Any other non-null response shows the server message and error
                        // type 1, and a null response is passed to onError for the same error
                        // view.
                        if (response != null && response.isSuccess()) {
                            if (response.getData() != null) {
                                emptyLayout.setVisibility(View.GONE);
                                answerInfo = response.getData();
                                list = response.getData().getReport();
                                // answerHard 2 and 1 each pick their own label text and
                                // background, and any other value hides the tag. setHard uses the
                                // same code-to-label mapping after a successful change.
                                if (answerInfo.getAnswerHard() == 2) {
                                    tvAnswerTag.setText("重点");
                                    tvAnswerTag.setVisibility(View.VISIBLE);
                                    tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_e2ac88);
                                } else if (answerInfo.getAnswerHard() == 1) {
                                    tvAnswerTag.setText("难点");
                                    tvAnswerTag.setVisibility(View.VISIBLE);
                                    tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_ddcf80);
                                } else {
                                    tvAnswerTag.setVisibility(View.GONE);
                                }

                                // answerType 1 and 2 each have their own text, and every other
                                // value gets the last one. setFirstChart uses the same codes to
                                // choose how many columns to draw.
                                if (answerInfo.getAnswerType() == 1) {
                                    tvAnswerType.setText("单选题");
                                } else if (answerInfo.getAnswerType() == 2) {
                                    tvAnswerType.setText("多选题");
                                } else {
                                    tvAnswerType.setText("判断题");
                                }
                                tvAnswerContent.setText("" + answerInfo.getAnswerTitle());
                                // This is the percentage of correct answers, rounded down by
                                // integer division: 7 right out of 9 gives 700 / 9 = 77. A total
                                // of 0 gives 0 rather than dividing by zero.
                                int rate = answerInfo.getTotal() == 0 ? 0 : answerInfo.getRightNum() * 100 / answerInfo.getTotal();
                                // Students who have not answered yet: a total of 30 with 26
                                // answered gives 4.
                                int notSum = answerInfo.getTotal() - answerInfo.getAnswered();
                                tvAnswerResult.setText("总人数 : " + answerInfo.getTotal() + "人 ， " + notSum);
                                tvAnswerRight.setText(" ， " + answerInfo.getRightNum());
                                tvAnswerRightRate.setText(" ， 正确率" + rate + "%");
                                // The max is set to the total so the bar shows the correct answers
                                // as a share of the whole class.
                                pbAnswerResult.setMax(answerInfo.getTotal());
                                pbAnswerResult.setProgress(answerInfo.getRightNum());
                                // An empty picture string hides the image view. Otherwise the
                                // picture is loaded into it through Glide.
                                if (StringUtils.isEmpty(answerInfo.getAnswerPicture())) {
                                    pvAnswerContent.setVisibility(View.GONE);
                                } else {
                                    pvAnswerContent.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(Glide.with(TAfterAnswerActivity.this), pvAnswerContent, answerInfo.getAnswerPicture());
                                }
                                String time = StringUtils.millisToDataYMD(Long.parseLong(answerInfo.getStartTime()));
                                tvAnswerTime.setText(time);
                                // The chart is drawn last, after answerInfo and list have been
                                // replaced above.
                                setFirstChart();
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setErrorType(3);
                            }
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TAfterAnswerActivity.this);
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(1);
                        } else {
                            onError(null, null, id);
                        }

                    }
                });
    }
    private ColumnChartData columnChartData;
    /**
     * Builds one column per option. answerType 1 gives 4 columns (A to D), 3 gives 2 (A and B),
     * and any other value gives 5 (A to E). Each column shows the count from list at the same
     * index, colored by whether answerRight contains that entry's name: with "AC", the A and C
     * columns get the first color and B and D the second. list must hold at least as many entries
     * as there are columns.
     */
    private void setFirstChart() {
        int numSubcolumns = numSubColumns;
        int numColumns;
        if (answerInfo.getAnswerType() == 1) {
            numColumns = 4;
        } else if (answerInfo.getAnswerType() == 3) {
            numColumns = 2;
        } else {
            numColumns = 5;
        }

        List<Column> columns = new ArrayList<Column>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<AxisValue> axisValuesY = new ArrayList<AxisValue>();
        Axis axisX = new Axis();  //X轴
        // The Y-axis has no grid lines and is titled with the count label.
        Axis axisY = new Axis().setHasLines(false);  //Y轴
        axisY.setName("人数");
        //设置字体颜色
        axisY.setTextColor(ContextCompat.getColor(this, R.color.divider_color));
        axisX.hasLines();
        //设置字体颜色
        axisX.setTextColor(ContextCompat.getColor(this, R.color.divider_color));
        //设置X轴值
        axisX.setValues(axisValues);
        for (int i = 0; i < numColumns; ++i) {

            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                float f = list.get(i).getNumber();
                if(answerInfo.getAnswerRight().contains(list.get(i).getName())){
                    values.add(new SubcolumnValue(f, Color.parseColor("#02c8b8")));
                }else {
                    values.add(new SubcolumnValue(f, Color.parseColor("#eb6877")));
                }
            }

            Column column = new Column(values);
            // Labels are shown on every column, not only the selected one, so each bar displays
            // its count.
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);

            //给X轴赋值
            axisValues.add(new AxisValue(i).setLabel(week[i]));
            axisValuesY.add(new AxisValue(i).setValue(list.get(i).getNumber()));
        }
        columnChartData = new ColumnChartData(columns);//底层图柱的数据
        // A fill ratio of 0.3 makes each bar take up 30% of the width of its slot.
        columnChartData.setFillRatio(0.3f);
        columnChartData.setAxisXBottom(axisX);
        columnChartData.setAxisYLeft(axisY);
        // Setting new data replaces whatever the chart showed before, so a repeated request
        // redraws the chart completely.
        columnChartView.setColumnChartData(columnChartData);
    }

    @Override
    @OnClick({R.id.pv_answer_content, R.id.rb_tough, R.id.rb_important})
    public void onClick(View v) {
        // One handler serves the three ids wired up in the binder, and the clicked view's id
        // decides the action.
        switch (v.getId()) {
            case R.id.pv_answer_content:
                // The preview uses the picture from answering, the data the screen was launched
                // with, not the one in answerInfo.
                PhotosActivity.showImagePreview(this, answering.getAnswerPicture());
                break;
            case R.id.rb_tough:
                // The tag is posted only when the positive button is pressed; the negative button
                // just closes the dialog.
                DialogHelp.getConfirmDialog(TAfterAnswerActivity.this, "提示", "确定设置?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setHard(1);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rb_important:
                DialogHelp.getConfirmDialog(TAfterAnswerActivity.this, "提示", "确定设置?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setHard(2);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * Posts the chosen tag, 1 or 2 from onClick, for this session. On success it hides llAnswerTag
     * and shows the label with the same mapping as requestData. Code -6 opens the login screen,
     * and any other failure shows the server message or a network-error toast. A null response
     * changes nothing.
     */
    private void setHard(final int tag) {
        String answerSetUrl = AppContext.getInstance().getBaseURL() + "Answer/setHard";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", answering.getClassId() + "");
        params.put("answerNo", answering.getAnswerNo());
        params.put("answerHard", "" + tag);
        OkHttpUtils.post()
                .params(params)
                .url(answerSetUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {

                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean>() {

                        }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                llAnswerTag.setVisibility(View.GONE);
                                if (tag == 1) {
                                    tvAnswerTag.setText("难点");
                                    tvAnswerTag.setVisibility(View.VISIBLE);
                                    tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_ddcf80);
                                } else {
                                    tvAnswerTag.setText("重点");
                                    tvAnswerTag.setVisibility(View.VISIBLE);
                                    tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_e2ac88);
                                }
                            } else if (response.getCode() == -6) {
                                UIHelper.showLoginActivity(TAfterAnswerActivity.this);
                            } else {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The anonymous subclass keeps the type argument Praxis available at run time, which Gson
     * needs to parse the data field.
     */
    protected Type getType() {
        return new TypeToken<ResultBean<Praxis>>() {
        }.getType();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request started on this screen, since each one was built with .tag(this).
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
