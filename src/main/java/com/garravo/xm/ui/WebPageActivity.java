/*
 * Activity that shows a URL passed in its launching intent, using a Tencent X5 WebView. show()
 * puts the URL and title into intent extras. initView reads them back, attaches the two web
 * clients and sets up the toolbar, then loads the URL with a Referer header. CrmClient moves HTML5
 * full-screen video into a separate container and stores that view in customView and mCallBack,
 * which inCustomView and hideCustomView also use. The back button leaves full screen first, then
 * walks the page history, then finishes. The WebView is paused, resumed and destroyed along with
 * the activity lifecycle.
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

import com.garravo.xm.R;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页页面Activity
 */
public class WebPageActivity extends com.garravo.xm.base.BaseActivity {

    @Bind(R.id.notice_tool_bar)Toolbar toolbar;
    /**
     * Set to true right after the WebView is paused in onPause, and back to false in onResume.
     */
    boolean isOnPause;
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.web_progressbar)
    ProgressBar web_progressbar;
    @Bind(R.id.tv_mToolbar)
    TextView title; // toolbar title
    @Bind(R.id.ll_web_container)
    LinearLayout llWebContainer;
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    @Bind(R.id.video_container)
    FrameLayout mVideoContainer;
    /**
     * The full-screen view handed to onShowCustomView. It is non-null only while video is in full
     * screen, and inCustomView reads that state from it.
     */
    private View customView;
    /**
     * Callback saved together with customView. onHideCustomView calls it to tell the page that
     * full screen has ended.
     */
    private IX5WebChromeClient.CustomViewCallback mCallBack;
    /**
     * Created in initView. hideCustomView calls through it, so it must be set before any back
     * handling runs.
     */
    private CrmClient crmClient;
    private boolean islandport;
    // url
    private String mUrl;
    // title
    private String mTitle;

    @Override
    public void onClick(View view) {
    }


    //跳转到网页页面
    public static void show(Context context, String url, String title) {
        // The extras are read back under these same keys. An empty title later becomes "网页".
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(BUNDLE_KEY_URL, url);
        intent.putExtra(BUNDLE_KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 横竖屏切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<< onConfigurationChanged >>>=====");
        super.onConfigurationChanged(newConfig);
        // Stores the orientation in islandport: portrait sets it to true, landscape to false, and
        // any other orientation leaves it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", " 现在是横屏1");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", " 现在是竖屏1");
            islandport = true;
        }
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    public void hideCustomView() {
        // Delegates to the chrome client, which returns without doing anything if no custom view
        // is showing.
        crmClient.onHideCustomView();
    }

    private void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 获取Intent 中的 url
        mUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
        mTitle = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
        // Falls back to a default title when the extra is missing or empty, as judged by
        // StringUtils.isEmpty.
        if (StringUtils.isEmpty(mTitle)) {
            mTitle = "网页";
        }
    }

    @Override
    public void initView() {
        super.initWidget();

        // The chrome client is kept in a field so that back handling can ask it to leave full
        // screen.
        crmClient = new CrmClient();
        UIHelper.initWebView(this.mWebView, this);
        this.mWebView.setWebViewClient(new OWebClient());
        this.mWebView.setWebChromeClient(crmClient);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        // The toolbar arrow checks page history first. Only when there is nothing to go back to
        // does it leave full screen and finish, which is a different order from onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (inCustomView()) {
                        hideCustomView();
                    }
                    WebPageActivity.this.finish();
                }
            }
        });



        // 获取Intent 中的 url
        mUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
        mTitle = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
        if (StringUtils.isEmpty(mTitle)) {
            mTitle = "网页";
        }
        title.setText(mTitle);
        TLog.log("url:" + mUrl);

        Map<String, String> header = new HashMap<String, String>();

        // The first request carries a Referer set to the host that StringUtils.getHost extracts
        // from the URL.
        header.put("Referer", StringUtils.getHost(mUrl));
        TLog.log("size:" + header.size());
        mWebView.loadUrl(mUrl, header);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause errors are printed rather than thrown, so the activity lifecycle continues even if
        // the WebView fails.
        try {
            if (mWebView != null) {
                mWebView.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its container before destroy so that the destroyed view
            // is no longer in the hierarchy.
            llWebContainer.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPause: resumes the WebView and clears isOnPause, printing any error
            // instead of throwing it.
            if (mWebView != null) {
                mWebView.onResume();
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; // 透明状态栏
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onBackPressed() {
        // Leaves full screen first; otherwise walks the page history, then finishes.
        if (inCustomView()) {
            hideCustomView();
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            WebPageActivity.this.finish();
        }
    }

    /**
     * 浏览器
     */
    private static class OWebClient extends WebViewClient {
        /**
         * A static nested class, so it holds no reference to the activity.
         */
        OWebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {       //网页开始加载
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {          //网页加载完成
            TLog.log("onPageFinished");
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every link navigation is reloaded in the same WebView with a Referer set to the new
            // URL's host. Returning true tells the WebView the load is already handled, so it does
            // not load the URL a second time.
            TLog.log("shouldOverrideUrlLoading");
            Map<String, String> header = new HashMap<String, String>();

            header.put("Referer", StringUtils.getHost(url));
            TLog.log("size:" + header.size());
            webView.loadUrl(url, header);

            return true;
        }
    }


    /**
     * 视频播放
     */
    class CrmClient extends WebChromeClient {

        /**
         * An inner class, because it changes the activity's views, customView and mCallBack.
         */
        @Override
        public void onShowCustomView(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
            //h5 全屏手机横屏操作
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The layout is hidden before the duplicate check. A second call while already in full
            // screen hides it again, but that call's view is rejected through its callback.
            llWebContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);

            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            } else {
                // The view goes into the video container, and its callback is kept so that
                // onHideCustomView can end full screen later.
                mVideoContainer.addView(view);
                customView = view;
                mCallBack = callback;
                mVideoContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHideCustomView() {
            // Returning early here makes the method safe to call even when nothing is in full
            // screen.
            if (customView == null) {//不是全屏播放状态
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            mVideoContainer.removeView(customView);
            customView = null;
            mVideoContainer.setVisibility(View.GONE);
            // After the custom view is removed, the page is notified through the saved callback,
            // and then the normal layout is shown again.
            mCallBack.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
            llWebContainer.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }

        /**
         * 网页加载进度变化时更新进度条
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any other value shows it and sets that value, so for
            // example 40 shows the bar at 40.
            if (newProgress == 100) {
                web_progressbar.setVisibility(View.GONE);
            } else {
                web_progressbar.setVisibility(View.VISIBLE);
                web_progressbar.setProgress(newProgress);
            }
        }

    }
}
