/*
 * Opens the free resource list as a logged-in user and checks that the stub server's six items are
 * shown, with "恐龙世界" first. It then taps the first card, which must download
 * freedinosaur.assetbundle and start ARScan with PIC_NAME "FreeDinosaur". The download service is
 * started before logging in and before the screen is built.
 */
package com.garravo.xm.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.ar.ARScan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free resources, with the guest pair the screen sends; an AR item downloads its bundle and opens ARScan. */
public class FreeResourceTest extends AppTest {

    @Test
    public void anArItemDownloadsItsBundleAndOpensArScan() throws Exception {
        runDownloadService();
        logIn("13900000921", false);
        FreeResourceListActivity screen = Robolectric.buildActivity(FreeResourceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeResourceListActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the free resources", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(6, list.getAdapter().getItemCount());
        // idle lets the RecyclerView lay out its children before getChildAt reads the first one.
        idle();
        assertEquals("恐龙世界", ((TextView) list.getChildAt(0).findViewById(R.id.tv_free_resource_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.card_view_free_resource).performClick();
        File bundle = new File(AppConfig.AR_SAVE_ASSETS_PATH + "freedinosaur.assetbundle");
        // The downloader hands its callbacks to the main thread with short delays: let the clock run.
        waitFor("ARScan", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        // The bundle is checked only after ARScan has started, so the start is expected to come
        // after the finished download.
        assertTrue(bundle.isFile());
        Intent ar = shadowOf(screen).getNextStartedActivity();
        assertEquals(ARScan.class.getName(), ar.getComponent().getClassName());
        // The extra carries the item's picture name.
        assertEquals("FreeDinosaur", ar.getStringExtra("PIC_NAME"));
    }
}
