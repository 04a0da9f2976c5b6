/*
 * Starts the two in-app web screens directly with Robolectric, filling in the intent extras each
 * screen reads, and inspects the platform WebView wrapped inside the X5 view. shadowPage unwraps
 * that view to its Robolectric shadow, from which loadedUrl and the extra request headers are
 * read. The help test first fetches the page over HTTP, then checks the title, the loaded URL, the
 * Referer header and that back finishes the screen.
 */
package com.garravo.xm.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.Constants;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The X5 web pages, started by the host with the extras the code reads. */
public class WebPagesTest extends AppTest {

    /** The platform WebView inside the X5 WebView (the host has no X5 core). */
    private static ShadowWebView shadowPage(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    static String loadedUrl(WebView webView) {
        // This is the last URL passed to loadUrl, not any address the page might move to
        // afterwards.
        return shadowPage(webView).getLastLoadedUrl();
    }

    @Test
    public void helpPageOpensWithItsTitleAndTheRefererOfItsHost() throws Exception {
        // The page is fetched outside the app first, to show that the server serves the help page
        // with that title.
        String html = new OkHttpClient().newCall(new Request.Builder().url(Constants.HELP_URL).build())
                .execute().body().string();
        assertTrue(html.contains("<title>帮助中心</title>"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra(WebPageActivity.BUNDLE_KEY_URL, Constants.HELP_URL)
                .putExtra(WebPageActivity.BUNDLE_KEY_TITLE, "帮助中心");
        WebPageActivity screen = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        assertEquals("帮助中心", ((TextView) screen.findViewById(R.id.tv_mToolbar)).getText().toString());
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(Constants.HELP_URL, loadedUrl(web));
        assertEquals(Map.of("Referer", server.url().replaceAll("/$", "")), shadowPage(web).getLastAdditionalHttpHeaders());

        // Back on this screen finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aResourcePageShowsTheCollectButtonAndAnUntitledPageIsNamed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class)
                .putExtra(WebDetailActivity.BUNDLE_KEY_URL, server.url() + "lists/news2.html")
                .putExtra(WebDetailActivity.BUNDLE_KEY_RESID, "R1")
                .putExtra(WebDetailActivity.BUNDLE_KEY_TYPE, "1");
        WebDetailActivity screen = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
        // No title extra is given, so the toolbar shows its default name.
        assertEquals("网页", ((TextView) screen.findViewById(R.id.tv_mToolbar)).getText().toString());
        // With a resource id and a type among the extras, the collect button is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_collect).getVisibility());
        assertEquals(server.url() + "lists/news2.html", loadedUrl(screen.findViewById(R.id.web_view)));
    }
}
