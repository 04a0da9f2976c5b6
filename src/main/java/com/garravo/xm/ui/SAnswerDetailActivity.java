/*
 * Shows one answer item passed in the launching Intent, letting the student answer it or review
 * the result. initWidget chooses a path from getAnswerFrom(): value 1 fetches a question-bank
 * record and renders it in a WebView from a local asset page, which submits back through a
 * JavaScript bridge, while any other value fetches the answer detail and renders native
 * single-choice, multi-select or true/false controls through setView. Option clicks collect
 * letters into shared state (strings plus the isClick flags), and the commit button joins that
 * state and posts it through commit. After a submit, or when a result is shown, setClick locks
 * every option. Requests are tagged with the activity and canceled in onDestroy.
 */
package com.garravo.xm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.AnswerWebBean;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.SAnswerDetail;
import com.garravo.xm.bean.SAnswertList;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.EmptyLayout;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SAnswerDetailActivity extends BaseActivity {
    /**
     * These fields are package-private because SAnswerDetailActivity$$ViewBinder assigns them
     * directly; making one private would stop that binder from compiling.
     */
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_item)
    TextView tvItem;
    @Bind(R.id.iv_answerpic)
    ImageView ivAnswerpic;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_single_select)
    LinearLayout llSingleSelect;
    @Bind(R.id.ll_more_select)
    LinearLayout llMoreSelect;
    @Bind(R.id.rg_answer_group)
    RadioGroup rgAnswerGroup;
    @Bind(R.id.ll_answer_fragment)
    LinearLayout llAnswerFragment;
    @Bind(R.id.rb_a)
    RadioButton rbA;
    @Bind(R.id.rb_b)
    RadioButton rbB;
    @Bind(R.id.rb_c)
    RadioButton rbC;
    @Bind(R.id.rb_d)
    RadioButton rbD;
    @Bind(R.id.cb_a)
    CheckBox cbA;
    @Bind(R.id.cb_b)
    CheckBox cbB;
    @Bind(R.id.cb_c)
    CheckBox cbC;
    @Bind(R.id.cb_d)
    CheckBox cbD;
    @Bind(R.id.cb_e)
    CheckBox cbE;
    @Bind(R.id.tv_answer_prompt)
    TextView tvAnswerPrompt;
    @Bind(R.id.tv_note)
    TextView tvNote;
    @Bind(com.garravo.xm.R.id.iv_isright)
    ImageView ivIsright;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.rb_judge_a)
    RadioButton rbJudgeA;
    @Bind(R.id.rb_judge_b)
    RadioButton rbJudgeB;
    @Bind(R.id.ll_judge_select)
    LinearLayout llJudgeSelect;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.tv_answer_tag)
    TextView tvAnswerTag;
    /**
     * Item received from the Intent. initWidget, initView, the request methods, setView and commit
     * all read it without a null check, so the launching Intent must carry it.
     */
    private SAnswertList mAnswerlist;
    /**
     * Created on first use by getImgLoader.
     */
    private RequestManager mImgLoader;
    /**
     * Per-letter flags holding 0 or 1, which the commit button checks to see whether anything was
     * picked. Check boxes toggle them, while single-choice and true/false buttons only ever set
     * them to 1.
     */
    int isClickA = 0;
    int isClickB = 0;
    int isClickC = 0;
    int isClickD = 0;
    int isClickE = 0;
    /**
     * Set by requestData. requestTiKuData declares a local with the same name, so this field is
     * not touched there.
     */
    private String mUrl = "";
    /**
     * URL of the submit request, built in commit.
     */
    private String mUr2 = "";
    /**
     * The student's stored multi-select answer as read from the detail in setView.
     */
    private String answerSelect;
    /**
     * Detail from the last successful requestData.
     */
    private SAnswerDetail data;
    /**
     * Letters currently chosen in the native controls. Single-choice and true/false clicks replace
     * the whole list with one letter, check boxes add or remove their own letter, and the list is
     * sorted and joined on submit.
     */
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Reused buffer for the comma join; it is cleared before each join so earlier submissions
     * don't leak into the next one.
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Bridge object exposed to the page under the name "android".
     */
    private JsInterface jsInterface;
    /**
     * Local asset page that the WebView loads for question-bank items.
     */
    private String Url = "file:///android_asset/ceshi/answer.html";
    /**
     * Question-bank record from requestTiKuData. initWebView dereferences it, so it must be set
     * before any initWebView call.
     */
    private Praxis mDataBean;
    /**
     * Answer the page last sent through JsInterface.submit; initWebView(1) passes it back to the
     * page as the student's answer.
     */
    private String strAnswer;

    @Override
    protected int getContentView() {
        return R.layout.activity_s_answerdetail;
    }

    /**
     * Starts this screen with the item as a Serializable extra under the key "SAnswertList".
     * initBundle reads it back by the same key, so both places must change together.
     */
    public static void show(Context context, SAnswertList item){
        Intent intent = new Intent(context,SAnswerDetailActivity.class);
        intent.putExtra("SAnswertList",item);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getSerializableExtra gives null when the extra is missing, and the cast assumes the
        // extra is an SAnswertList.
        mAnswerlist = (SAnswertList) this.getIntent().getSerializableExtra("SAnswertList");
        return super.initBundle(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and wires the click handlers through
        // SAnswerDetailActivity$$ViewBinder.
        ButterKnife.bind(this);


    }

    /**
     * Sets up the toolbar and the JS bridge, starts the request that matches the item's source,
     * sets up retry and the difficulty tag, then fills the header from the list entry through
     * initView.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // The empty title keeps the toolbar from drawing its own text; initView and setClick put
        // the header text into tvMToolbar instead.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before either request starts, so it already exists when initWebView registers it
        // with the page.
        jsInterface = new JsInterface();

        // The bank path hides the native answer area and keeps the WebView, while the other path
        // hides the WebView; the native views stay bound in both cases.
        if (mAnswerlist.getAnswerFrom() == 1) {
            //0表示普通题目，1表示题库题目
            llAnswerFragment.setVisibility(View.GONE);

            requestTiKuData();
        } else {
            requestData();
            webView.setVisibility(View.GONE);
        }

        // Tapping the empty layout retries whichever request suits this item, using the same
        // answerFrom test as above.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerlist.getAnswerFrom() == 1) {
                    requestTiKuData();
                } else {
                    requestData();
                }
            }
        });


        // Values 2 and 1 show the tag with different backgrounds, and any other value hides it;
        // for example, getAnswerHard() of 0 hides the tag.
        if(mAnswerlist.getAnswerHard()==2){
            //难题
            tvAnswerTag.setVisibility(View.VISIBLE);
            tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_e2ac88);
        }else if(mAnswerlist.getAnswerHard()==1){
            //中等
            tvAnswerTag.setVisibility(View.VISIBLE);
            tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_ddcf80);
        }else{
            tvAnswerTag.setVisibility(View.GONE);
        }

        // Runs before any response arrives, so only data already in the list entry can be shown
        // here.
        initView();
    }

    /**
     * Fills title, picture, type label and header state from the list entry alone. setView later
     * repeats the option-group visibility once the detail arrives.
     */
    private void initView() {

        // With no picture the image view is hidden and the title is set unconditionally. With a
        // picture, the title is set only when non-empty and the image loads with a placeholder
        // drawable.
        if (TextUtils.isEmpty(mAnswerlist.getAnswerPicture())) {
            ivAnswerpic.setVisibility(View.GONE);
            tvTitle.setText(mAnswerlist.getAnswerTitle());
        } else {
            if (!TextUtils.isEmpty(mAnswerlist.getAnswerTitle())) {
                tvTitle.setText(mAnswerlist.getAnswerTitle());
            }
            ImageLoader.loadImage(getImgLoader(), ivAnswerpic, mAnswerlist.getAnswerPicture(),
                    R.drawable.img_photo_default);
        }

        // Type 1 shows the single-choice group and type 2 the multi-select group; every other
        // value shows the true/false group, each with its own label in tvType.
        if (mAnswerlist.getAnswerType() == 1) {
            tvType.setText("单选题");
            llSingleSelect.setVisibility(View.VISIBLE);
            llMoreSelect.setVisibility(View.GONE);
            llJudgeSelect.setVisibility(View.GONE);
        } else if (mAnswerlist.getAnswerType() == 2) {
            tvType.setText("多选题");
            llJudgeSelect.setVisibility(View.GONE);
            llSingleSelect.setVisibility(View.GONE);
            llMoreSelect.setVisibility(View.VISIBLE);
        } else {
            tvType.setText("判断题");
            llJudgeSelect.setVisibility(View.VISIBLE);
            llSingleSelect.setVisibility(View.GONE);
            llMoreSelect.setVisibility(View.GONE);
        }

        // Answer status 0 shows the review state: the header switches to the detail title, the
        // commit button becomes INVISIBLE (it keeps its layout space) and the correct answer
        // appears with the note.
        if (mAnswerlist.getAnswerStatus() == 0) {
            tvMToolbar.setText("应答详情");
            btCommit.setVisibility(View.INVISIBLE);
            // ASCII commas become full-width commas for display, so "A,C" shows as "A，C".
            // replaceAll takes a regex, but a comma has no special meaning in one.
            if (mAnswerlist.getAnswerRight().contains(",")) {
                tvAnswerPrompt.setText("正确答案：" + mAnswerlist.getAnswerRight().replaceAll(",", "，"));
            } else {
                tvAnswerPrompt.setText("正确答案：" + mAnswerlist.getAnswerRight());
            }
            tvNote.setVisibility(View.VISIBLE);

        } else if (mAnswerlist.getStatus() == 0 && mAnswerlist.getAnswerStatus() == 1) {
            // Status 0 combined with answer status 1 shows the in-progress title; other
            // combinations leave the header unchanged here.
            tvMToolbar.setText("应答中");
        }
    }

    /**
     * Posts token, uid and the bank id to the question-bank endpoint under BASE_URL_V3. Only a
     * successful response that carries data stores mDataBean and builds the page in its initial
     * state (status 0); other responses change nothing on screen.
     */
    private void requestTiKuData() {
        String mUrl = Constants.BASE_URL_V3 + "tiku/subjectBank/info2";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("bankId", "" + mAnswerlist.getAnswerBankId());
        OkHttpUtils.post().params(params).url(mUrl).tag(this).
                build().execute(new Callback<ResultBean<Praxis>>() {
            @Override
            public ResultBean<Praxis> parseNetworkResponse(Response response, int id)
                    throws IOException {

                // getType2 supplies the full generic type so Gson builds the Praxis payload
                // instead of a generic map.
                ResultBean<Praxis> resultBean = AppContext.createGson().fromJson(response.body().string(), getType2());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the empty layout's error state, and tapping it retries
                // through the listener set in initWidget.
                emptyLayout.setErrorType(5);
            }

            @Override
            public void onResponse(ResultBean<Praxis> response, int id) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    mDataBean = response.getData();
                    initWebView(0);
                }
            }
        });
    }

    /**
     * Builds an AnswerWebBean from the bank record and the list entry, serializes it with Gson,
     * loads the asset page and hands the JSON to the page's init function once loading finishes.
     * Status 0 renders the state from the list entry; any other value renders the submitted state
     * with the answer the page just sent. requestTiKuData calls it with 0, and a successful commit
     * calls it with 1.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(int status) {
        // startTime holds a millisecond timestamp as a String; Long.parseLong throws
        // NumberFormatException when it is empty or not numeric.
        final String time = StringUtils.millisToDataYMD(Long.parseLong(mAnswerlist.getStartTime()));
        AnswerWebBean answerWebBean = new AnswerWebBean();
        answerWebBean.setTitle(mDataBean.getTitle());
        answerWebBean.setTime(time);
        answerWebBean.setAnswers(mDataBean.getAnswers());
        answerWebBean.setAnswerStatus(mAnswerlist.getAnswerStatus());
        // Fixed at 0 on this screen, whatever the item holds.
        answerWebBean.setIsTeacher(0);
        answerWebBean.setAnswerHard(mAnswerlist.getAnswerHard());
        // Status 0 copies the entry's status and stored answer, and sends an empty string when the
        // stored answer is empty or null.
        if (status == 0) {
            answerWebBean.setStatus(mAnswerlist.getStatus());
            if (!TextUtils.isEmpty(mAnswerlist.getAnswerName())) {
                answerWebBean.setStuAnswer(mAnswerlist.getAnswerName());
            } else {
                answerWebBean.setStuAnswer("");
            }
        } else {
            // After a submit the status is forced to 1 and the answer is taken from strAnswer,
            // which JsInterface.submit sets.
            answerWebBean.setStatus(1);
            answerWebBean.setStuAnswer(strAnswer);
        }
        answerWebBean.settSubject(mDataBean.getTSubject());
        answerWebBean.setAnalyse(mDataBean.getAnalyse());
        final String webContent = AppContext.createGson().toJson(answerWebBean);
        Log.i("webTaskContent", webContent);
        // Gson writes at least "{}" for a non-null bean, so this check passes whenever the bean
        // serializes.
        if (!TextUtils.isEmpty(webContent)) {
            InitTaskWeb.initWebView(webView, SAnswerDetailActivity.this);
            // Once the page reports full progress, the empty layout that shows the loading state
            // is hidden.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        //页面加载完成,隐藏加载布局
                        emptyLayout.setVisibility(View.GONE);

                    }
                }
            });
            // Each call reloads the asset page from scratch, so the second call after a submit
            // runs onPageFinished again and re-initializes the page with the new JSON.
            webView.loadUrl(Url);
            //Interact with the H5 methods
            webView.addJavascriptInterface(jsInterface, "android");
            //Override the WebViewClient class
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded inside this same WebView, and returning true tells the
                    // WebView the URL was handled here.
                    view.loadUrl(url);

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //编码为js字符串字面量后作为参数传入
                    String webNewTaskContent = AppContext.createGson().toJson(webContent);
                    // init receives the JSON as a quoted string argument, not an object literal;
                    // for example, content {"t":"x"} is passed as init("{\"t\":\"x\"}").
                    view.loadUrl("javascript:init(" + webNewTaskContent + ")");

                }
            });
        }


    }

    /**
     * Posts token, uid, class id and answer number to the answer-detail endpoint. Success hides
     * the empty layout and renders through setView, code -6 opens login and logs out, code -5 is
     * ignored, and anything else, including a null result, goes to onError.
     */
    private void requestData() {
        mUrl = AppContext.getInstance().getBaseURL() + "Answer/answerInfo";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", "" + mAnswerlist.getClassId());
        params.put("answerNo", mAnswerlist.getAnswerNo());
        mUrl = AppContext.getInstance().getBaseURL() + "Answer/answerInfo";
        OkHttpUtils.post().params(params).url(mUrl).tag(this).
                build().execute(new Callback<ResultBean<SAnswerDetail>>() {
            @Override
            public ResultBean<SAnswerDetail> parseNetworkResponse(Response response, int id)
                    throws Exception {

                ResultBean<SAnswerDetail> bean = AppContext.createGson().fromJson(response.body().string(), getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                emptyLayout.setErrorType(5);

            }

            @Override
            public void onResponse(ResultBean<SAnswerDetail> response, int id) {
                if (response != null && response.isSuccess()) {
                    data = response.getData();
                    emptyLayout.setVisibility(View.GONE);
                    setView(data);
                } else if (response != null && response.getCode() == -6) {
                    UIHelper.showLoginActivity(SAnswerDetailActivity.this);
                    AppContext.getInstance().Logout();
                } else if (response != null && response.getCode() == -5) {
                    // nothing to do
                } else {
                    // Calls this callback's own onError with null arguments, so the screen shows
                    // the same error state as a network failure.
                    onError(null, null, id);
                }
            }
        });
    }

    /**
     * The anonymous TypeToken subclass keeps the full type ResultBean<SAnswerDetail> for Gson; a
     * plain ResultBean.class would lose the payload type. commit's parser uses it too.
     */
    protected Type getType() {
        return new TypeToken<ResultBean<SAnswerDetail>>() {
        }.getType();
    }

    /**
     * Same as getType, but for the Praxis payload parsed in requestTiKuData.
     */
    protected Type getType2() {
        return new TypeToken<ResultBean<Praxis>>() {
        }.getType();
    }

    /**
     * Renders the fetched detail by question type (1 single choice, 2 multi-select, 3 true/false)
     * and by state. It shows a result view when the answer status is 0, a locked view of the
     * pending answer when the status is 1, and an open prompt otherwise. Types other than 1 to 3
     * only set the date.
     */
    public void setView(SAnswerDetail data) {
        SAnswerDetail datas = (SAnswerDetail) data;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  //设置时间显示格式
        // startTime is parsed as epoch milliseconds, and DateFormat.format accepts the resulting
        // Long and formats it as year-month-day.
        String format = sdf.format(Long.valueOf(datas.getStartTime()));
        tvItem.setText(format);
        // Switches on the list entry's type rather than the detail's.
        switch (mAnswerlist.getAnswerType()) {
            case 1:
                llMoreSelect.setVisibility(View.GONE);
                llSingleSelect.setVisibility(View.VISIBLE);
                llJudgeSelect.setVisibility(View.GONE);
                // The result view locks the controls first, then marks the whole answer right or
                // wrong by exact equality of the right answer and the stored answer; right "B"
                // with stored "B" shows the correct icon.
                if (mAnswerlist.getAnswerStatus() == 0) {
                    setClick();
                    if (datas.getAnswerRight().equals(datas.getAnswerName())) {
                        ivIsright.setImageResource(R.mipmap.img_zhengque);
                    } else {
                        ivIsright.setImageResource(R.drawable.img_error);
                    }
                    tvAnswerPrompt.setText("正确答案 : " + mAnswerlist.getAnswerRight());
                    // The correct option is highlighted first and the student's option is painted
                    // afterward. When they match, the correct-answer background overwrites this
                    // highlight; with right "C" and answer "A", C keeps the highlight and A gets
                    // the error background.
                    if (datas.getAnswerRight().equals("A")) {
                        rbA.setTextColor(Color.parseColor("#02c8b8"));
                        rbA.setBackgroundResource(R.drawable.img_answer_unselected);
                    } else if (datas.getAnswerRight().equals("B")) {
                        rbB.setTextColor(Color.parseColor("#02c8b8"));
                        rbB.setBackgroundResource(R.drawable.img_answer_unselected);
                    } else if (datas.getAnswerRight().equals("C")) {
                        rbC.setTextColor(Color.parseColor("#02c8b8"));
                        rbC.setBackgroundResource(R.drawable.img_answer_unselected);
                    } else if (datas.getAnswerRight().equals("D")) {
                        rbD.setTextColor(Color.parseColor("#02c8b8"));
                        rbD.setBackgroundResource(R.drawable.img_answer_unselected);
                    }
                    // An empty stored answer leaves only the correct option marked.
                    if (!TextUtils.isEmpty(datas.getAnswerName())) {
                        if (datas.getAnswerRight().equals(datas.getAnswerName())) {
                            if (datas.getAnswerName().equals("A")) {
                                rbA.setTextColor(Color.parseColor("#ffffff"));
                                rbA.setBackgroundResource(R.drawable.img_answer_correct);
                            } else if (datas.getAnswerName().equals("B")) {
                                rbB.setTextColor(Color.parseColor("#ffffff"));
                                rbB.setBackgroundResource(R.drawable.img_answer_correct);
                            } else if (datas.getAnswerName().equals("C")) {
                                rbC.setTextColor(Color.parseColor("#ffffff"));
                                rbC.setBackgroundResource(R.drawable.img_answer_correct);
                            } else if (datas.getAnswerName().equals("D")) {
                                rbD.setTextColor(Color.parseColor("#ffffff"));
                                rbD.setBackgroundResource(R.drawable.img_answer_correct);
                            }
                        } else {
                            if (datas.getAnswerName().equals("A")) {
                                rbA.setTextColor(Color.parseColor("#ffffff"));
                                rbA.setBackgroundResource(R.drawable.img_answer_error);
                            } else if (datas.getAnswerName().equals("B")) {
                                rbB.setTextColor(Color.parseColor("#ffffff"));
                                rbB.setBackgroundResource(R.drawable.img_answer_error);
                            } else if (datas.getAnswerName().equals("C")) {
                                rbC.setTextColor(Color.parseColor("#ffffff"));
                                rbC.setBackgroundResource(R.drawable.img_answer_error);
                            } else if (datas.getAnswerName().equals("D")) {
                                rbD.setTextColor(Color.parseColor("#ffffff"));
                                rbD.setBackgroundResource(R.drawable.img_answer_error);
                            }
                        }
                    }


                } else {
                    // With status 1 the stored answer is split on commas and each letter gets the
                    // selected background, then everything is locked; letters other than A to D
                    // are ignored.
                    if (datas.getStatus() == 1) {
                        Log.i("data", "" + datas.getStatus());
                        tvAnswerPrompt.setText("您已提交请等待结果");
                        if (!StringUtils.isEmpty(datas.getAnswerName())) {
                            String str = datas.getAnswerName();
                            String[] select = str.split(",");

                            for (int i = 0; i < select.length; i++) {

                                if (select[i].equals("A")) {
                                    rbA.setTextColor(Color.parseColor("#ffffff"));
                                    rbA.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("B")) {
                                    rbB.setTextColor(Color.parseColor("#ffffff"));
                                    rbB.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("C")) {
                                    rbC.setTextColor(Color.parseColor("#ffffff"));
                                    rbC.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("D")) {
                                    rbD.setTextColor(Color.parseColor("#ffffff"));
                                    rbD.setBackgroundResource(R.drawable.img_answer_select);
                                }
                            }
                        }
                        setClick();
                    } else {
                        // Any other status leaves the controls enabled and asks the student to
                        // choose.
                        tvAnswerPrompt.setText("请选择下列选项应答");
                    }
                }
                break;
            case 2:
                llMoreSelect.setVisibility(View.VISIBLE);
                llSingleSelect.setVisibility(View.GONE);
                llJudgeSelect.setVisibility(View.GONE);
                String answerRight = datas.getAnswerRight();
                // This case tests the detail's answer status, while cases 1 and 3 test the list
                // entry's.
                if (datas.getAnswerStatus() == 0) {
                    setClick();
                    // The equality test compares whole comma-joined strings, so the order and
                    // separators must match the right answer; submissions from this screen are
                    // sorted, for example "A,C".
                    if (datas.getAnswerRight().equals(datas.getAnswerName())) {
                        ivIsright.setImageResource(R.mipmap.img_zhengque);
                    } else {
                        ivIsright.setImageResource(R.drawable.img_error);
                    }
                    tvAnswerPrompt.setText("正确答案 : " + mAnswerlist.getAnswerRight());
                    // contains is a substring test, so a right answer of "A,C" highlights both A
                    // and C.
                    if (answerRight.contains("A")) {
                        cbA.setTextColor(Color.parseColor("#02c8b8"));
                        cbA.setBackgroundResource(R.drawable.img_answer_unselected);
                    }
                    if (answerRight.contains("B")) {
                        cbB.setTextColor(Color.parseColor("#02c8b8"));
                        cbB.setBackgroundResource(R.drawable.img_answer_unselected);
                    }
                    if (answerRight.contains("C")) {
                        cbC.setTextColor(Color.parseColor("#02c8b8"));
                        cbC.setBackgroundResource(R.drawable.img_answer_unselected);
                    }
                    if (answerRight.contains("D")) {
                        cbD.setTextColor(Color.parseColor("#02c8b8"));
                        cbD.setBackgroundResource(R.drawable.img_answer_unselected);
                    }
                    if (answerRight.contains("E")) {
                        cbE.setTextColor(Color.parseColor("#02c8b8"));
                        cbE.setBackgroundResource(R.drawable.img_answer_unselected);
                    }
                    if (!StringUtils.isEmpty(datas.getAnswerName())) {
                        answerSelect = datas.getAnswerName();
                        String[] select = answerSelect.split(",");

                        for (int i = 0; i < select.length; i++) {
                            // Each chosen letter is painted as correct if the right answer
                            // contains it and as an error otherwise. With right "A,C" and chosen
                            // "A,B", A shows correct, B shows error, and C keeps the highlight
                            // from above.
                            if (answerRight.contains(select[i])) {
                                if (select[i].equals("A")) {
                                    cbA.setTextColor(Color.parseColor("#ffffff"));
                                    cbA.setBackgroundResource(R.drawable.img_answer_correct);
                                }
                                if (select[i].equals("B")) {
                                    cbB.setTextColor(Color.parseColor("#ffffff"));
                                    cbB.setBackgroundResource(R.drawable.img_answer_correct);
                                }
                                if (select[i].equals("C")) {
                                    cbC.setTextColor(Color.parseColor("#ffffff"));
                                    cbC.setBackgroundResource(R.drawable.img_answer_correct);
                                }
                                if (select[i].equals("D")) {
                                    cbD.setTextColor(Color.parseColor("#ffffff"));
                                    cbD.setBackgroundResource(R.drawable.img_answer_correct);
                                }
                                if (select[i].equals("E")) {
                                    cbE.setTextColor(Color.parseColor("#ffffff"));
                                    cbE.setBackgroundResource(R.drawable.img_answer_correct);
                                }
                            } else {
                                if (select[i].equals("A")) {
                                    cbA.setTextColor(Color.parseColor("#ffffff"));
                                    cbA.setBackgroundResource(R.drawable.img_answer_error);
                                }
                                if (select[i].equals("B")) {
                                    cbB.setTextColor(Color.parseColor("#ffffff"));
                                    cbB.setBackgroundResource(R.drawable.img_answer_error);
                                }
                                if (select[i].equals("C")) {
                                    cbC.setTextColor(Color.parseColor("#ffffff"));
                                    cbC.setBackgroundResource(R.drawable.img_answer_error);
                                }
                                if (select[i].equals("D")) {
                                    cbD.setTextColor(Color.parseColor("#ffffff"));
                                    cbD.setBackgroundResource(R.drawable.img_answer_error);
                                }
                                if (select[i].equals("E")) {
                                    cbE.setTextColor(Color.parseColor("#ffffff"));
                                    cbE.setBackgroundResource(R.drawable.img_answer_error);
                                }
                            }
                        }
                    }


                } else {
                    // Same pending view as single choice, with E added.
                    if (datas.getStatus() == 1) {
                        tvAnswerPrompt.setText("您已提交请等待结果");
                        if (!StringUtils.isEmpty(datas.getAnswerName())) {
                            String str = datas.getAnswerName();
                            String[] select = str.split(",");

                            for (int i = 0; i < select.length; i++) {

                                if (select[i].equals("A")) {
                                    cbA.setTextColor(Color.parseColor("#ffffff"));
                                    cbA.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("B")) {
                                    cbB.setTextColor(Color.parseColor("#ffffff"));
                                    cbB.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("C")) {
                                    cbC.setTextColor(Color.parseColor("#ffffff"));
                                    cbC.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("D")) {
                                    cbD.setTextColor(Color.parseColor("#ffffff"));
                                    cbD.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("E")) {
                                    cbE.setTextColor(Color.parseColor("#ffffff"));
                                    cbE.setBackgroundResource(R.drawable.img_answer_select);
                                }
                            }
                        }
                        setClick();
                    } else {
                        tvAnswerPrompt.setText("请选择下列选项应答");
                    }
                }

                break;
            case 3:
                llMoreSelect.setVisibility(View.GONE);
                llSingleSelect.setVisibility(View.GONE);
                llJudgeSelect.setVisibility(View.VISIBLE);
                // Mirrors the single-choice case with only the A and B buttons.
                if (mAnswerlist.getAnswerStatus() == 0) {
                    setClick();
                    if (datas.getAnswerRight().equals(datas.getAnswerName())) {
                        ivIsright.setImageResource(R.mipmap.img_zhengque);
                    } else {
                        ivIsright.setImageResource(R.drawable.img_error);
                    }
                    tvAnswerPrompt.setText("正确答案 : " + mAnswerlist.getAnswerRight());
                    if (datas.getAnswerRight().equals("A")) {
                        rbJudgeA.setTextColor(Color.parseColor("#02c8b8"));
                        rbJudgeA.setBackgroundResource(R.drawable.img_answer_unselected);
                    } else if (datas.getAnswerRight().equals("B")) {
                        rbJudgeB.setTextColor(Color.parseColor("#02c8b8"));
                        rbJudgeB.setBackgroundResource(R.drawable.img_answer_unselected);
                    }
                    if (!TextUtils.isEmpty(datas.getAnswerName())) {
                        if (datas.getAnswerRight().equals(datas.getAnswerName())) {
                            if (datas.getAnswerName().equals("A")) {
                                rbJudgeA.setTextColor(Color.parseColor("#ffffff"));
                                rbJudgeA.setBackgroundResource(R.drawable.img_answer_correct);
                            } else if (datas.getAnswerName().equals("B")) {
                                rbJudgeB.setTextColor(Color.parseColor("#ffffff"));
                                rbJudgeB.setBackgroundResource(R.drawable.img_answer_correct);
                            }
                        } else {
                            if (datas.getAnswerName().equals("A")) {
                                rbJudgeA.setTextColor(Color.parseColor("#ffffff"));
                                rbJudgeA.setBackgroundResource(R.drawable.img_answer_error);
                            } else if (datas.getAnswerName().equals("B")) {
                                rbJudgeB.setTextColor(Color.parseColor("#ffffff"));
                                rbJudgeB.setBackgroundResource(R.drawable.img_answer_error);
                            }
                        }
                    }

                } else {
                    // The pending true/false answer is marked the same way, using only letters A
                    // and B.
                    if (datas.getStatus() == 1) {
                        tvAnswerPrompt.setText("您已提交请等待结果");
                        if (!StringUtils.isEmpty(datas.getAnswerName())) {
                            String str = datas.getAnswerName();
                            String[] select = str.split(",");

                            for (int i = 0; i < select.length; i++) {

                                if (select[i].equals("A")) {
                                    rbJudgeA.setTextColor(Color.parseColor("#ffffff"));
                                    rbJudgeA.setBackgroundResource(R.drawable.img_answer_select);
                                }
                                if (select[i].equals("B")) {
                                    rbJudgeB.setTextColor(Color.parseColor("#ffffff"));
                                    rbJudgeB.setBackgroundResource(R.drawable.img_answer_select);
                                }

                            }
                        }
                        setClick();
                    } else {
                        tvAnswerPrompt.setText("请选择下列选项应答");
                    }
                }
        }
    }

    /**
     * Puts the screen into its read-only state: detail header, commit button hidden but keeping
     * its space, and every native option unclickable. Used both when a result or pending answer is
     * shown and after a successful submit; no code here re-enables the options.
     */
    private void setClick() {
        tvMToolbar.setText("应答详情");
        btCommit.setVisibility(View.INVISIBLE);
        rbA.setClickable(false);
        rbB.setClickable(false);
        rbC.setClickable(false);
        rbD.setClickable(false);
        cbA.setClickable(false);
        cbB.setClickable(false);
        cbC.setClickable(false);
        cbD.setClickable(false);
        cbE.setClickable(false);
        rbJudgeA.setClickable(false);
        rbJudgeB.setClickable(false);
    }

    /**
     * One handler serves every bound click and dispatches on the view id.
     */
    @OnClick({R.id.bt_commit, R.id.iv_answerpic, R.id.cb_a, R.id.cb_b, R.id.cb_c, R.id.cb_d,
            R.id.cb_e, R.id.rb_judge_a, R.id.rb_judge_b, R.id.rb_a, R.id.rb_b,R.id.rb_c, R.id.rb_d})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // This guard ensures something was picked, because an empty list would leave the
                // substring below with an end index of -1.
                if (isClickA == 0 && isClickB == 0 && isClickC == 0 && isClickD == 0 && isClickE == 0) {
                    AppContext.showToast("请选择答案");
                    return;
                }
                // Sorting makes the result independent of click order: picking C then A gives [A,
                // C], which joins as "A,C," and is trimmed to "A,C".
                Collections.sort(strings);
                sb.setLength(0);
                for (int i = 0; i < strings.size(); i++) {
                    sb.append(strings.get(i) + ",");
                }
                String s = sb.toString();
                String selectString = s.substring(0, s.length() - 1);
                commit(selectString);
                break;
            case R.id.iv_answerpic:
                // Opens the preview only when the item has a picture.
                if (!StringUtils.isEmpty(mAnswerlist.getAnswerPicture())) {
                    PhotosActivity.showImagePreview(this, mAnswerlist.getAnswerPicture());
                }
                break;
            case R.id.cb_a:
                // Check boxes toggle their flag and letter, pairing each add with a later remove,
                // and switch between white and grey text.
                if (isClickA == 0) {
                    isClickA = 1;
                    strings.add("A");
                    cbA.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    isClickA = 0;
                    strings.remove("A");
                    cbA.setTextColor(Color.parseColor("#666666"));
                }

                break;
            case R.id.cb_b:
                if (isClickB == 0) {
                    isClickB = 1;
                    strings.add("B");
                    cbB.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    isClickB = 0;
                    strings.remove("B");
                    cbB.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case R.id.cb_c:
                if (isClickC == 0) {
                    isClickC = 1;
                    strings.add("C");
                    cbC.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    isClickC = 0;
                    strings.remove("C");
                    cbC.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case R.id.cb_d:
                if (isClickD == 0) {
                    isClickD = 1;
                    strings.add("D");
                    cbD.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    isClickD = 0;
                    strings.remove("D");
                    cbD.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case R.id.cb_e:
                if (isClickE == 0) {
                    isClickE = 1;
                    strings.add("E");
                    cbE.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    isClickE = 0;
                    strings.remove("E");
                    cbE.setTextColor(Color.parseColor("#666666"));
                }
                break;
            // True/false and single-choice buttons replace the list with one letter and recolor
            // their group; their flags stay at 1 once set.
            case R.id.rb_judge_a:
                isClickA = 1;
                strings.clear();
                strings.add("A");
                rbJudgeA.setTextColor(Color.parseColor("#ffffff"));
                rbJudgeB.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rb_judge_b:
                isClickB = 1;
                strings.clear();
                strings.add("B");
                rbJudgeB.setTextColor(Color.parseColor("#ffffff"));
                rbJudgeA.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rb_a:
                isClickA = 1;
                strings.clear();
                strings.add("A");
                rbA.setTextColor(Color.parseColor("#ffffff"));
                rbB.setTextColor(Color.parseColor("#666666"));
                rbC.setTextColor(Color.parseColor("#666666"));
                rbD.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rb_b:
                isClickB = 1;
                strings.clear();
                strings.add("B");
                rbB.setTextColor(Color.parseColor("#ffffff"));
                rbA.setTextColor(Color.parseColor("#666666"));
                rbC.setTextColor(Color.parseColor("#666666"));
                rbD.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rb_c:
                isClickC = 1;
                strings.clear();
                strings.add("C");
                rbC.setTextColor(Color.parseColor("#ffffff"));
                rbA.setTextColor(Color.parseColor("#666666"));
                rbB.setTextColor(Color.parseColor("#666666"));
                rbD.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rb_d:
                isClickD = 1;
                strings.clear();
                strings.add("D");
                rbD.setTextColor(Color.parseColor("#ffffff"));
                rbA.setTextColor(Color.parseColor("#666666"));
                rbB.setTextColor(Color.parseColor("#666666"));
                rbC.setTextColor(Color.parseColor("#666666"));
                break;

        }
    }

    /**
     * Shows a wait dialog, then posts the chosen letters as answerName together with the item keys
     * to the update endpoint. On success it rebuilds the page for bank items, shows the server's
     * message and locks the options. Code -6 opens login and logs out, other server failures show
     * the server's message, and a null result goes to onError, which hides the dialog and shows a
     * retry toast.
     */
    private void commit(String selectString) {
        this.showWaitDialog("提交中...");

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", "" + mAnswerlist.getClassId());
        params.put("answerNo", mAnswerlist.getAnswerNo());
        params.put("answerName", selectString);
        mUr2 = AppContext.getInstance().getBaseURL() + "Answer/updateAnswer";
        OkHttpUtils.post().params(params).url(mUr2).tag(this).
                build().execute(new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id)
                    throws Exception {
                // Parsed with the detail type from getType; this callback reads only success, code
                // and message from the result.
                ResultBean bean = AppContext.createGson().fromJson(
                        response.body().string(), getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                AppContext.showToast("提交失败，请重试");
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                hideWaitDialog();
                if (response != null && response.isSuccess()) {
                    // Only bank items have mDataBean set, so only they rebuild the page, this time
                    // in the submitted state (status 1).
                    if (mAnswerlist.getAnswerFrom() == 1) {
                        initWebView(1);
                    }
                    AppContext.showToast(response.getMsg());
                    setClick();
                } else if (response != null && response.getCode() == -6) {
                    UIHelper.showLoginActivity(SAnswerDetailActivity.this);
                    AppContext.getInstance().Logout();
                }else if (response != null){
                    AppContext.showToast(response.getMsg());
                } else {
                    onError(null, null, id);
                }
            }
        });
    }

    /**
     * Creates one Glide RequestManager tied to this activity on first use and reuses it
     * afterwards; synchronized so that concurrent first calls still create only one.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    protected void initWindow() {
        // The translucent status bar flag lets the content draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity in the request methods and commit that
        // are still in flight.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private class JsInterface {
        @JavascriptInterface
        public void submit(String select) {
            Log.i("submit", "submit = " + select + "--");
            // An empty selection from the page shows the choose-an-answer toast instead of
            // submitting.
            if (TextUtils.isEmpty(select)) {
                AppContext.showToast("请选择答案");
            } else {
                commit(select);
                strAnswer = select;
            }
        }
    }

}
