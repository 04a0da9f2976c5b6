/*
 * Shows a web page passed in through Intent extras, with a collect button, a progress bar and
 * full-screen video support. show() packs the URL, title, resource id, type and collect flag into
 * the Intent. init and initView read them back, set up the page clients and the toolbar, and load
 * the URL with a Referer header. CrmClient swaps the page for a video container and back again,
 * sharing the customView and mCallBack state with the back handlers. The start and end times are
 * queued as a usage log entry on each pause.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseActivity;
import com.garravo.xm.bean.UpUserLog;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 显示网页信息
 */

public class WebDetailActivity extends BaseActivity {
    /**
     * Extra keys shared by show(), init and initView. A type value of "0" or "2" hides the collect
     * button.
     */
    public static final String BUNDLE_KEY_COLLECT = "BUNDLE_KEY_COLLECT";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_RESID = "BUNDLE_KEY_RESID";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    @Bind(R.id.web_view)
    WebView mWebView;

    @Bind(R.id.iv_screen)
    FrameLayout ivScreen;

    private String mUrl;
    private String mTitle;
    @Bind(R.id.tv_mToolbar)
    TextView title;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    /**
     * Only chooses the starting icon; a successful collect request later switches it to the blue
     * icon.
     */
    private boolean collect;
    private String type;

    @Bind(R.id.notice_tool_bar)
    Toolbar toolbar;

    /**
     * Set together in onShowCustomView and cleared in onHideCustomView. A non-null customView
     * means full-screen video is showing.
     */
    private IX5WebChromeClient.CustomViewCallback mCallBack;
    private View customView;
    @Bind(R.id.video_container)
    FrameLayout mVideoContainer;
    private CrmClient crmClient;
    @Bind(R.id.ll_web_container)
    LinearLayout llWebContainer;


    @Override
    public void onClick(View v) {

    }

    boolean isOnPause;

    /**
     * Records the new orientation in islandport: true for portrait, false for landscape. Any other
     * orientation leaves the flag unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<< onConfigurationChanged >>>=====");
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", " 现在是横屏1");
            islandport = false;

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", " 现在是竖屏1");
            islandport = true;
        }
    }

    private boolean islandport;

    public boolean inCustomView() {
        return (customView != null);
    }

    /**
     * Delegates to crmClient, which is created in initView, so this needs initView to have run
     * first.
     */
    public void hideCustomView() {
        crmClient.onHideCustomView();
    }

    private void fullScreen() {
        // Requests the opposite of the current orientation: portrait becomes landscape, and
        // anything else becomes portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 从竖屏切向横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 从横屏切向竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void show(Context c, boolean collect, String url, String title, String res_id, String type) {
        final Intent intent = new Intent(c, WebDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_COLLECT, collect);
        intent.putExtra(BUNDLE_KEY_URL, url);
        intent.putExtra(BUNDLE_KEY_TITLE, title);
        intent.putExtra(BUNDLE_KEY_RESID, res_id);
        intent.putExtra(BUNDLE_KEY_TYPE, type);
        c.startActivity(intent);
    }

    /**
     * startTime is set in onCreate. endTime is set only by the back key or the toolbar's
     * navigation button, and stays 0 until one of them is used. Both values go into the log entry
     * built in onPause.
     */
    private long startTime;
    private long endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webdetail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // An empty title falls back to the default text. An empty URL only shows a toast here;
        // initView is what finishes the activity.
        collect = getIntent().getBooleanExtra(BUNDLE_KEY_COLLECT, false);
        mUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
        mTitle = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
        resourceId = getIntent().getStringExtra(BUNDLE_KEY_RESID);
        type = getIntent().getStringExtra(BUNDLE_KEY_TYPE);
        if (StringUtils.isEmpty(mTitle)) {
            mTitle = "网页";
        }

