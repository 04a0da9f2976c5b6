/*
 * Opens a stored address in an in-app web view. show starts the activity and keeps the address in
 * a static field. After binding the view, onCreate turns on JavaScript, installs the clients and
 * passes that address to loadUrl. Links clicked inside the page load in the same view, and
 * onDestroy destroys the web view before the activity itself.
 */
package com.garravo.xm.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CollectDetailActivity extends BaseActivity {
    @Bind(R.id.web_detail)
    WebView webDetail;
    /**
     * Because the field is static, it holds only the most recently shown address, shared by every
     * instance.
     */
    private static String url;

    /**
     * 根据地址展示收藏详情页面
     */
    public static void show(Context mContext, String res_url) {
        Intent intent = new Intent(mContext, CollectDetailActivity.class);
        mContext.startActivity(intent);
        url = res_url;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collectdetail;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTranslucentStatus(true);
        WebSettings webSettings = webDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webDetail.setWebChromeClient(new WebChromeClient());
        webDetail.setWebViewClient(new InsideWebViewClient());
        webDetail.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webDetail.destroy();
        super.onDestroy();
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets just the translucent status bit and AND with its complement clears just that
            // bit; all other window flags keep their values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this view instead
            // of handing the link elsewhere.
            view.loadUrl(url);// 使用当前WebView显示新的页面
            return true;
        }
    }
}
