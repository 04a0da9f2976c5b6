/*
 * Shows one exercise as a bundled HTML page in a WebView and feeds the page the exercise
 * serialized to JSON. The static show methods pack either a Praxis or a SubjectsBean into the
 * Intent, together with a source code of "0" or "2". initBundle reads both back, and initWidget
 * then calls initWebView. initWebView picks the bean by that code, serializes it, loads the asset
 * page and, once the page finishes, passes the JSON to the page's init function. The error layout
 * doubles as a loading cover while the page loads.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.TExercisesInfo;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.widget.EmptyLayout;

public class TSubjectDetailActivity extends BaseActivity {
    private static final String BUNDLE_TASK_DATA = "BUNDLE_TASK_DATA";
    /**
     * Used as the Intent extra key for the source code; both show methods write it and initBundle
     * reads it.
     */
    private static final String isFrom = "";
    private static final String BUNDLE_TASK_DATA2 = "BUNDLE_TASK_DATA2";
    private static final String BUNDLE_DATA = "BUNDLE_DATA";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_task_content)
    WebView webTaskContent;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.activity_main)
    LinearLayout activityMain;
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    /**
     * Bundled page that receives the data. The call in onPageFinished expects this page to define
     * a global init function.
     */
    private String Url = "file:///android_asset/ceshi/teaDetail.html";
    private String json;
    private String task_or_answer;

    private Praxis mDataBean;

    private TExercisesInfo.SubjectsBean mTaskData2;
    private String mIsFrom;


    /**
     * Code "0" makes initWebView serialize the Praxis, while show2 uses "2" for the SubjectsBean.
     */
    public static void show(Context context, Praxis item) {
        Intent intent = new Intent(context, TSubjectDetailActivity.class);
        intent.putExtra(BUNDLE_DATA, item);
        intent.putExtra(isFrom, "0");
        context.startActivity(intent);
    }

    public static void show2(Context context, TExercisesInfo.SubjectsBean item) {
        Intent intent = new Intent(context, TSubjectDetailActivity.class);
        intent.putExtra(BUNDLE_TASK_DATA2, item);
        intent.putExtra(isFrom, "2");
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_t_taskdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);

    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mDataBean = (Praxis) getIntent().getSerializableExtra(BUNDLE_DATA);
        mTaskData2 = (TExercisesInfo.SubjectsBean) getIntent().getSerializableExtra(BUNDLE_TASK_DATA2);
        mIsFrom = getIntent().getStringExtra(isFrom);
        task_or_answer = getIntent().getStringExtra("TASK_OR_ANSWER");
        return super.initBundle(bundle);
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
        initWebView();
    }

    private void initWebView() {
        // The source code decides which of the two beans is serialized.
        if (mIsFrom.equals("0")) {
            json = AppContext.createGson().toJson(mDataBean);
        } else if (mIsFrom.equals("2")) {
            json = AppContext.createGson().toJson(mTaskData2);
        }

        Log.i("webTaskContent", json);
        // With no JSON the page is never loaded, and the error layout shows error type 7 instead.
        if (TextUtils.isEmpty(json)) {
            errorLayout.setErrorType(7);
        } else {
            InitTaskWeb.initWebView(webTaskContent, this);

            // A progress of 100 hides the error layout and every lower value shows it, so it
            // covers the WebView until loading completes.
            webTaskContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        //网页加载完毕，隐藏加载布局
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
                    //在当前的webview中跳转到新的url
                    view.loadUrl(url);
                    // Returning true tells the WebView the load was handled here, so links open in
                    // this view rather than being handed to another app.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Backslashes are doubled first and single quotes escaped second, so the JSON
                    // survives inside a single-quoted JavaScript literal. Doing it in this order
                    // keeps the backslashes added before quotes from being doubled again. For
                    // example, the JSON text x\"y'z becomes x\\"y\'z, which the literal reads back
                    // as x\"y'z.
                    String js = json.replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'");
                    // This runs after every finished page load, including pages reached through
                    // links, and each time it passes the same escaped JSON to init.
                    view.loadUrl("javascript:init('" + js + "')");
                }
            });
        }
    }

}
