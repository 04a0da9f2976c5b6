/*
 * Shows one collected question inside a bundled HTML page. show hands the question model over
 * twice, as a static field and as JSON in the intent, and onCreate decodes the JSON back into that
 * field before the base class setup. initWidget builds the toolbar and the JavaScript bridge, then
 * initView wraps the model as a one-question test bean and loads the local page. When the page
 * finishes, the bean goes to the page's init function and the transfer row appears. Tapping that
 * row sends the question id through Utils.transforTest.
 */
package com.garravo.xm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.CollectionBean;
import com.garravo.xm.bean.MyCollectTestBean;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.Utils;
import com.garravo.xm.widget.EmptyLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CollectTestActivity extends BaseActivity {
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_transfer)
    ImageView ivTransfer;
    @Bind(R.id.ll_transfer)
    LinearLayout llTransfer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_test_content)
    WebView webTestContent;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    private JsInterface jsInterface;
    /**
     * Holds the escaped JSON that was last passed to the page's init function.
     */
    private String s1;
    /**
     * Static, and filled by show(). onCreate restores it from the intent, as initView reads it.
     */
    private static CollectionBean.StModelBean stModel1;
    private static final String EXTRA_ST_MODEL = "st_model_json";
    private static Context mContext;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_collect_test;
    }


    public static void show(Context context, CollectionBean.StModelBean stModel) {
        mContext = context;
        stModel1 = stModel;
        Intent intent = new Intent(context, CollectTestActivity.class);
        intent.putExtra(EXTRA_ST_MODEL, AppContext.createGson().toJson(stModel));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the extra is present, the intent's copy replaces whatever show left in the static
        // field; with no extra, the static value is used as it stands.
        String stModelJson = getIntent().getStringExtra(EXTRA_ST_MODEL);
        if (stModelJson != null) {
            stModel1 = AppContext.createGson().fromJson(stModelJson, CollectionBean.StModelBean.class);
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        String path = "file:///android_asset/";
        String url = path + "ceshi/liwenxue.html";
        // The JSON round trip builds a fresh list of answer beans for the test bean rather than
        // passing the model's own list.
        String answer = AppContext.createGson().toJson(stModel1.getAnswerList());
        List<CollectionBean.StModelBean.AnswerListBean> answerInfoList = AppContext.createGson().fromJson(answer, new TypeToken<List<CollectionBean.StModelBean.AnswerListBean>>() {

        }.getType());
        MyCollectTestBean myTestBean = new MyCollectTestBean();
        // Describes a test with one question: total and current are 1, no answer is selected, the
        // question is marked collected and sort is 0.
        myTestBean.setTotal(1);
        myTestBean.setCurrent(1);
        myTestBean.setSelectAnswer("");
        myTestBean.setStatu("0");
        myTestBean.setAnalyse(stModel1.getAnalyse());
        myTestBean.setCatalogId(stModel1.getBelongChapter());
        myTestBean.setTId(stModel1.getId() + "");
        myTestBean.setCorrectAnswer(stModel1.getCorrectAnswer());
        myTestBean.setAnswerList(answerInfoList);
        myTestBean.setIsCollect(true);
        myTestBean.setSort(0);
        myTestBean.setTSubject(stModel1.getTSubject());
        myTestBean.setTitle(stModel1.getTitle());
        String content = AppContext.createGson().toJson(myTestBean);

        if (TextUtils.isEmpty(content)) {
            if (errorLayout != null) {
                errorLayout.setErrorType(7);
            }
        } else {
            InitTaskWeb.initWebView(webTestContent, this);
            webTestContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The error layout stays visible while the page loads and hides only at full
                    // progress: at 60 it shows, at 100 it is gone.
                    if (errorLayout != null) {
                        if (newProgress == 100) {
                            errorLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // jsInterface must already exist at this point, which is why initWidget creates it
            // before calling initView; the page reaches it under the name "android".
            webTestContent.addJavascriptInterface(jsInterface, "android");
            webTestContent.loadUrl(url);
            webTestContent.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView显示新的页面
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Doubles every backslash, then puts a backslash before every single quote, so
                    // the JSON survives inside the single-quoted JavaScript literal. For example,
                    // a'b\c becomes a\'b\\c. The order matters: escaping quotes first would have
                    // their new backslashes doubled again.
                    s1 = content.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'");
                    view.loadUrl("javascript:init('" + s1 + "')");
                    if (llTransfer != null && ivTransfer != null) {
                        llTransfer.setVisibility(View.VISIBLE);
                        // The transfer row appears once the page has finished; its icon is hidden
                        // when the user's is_openDZXY value is 0 and shown for any other value.
                        int is_openDZXY = AppContext.getInstance().getLoginUser().getIs_openDZXY();
                        if (is_openDZXY == 0) {
                            ivTransfer.setVisibility(View.GONE);
                        } else {
                            ivTransfer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.ll_transfer)
    public void onClick() {
        String resId = stModel1.getId() + "";
        Utils.transforTest(this, "dzxy/sendSelfTest", resId + "");
    }

    @Override
    protected void initWidget() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jsInterface = new JsInterface();
        initView();
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Bridge that the page calls as "android"; getSelectAnswer shows a prompt to choose an answer
     * when it receives an empty selection.
     */
    private class JsInterface {
        @JavascriptInterface
        public void getSelectAnswer(String selectString) {
            if (TextUtils.isEmpty(selectString)) {
                Toast.makeText(CollectTestActivity.this, "请选择答案", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
