/*
 * Shows a web page from a URL passed in the intent, in a WebView from the com.tencent.smtt SDK,
 * with a toolbar title and a progress bar. show starts it with the URL, and onCreate binds the
 * views. initView then checks the URL, adds a scheme if needed, attaches OWebClient and CrmClient
 * and loads the page. CrmClient drives the progress bar while the page loads. Back first walks the
 * page history; at its start, it blanks and destroys the WebView and finishes, so the lifecycle
 * methods guard against mWebView being null.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ResourceLoadWebActivity extends com.garravo.xm.base.BaseActivity {
    @Bind(R.id.web_view)
    WebView mWebView;

    private String mUrl;
    private String mTitle;
    @Bind(R.id.tv_mToolbar)
    TextView title;
    @Bind(R.id.notice_tool_bar)
    Toolbar toolbar;
    private CrmClient crmClient;
    //视频容器
    @Bind(R.id.video_container)
    FrameLayout mVideoContainer;
    //回调
    private IX5WebChromeClient.CustomViewCallback mCallBack;
    private View customView;
    //是否横启竖启
    private boolean islandport;

    private long startTime;
    private long endTime;

    private boolean collect;

    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_RESID = "BUNDLE_KEY_RESID";
    public static final String BUNDLE_KEY_COLLECT = "BUNDLE_KEY_COLLECT";
    @Bind(R.id.ll_web_container)
    LinearLayout llWebContainer;
    @Bind(R.id.web_progressbar)
    ProgressBar web_progressbar;


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<< onConfigurationChanged >>>=====");
        super.onConfigurationChanged(newConfig);
        // Portrait sets islandport true and landscape sets it false; any other orientation value
        // keeps the previous flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", " 现在是横屏1");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", " 现在是竖屏1");
            this.islandport = true;
        }
    }

    /**
     * True only while customView holds a view.
     */
    public boolean inCustomView() {
        return (customView != null);
    }

    /**
     * Passes straight to crmClient, which does not override onHideCustomView, so WebChromeClient's
     * own handling runs; crmClient is null until initView has created it.
     */
    public void hideCustomView() {
        crmClient.onHideCustomView();
    }

    //横竖屏切换
    private void fullScreen() {
        // Requests the opposite of the current orientation: portrait goes to landscape, and
        // landscape or any other value goes to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Only the URL is passed, so the toolbar title comes from the page or from the fallback text
     * in initView.
     */
    public static void show(Context context, String resourceURL) {
        Intent intent = new Intent(context, ResourceLoadWebActivity.class);
        intent.putExtra(BUNDLE_KEY_URL, resourceURL);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_load_web;
    }

    @Override
    protected void init(Bundle bundle) {
        mUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
        // An empty URL only raises a toast here; the activity is closed by the same check in
        // initView.
        if (StringUtils.isEmpty(mUrl)) {
            AppContext.showToast(R.string.bundle_null);
        }
    }

    @Override
    protected void initWidget() {
    }

    @Override
    public void initView() {
        super.initWidget();
        crmClient = new CrmClient();
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTime = System.currentTimeMillis();
                finish();
            }
        });

        mUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
        // mTitle is assigned nowhere else in this class, so the title is taken from the WebView
        // and, when that is empty too, falls back to the fixed text.
        if (StringUtils.isEmpty(mTitle)) {
            mTitle = mWebView.getTitle();
        }

        if (StringUtils.isEmpty(mTitle)) {
            mTitle = "网页";
        }
        title.setText(mTitle);

        // The return keeps the WebView setup and loadUrl from running with a null or empty URL.
        if (StringUtils.isEmpty(mUrl)) {
            AppContext.showToast(R.string.bundle_null);
            finish();
            return;
        }

        UIHelper.initWebView(mWebView, this);

        mWebView.setWebViewClient(new OWebClient());
        mWebView.setWebChromeClient(crmClient);

        if (!(mUrl.startsWith("http://")
                || mUrl.startsWith("https://"))) {
            mUrl = "http://" + mUrl;
        }

        TLog.log(getClass().getName(), "url:" + mUrl);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate so the views are looked up after the base setup;
        // startTime marks when the page was opened.
        ButterKnife.bind(this);
        setTranslucentStatus(true);
        startTime = System.currentTimeMillis();
    }

    /**
     * WebView内容跳转
     */
    private class OWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each requested URL in this same WebView, keeping link navigation inside it.
            view.loadUrl(url);
            return false;
        }
    }

    boolean isOnPause;

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // mWebView is null once onBackPressed or onDestroy has destroyed it, so the call is
            // skipped; isOnPause follows the pause state only while a WebView exists.
            if (mWebView != null) {
                mWebView.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mWebView != null) {
                mWebView.onResume();
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and then nulled, so later calls skip it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Turns the translucent status bar bit on with OR or off with AND NOT, leaving every other
        // window flag as it was.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onBackPressed() {
        endTime = System.currentTimeMillis();
        // Nothing happens once the WebView has been destroyed.
        if (mWebView == null) {
            return;
        }
        // Steps back through page history first; only at its start is the page blanked, the
        // WebView destroyed and nulled, and the activity finished.
        if (mWebView.canGoBack()) {
            mWebView.goBack();

        } else {
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
            finish();
        }
    }


    class CrmClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A value of 100 hides the bar; anything else shows it, e.g. 40 shows it with progress
            // 40.
            if (newProgress == 100) {
                web_progressbar.setVisibility(View.GONE);
            } else {
                web_progressbar.setVisibility(View.VISIBLE);
                web_progressbar.setProgress(newProgress);
            }
        }


    }
}