        if (StringUtils.isEmpty(mUrl)) {
            AppContext.showToast(R.string.bundle_null);
        }

    }

    @Override
    protected void initWidget() {
    }

    /**
     * Posts the token, user id and resource id to the create_collection endpoint. The resource id
     * is read again from the Intent rather than taken from resourceId.
     */
    @OnClick(R.id.iv_collect)
    public void onClick() {
        String cUrl = AppContext.getInstance().getBaseURL() + "Resource/create_collection";
        String res_id = getIntent().getStringExtra(BUNDLE_KEY_RESID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("resourceId", res_id);
        OkHttpUtils
                .post()
                .params(params)
                .url(cUrl)
                .build()
                .execute(new Callback<ResultBean>() {

                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The TypeToken gives Gson the target type for turning the response body
                        // into a ResultBean.
                        Type type = new TypeToken<ResultBean>() {
                        }.getType();
                        ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(WebDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // Success shows the server message and turns the icon blue. Failure with a
                        // body shows the server message only. A null result reuses onError with
                        // null arguments to show the failure toast.
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            ivCollect.setImageResource(R.drawable.icon_collect_blue);
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        } else {
                            onError(null, null, 0);

                        }

                    }
                });

    }

    private String resourceId;

    @Override
    public void initView() {
        // Attaches both page clients before anything is loaded, so link handling, progress and
        // full-screen video work from the first page.
        super.initWidget();

        TLog.log("Collect:" + collect);
        UIHelper.initWebView(mWebView, this);
        mWebView.setWebViewClient(new OWebClient());
        crmClient = new CrmClient();
        mWebView.setWebChromeClient(crmClient);
        if (collect) {
            ivCollect.setImageResource(R.drawable.icon_collect_blue);
        } else {
            ivCollect.setImageResource(R.drawable.icon_shoucang_gay);
        }
        // Type "0" or "2" hides the collect button; every other type shows it.
        if (getIntent().getStringExtra(BUNDLE_KEY_TYPE).equals("0")|| getIntent().getStringExtra(BUNDLE_KEY_TYPE).equals("2")) {
            ivCollect.setVisibility(View.GONE);

        } else {
            ivCollect.setVisibility(View.VISIBLE);

        }
        // The screen button appears only for this one title when the type is not "2". It opens
        // HotNewsListActivity.
        if (mTitle.equals("最新动态")&&!getIntent().getStringExtra(BUNDLE_KEY_TYPE).equals("2")) {
            ivScreen.setVisibility(View.VISIBLE);
            ivScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebDetailActivity.this, HotNewsListActivity.class);
                    startActivity(intent);
                }
            });

        }
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);

        // The navigation button first steps back through the page history. With no history left,
        // it leaves full screen if needed and finishes. Unlike onBackPressed, it does not stop at
        // leaving full screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTime = System.currentTimeMillis();

                if (null != mWebView && mWebView.canGoBack()){
                    mWebView.goBack();
                } else {
                    if (inCustomView()) {
                        hideCustomView();
                    }
                    finish();
                }
            }
        });
        // Reads the URL and title again, overwriting the values set in init.
        mUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
        mTitle = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
        if (StringUtils.isEmpty(mTitle)) {
            mTitle = "网页";
        }

        title.setText(mTitle);
        // With no URL there is nothing to load, so the activity finishes before any header is
        // built.
        if (StringUtils.isEmpty(mUrl)) {
            AppContext.showToast(R.string.bundle_null);
            finish();
            return;
        }

        Map<String, String> header = new HashMap<>();
        if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
            mUrl = "http://" + mUrl;
        }
        header.put("Referer", StringUtils.getHost(mUrl));
        TLog.log(getClass().getName(), "url:" + mUrl);

        mWebView.loadUrl(mUrl, header);
    }

    @Override
    public void initData() {

    }


    private ArrayList<String> loadHistoryUrls = new ArrayList<>();

    /**
     * Views are bound right after super.onCreate. startTime is taken here, once per activity
     * instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(WebDetailActivity.this);
        setTranslucentStatus(true);
        startTime = System.currentTimeMillis();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Appends a new entry to the shared log list on every pause, so pausing twice adds two
        // entries with the same startTime. Exceptions from pausing the WebView are printed and do
        // not stop the pause.
        UpUserLog upUserLog=new UpUserLog();
        upUserLog.setResourceId(resourceId);
        upUserLog.setStartTime(startTime+"");
        upUserLog.setEndTime(endTime+"");
        AppContext.getInstance().upUserLogList.add(upUserLog);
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


    /**
     * 设置透明栏
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Example: with on true, a flags value of 0 gains the translucent-status bit. With on
        // false, only that bit is cleared and the other flags are kept.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of llWebContainer before destroy(), and both happen before
        // super.onDestroy.
        if (mWebView != null) {
            llWebContainer.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        endTime = System.currentTimeMillis();
        // Back leaves full screen first, then walks the WebView history. The activity finishes
        // only when there is no page to go back to.
        if (inCustomView()) {
            hideCustomView();
        } else if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Routes every link the page opens through loadUrl with a Referer set to the new URL's host,
     * and records each URL in loadHistoryUrls.
     */
    private class OWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The header is built for each link, so the Referer always follows the link being
            // opened rather than the first page.
            Map<String, String> header = new HashMap<>();
            header.put("Referer", StringUtils.getHost(url));
            webView.loadUrl(url, header);
            loadHistoryUrls.add(url);
            return false;
        }

    }

    /**
     * Handles full-screen video by hiding the page, toolbar and WebView and showing
     * mVideoContainer, and reverses this on hide. It also drives the progress bar.
     */
    class CrmClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // 如果一个视图已经存在，那么立刻终止
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The orientation change and hiding happen before the check below, so they take effect
            // even when a second view is declined.
            llWebContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

            mWebView.setVisibility(View.GONE);
            // Only one full-screen view is held at a time; a new one is declined at once through
            // its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mVideoContainer.addView(view);
            customView = view;
            mCallBack = callback;
            mVideoContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Returns early when not full screen, so calling hide twice, or from both back
            // handlers, does nothing the second time.
            if (customView == null) {// 不是全屏播放状态
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 取消全屏后重新设置成竖屏
            customView.setVisibility(View.GONE);
            mVideoContainer.removeView(customView);
            customView = null;
            mVideoContainer.setVisibility(View.GONE);
            // The page is told its full-screen view is gone only after the view has been detached
            // from the container.
            mCallBack.onCustomViewHidden();
            // 显示web_view
            mWebView.setVisibility(View.VISIBLE);
            llWebContainer.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Progress 100 hides the bar. Any other value, such as 40, shows the bar set to 40.
            if (i == 100) {
                web_progressbar.setVisibility(View.GONE);
            } else {
                web_progressbar.setVisibility(View.VISIBLE);
                web_progressbar.setProgress(i);
            }
        }
    }

    /**
     * Bound by ButterKnife together with the fields above; CrmClient uses it for page load
     * progress.
     */
    @Bind(R.id.web_progressbar)
    ProgressBar web_progressbar;
}
