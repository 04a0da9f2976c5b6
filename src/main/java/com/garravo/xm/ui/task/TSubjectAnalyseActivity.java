/*
 * Shows the analysis of one exercise subject. The subject arrives through the intent, and its
 * exercise and subject ids are posted with the login token and uid to Exercises/subjectInfoTea.
 * The returned TSubjectsInfo is kept in mTSubjectsInfo and fills three counts with progress bars,
 * a column chart of the report entries and a local HTML page that receives the same data as JSON
 * through a javascript init call. Tapping one of the three count rows opens
 * TSubjectManCountActivity with that data. errorLayout serves as the loading, error and retry
 * view, and requests tagged with the activity are cancelled in onDestroy.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.TExercisesInfo;
import com.garravo.xm.bean.TSubjectsInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.PersentProgressBar;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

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

public class TSubjectAnalyseActivity extends BaseActivity {

    /**
     * Intent extra key shared by show and initBundle; both must use it for the subject to arrive.
     */
    private static final String BUNDLE_TASK_DATA2 = "BUNDLE_TASK_DATA2";

    /**
     * Local asset page loaded into the WebView; its init function is called with the subject JSON
     * once loading finishes.
     */
    private String Url = "file:///android_asset/ceshi/teaDetail.html";

    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rl_finish_pro)
    RelativeLayout rlFinishPro;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.web_task_content)
    WebView webTaskContent;
    @Bind(R.id.ll_error_man)
    LinearLayout llErrorMan;
    @Bind(R.id.ll_right_man)
    LinearLayout llRightMan;
    @Bind(R.id.ll_noanswer_man)
    LinearLayout llNoanswerMan;
    @Bind(R.id.tv_error_number)
    TextView tvErrorNumber;
    @Bind(R.id.tv_right_number)
    TextView tvRightNumber;
    @Bind(R.id.tv_noanswer_number)
    TextView tvNoanswerNumber;
    @Bind(R.id.pb_error)
    PersentProgressBar pbError;
    @Bind(R.id.pb_right)
    PersentProgressBar pbRight;
    @Bind(R.id.pb_noanswer)
    PersentProgressBar pbNoanswer;
    @Bind(R.id.columnchart)
    ColumnChartView columnChartView;
    @Bind(R.id.tv_analyse_number)
    TextView tvAnalyseNumber;
    @Bind(R.id.ll_content)
    LinearLayout llContent;


    private ResultBean<TSubjectsInfo> resultBean;
    /**
     * Subject passed in through show; requestData reads its exercise and subject ids, so it must
     * be non-null by the time a request is made.
     */
    private TExercisesInfo.SubjectsBean mTaskData;
    /**
     * Kept as a field so onPageFinished can hand the same JSON to the page.
     */
    private String subjectJson;
    /**
     * Set only on a successful response with data; until then the count rows pass null on to the
     * next screen.
     */
    private TSubjectsInfo mTSubjectsInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_t_taskanalyse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ButterKnife.bind(this);
    }

    /**
     * Starts this screen for one subject; the item travels as a Serializable extra that initBundle
     * reads back with getSerializableExtra.
     */
    public static void show(Context context, TExercisesInfo.SubjectsBean item) {
        Intent intent = new Intent(context, TSubjectAnalyseActivity.class);
        intent.putExtra(BUNDLE_TASK_DATA2, item);
        context.startActivity(intent);
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the extra from the activity's own intent, not from the bundle argument, and still
        // returns the superclass result.
        mTaskData = (TExercisesInfo.SubjectsBean) getIntent().getSerializableExtra(BUNDLE_TASK_DATA2);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();


        toolbar.setTitle("");
        // The back arrow simply finishes the activity.
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The retry image lives inside errorLayout's own layout, so it is found through
        // errorLayout rather than bound.
        ImageView img_error_layout = (ImageView) errorLayout.findViewById(R.id.img_error_layout);
        img_error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts errorLayout into state 2 and keeps it visible while the new request runs.
                errorLayout.setErrorType(2);
                errorLayout.setVisibility(View.VISIBLE);
                requestData();
            }
        });
        // Tapping anywhere on errorLayout also retries, but without changing its state first.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        requestData();
    }

    @OnClick({R.id.ll_error_man, R.id.ll_right_man, R.id.ll_noanswer_man})
    @Override
    public void onClick(View v) {
        // Each row opens the same screen with its own type code (3 for the error row, 2 for the
        // right row, 0 for the no-answer row), always with the subject and the last loaded info.
        switch (v.getId()) {
            case R.id.ll_error_man:  //错题人数
                TSubjectManCountActivity.show(this, 3,mTaskData,mTSubjectsInfo);


                break;
            case R.id.ll_right_man:  //正确人数
                TSubjectManCountActivity.show(this,2,mTaskData,mTSubjectsInfo);

                break;
            case R.id.ll_noanswer_man:   //未做人数

                TSubjectManCountActivity.show(this,0,mTaskData,mTSubjectsInfo);

                break;
        }
    }

    private void requestData() {
        String mUrl = AppContext.getInstance().getBaseURL() + "Exercises/subjectInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        // The ids are turned into strings by prefixing an empty string, since the form params are
        // all strings.
        params.put("exercisesId", "" + mTaskData.getExercisesId());
        params.put("subjectId", "" + mTaskData.getSubjectId());
        // Tagging the call with this activity lets onDestroy cancel it by tag.
        OkHttpUtils
                .post()
                .url(mUrl)
                .params(params)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean<TSubjectsInfo>>() {

                    @Override
                    public ResultBean<TSubjectsInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as one string and decodes it with the app's Gson;
                        // getType supplies the full generic type so the data comes back as
                        // TSubjectsInfo.
                        resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network or parse failure puts errorLayout into state 1 and keeps it
                        // visible so a tap can retry.
                        errorLayout.setVisibility(View.VISIBLE);
                        errorLayout.setErrorType(1);
                    }

                    @Override
                    public void onResponse(ResultBean<TSubjectsInfo> response, int id) {
                        // Three outcomes: success with data fills the screen, success without data
                        // sets state 8, and code -6 logs out and opens login; any other response
                        // leaves the screen unchanged.
                        if (null != response && response.isSuccess()) {
                            if (response.getData() == null) {
                                errorLayout.setErrorType(8);
                            } else {
                                errorLayout.setVisibility(View.GONE);
                                rlFinishPro.setVisibility(View.VISIBLE);
                                llContent.setVisibility(View.VISIBLE);
                                // Stored before the views are filled so the count rows can pass it
                                // on.
                                mTSubjectsInfo = response.getData();
                                setViewContent(response.getData());
                                initWebView(response.getData());
                            }
                        } else if (null != response && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TSubjectAnalyseActivity.this);
                        }
                    }
                });
    }

    public void setViewContent(TSubjectsInfo data) {

        // The subtraction runs before the string concatenation, so the number is computed first.
        // Wrong is answered minus correct, and not answered is total minus answered; total 40,
        // answered 35 and correct 28 give 7, 28 and 5.
        tvErrorNumber.setText(data.getAnswered() - data.getCorrect() + "人");
        tvRightNumber.setText(data.getCorrect() + "人");
        tvNoanswerNumber.setText(data.getTotal() - data.getAnswered() + "人");
        // All three bars share the total as their max, so their lengths compare directly.
        pbError.setMax(data.getTotal());
        pbNoanswer.setMax(data.getTotal());
        pbRight.setMax(data.getTotal());

        // A zero total leaves every bar empty.
        if (data.getTotal() == 0) {
            pbError.setProgress(0);
            pbNoanswer.setProgress(0);
            pbRight.setProgress(0);
        } else {
            // The bars' max is the total, so they take the counts.
            pbError.setProgress(data.getAnswered() - data.getCorrect());
            pbNoanswer.setProgress(data.getTotal() - data.getAnswered());
            pbRight.setProgress(data.getCorrect());
        }


        List<TSubjectsInfo.ReportBean> report = data.getReport();


        // The rate is correct divided by total as floats, times 100, then truncated; 28 of 40
        // gives 70. With total and correct both 0 the quotient is NaN, which the int cast turns
        // into 0.
        tvAnalyseNumber.setText("总人数 : " + data.getTotal() + "人 ,  正确率" + (int) (((float) data.getCorrect() / (float) data.getTotal()) * 100) + "%");
        // One subcolumn per column and one column per report entry.
        int numSubcolumns = 1;
        int numColumns = report.size();
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValuesX = new ArrayList<>();
        List<AxisValue> axisValuesY = new ArrayList<>();
        Axis axisX = new Axis();  //X轴
        Axis axisY = new Axis().setHasLines(false);//Y轴


        axisY.setName("总人数" + data.getTotal());
        axisY.setTextColor(getResources().getColor(R.color.divider_color));
        axisX.hasLines();
        axisX.setTextColor(getResources().getColor(R.color.divider_color));
        axisX.setValues(axisValuesX);
        // Joins the options whose isCorrect is 2 with trailing commas, for example "A,C,", for the
        // colour test below.
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < data.getAnswers().size(); j++) {
            if (data.getAnswers().get(j).getIsCorrect() == 2)
                sb.append(data.getAnswers().get(j).getOption() + ",");
        }
        for (int i = 0; i < numColumns; ++i) {

            List<SubcolumnValue> values = new ArrayList<>();
            for (int j = 0; j < numSubcolumns; ++j) {
                float f = report.get(i).getNumber();
                // A column gets the first colour when its report name occurs in the joined text,
                // otherwise the second; with "A,C," the column named C gets the first and B the
                // second. This is a substring test on the joined text.
                if (sb.toString().contains(report.get(i).getName())) {
                    values.add(new SubcolumnValue(f, Color.parseColor("#02c8b8")));
                } else {
                    values.add(new SubcolumnValue(f, Color.parseColor("#eb6877")));
                }
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);

            // X-axis labels are the report names at positions 0 to n-1.
            axisValuesX.add(new AxisValue(i).setLabel(report.get(i).getName()));
            axisValuesY.add(new AxisValue(i).setValue(report.get(i).getNumber()));

            // The chart data is rebuilt and set on every pass, so after the last pass it holds all
            // columns; with an empty report nothing is set here.
            ColumnChartData columnChartData = new ColumnChartData(columns);
            columnChartData.setFillRatio(0.3f);
            columnChartData.setAxisXBottom(axisX);
            columnChartData.setAxisYLeft(axisY);
            columnChartView.setColumnChartData(columnChartData);
        }
    }


    /**
     * 初始化WebView
     *
     * @param subjects
     */
    private void initWebView(TSubjectsInfo subjects) {
        // Serialises the whole info object; an empty result sets state 7 instead of loading the
        // page.
        subjectJson = AppContext.createGson().toJson(subjects);
        if (TextUtils.isEmpty(subjectJson)) {
            errorLayout.setErrorType(7);
        } else {
            InitTaskWeb.initWebView(webTaskContent, this);
            webTaskContent.getSettings().setBuiltInZoomControls(false);
            webTaskContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // errorLayout covers the page until loading reports 100 and is hidden after
                    // that.
                    if (newProgress == 100) {
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            webTaskContent.loadUrl(Url);
            webTaskContent.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded inside this same WebView.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Passes the JSON as a single-quoted argument to the page's init; escaping
                    // keeps quotes and line breaks in the data from ending that literal.
                    String json = escapeJsString(subjectJson);
                    String string = "javascript:init('"+json+"')";
                    view.loadUrl(string);
                }
            });
        }
    }


    /**
     * The anonymous TypeToken subclass keeps the generic type ResultBean<TSubjectsInfo> for Gson.
     */
    protected Type getType() {
        return new TypeToken<ResultBean<TSubjectsInfo>>() {
        }.getType();
    }

    /**
     * Escapes text for a single-quoted JavaScript literal inside a javascript: URL. Backslashes
     * are doubled, and quotes, percent and angle brackets become \xNN escapes. CR, LF, U+2028 and
     * U+2029 become escapes that JavaScript reads back as the same characters; for example it's
     * becomes it\x27s. The extra capacity of 16 leaves room for a few escapes.
     */
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\x27");
                    break;
                case '"':
                    sb.append("\\x22");
                    break;
                // Percent is hex-escaped so no %NN sequence is left in the URL for loadUrl to
                // decode.
                case '%':
                    sb.append("\\x25");
                    break;
                case '<':
                    sb.append("\\x3c");
                    break;
                case '>':
                    sb.append("\\x3e");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 end a line inside older JavaScript string literals, so they
                // are escaped like \n.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity once it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
