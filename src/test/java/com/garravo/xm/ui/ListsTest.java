package com.garravo.xm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.ui.system.ServiceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paged lists that nothing in the app opens, started by the host. Each list has 20 rows on
 * the server: page 1 fills the screen's list, page 2 is answered with 217.
 */
public class ListsTest extends AppTest {

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Rows of a ListView list (without its footer). */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The user flings a ListView to its end (the footer in view) and it comes to rest. */
    private static void scrollToEnd(ListView list) {
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            idle();
        }
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The user flings a RecyclerView to its end and it comes to rest there. */
    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 100 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void serviceMessagesPageUntilTheServerHasNoMore() throws Exception {
        logIn("13900000911", false);
        Activity screen = open(ServiceListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(21, list.getAdapter().getItemCount()); // 20 rows and the footer
        assertEquals("班级空间有新的动态（第1条）",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_service_message_and_type)).getText().toString());

        scrollToEnd(list);
        waitFor("the reply for page 2", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
    }

    /** Pages a ListView list to its end: 20 rows, then 217 for page 2 ends the paging. */
    private ListView pageToEnd(Activity screen) {
        ListView list = screen.findViewById(R.id.listView);
        waitFor("the first page", () -> rows(list) > 0);
        assertEquals(20, rows(list));
        scrollToEnd(list);
        TextView footer = screen.findViewById(R.id.tv_footer);
        waitFor("the end of the list", () -> "没有更多数据了".equals(footer.getText().toString()));
        assertEquals(20, rows(list));
        assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
        return list;
    }

    /** Taps the list's first row: WebDetailActivity opens its URL, titled "热点资讯", without the collect button. */
    private void tapFirstRow(Activity screen, ListView list, String url) {
        list.performItemClick(list.getChildAt(0), 0, 0);
        WebDetailActivity page = next(screen);
        assertEquals("热点资讯", ((TextView) page.findViewById(R.id.tv_mToolbar)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.iv_collect).getVisibility());
        assertEquals(url, WebPagesTest.loadedUrl(page.findViewById(R.id.web_view)));
    }

    @Test
    public void eventsPageToTheEndAndATapOpensTheEventPage() throws Exception {
        logIn("13900000912", false);
        Activity screen = open(WonderfulEventListActivity.class);
        ListView list = pageToEnd(screen);
        list.setSelection(0);
        idle();
        tapFirstRow(screen, list, server.url() + "lists/event1.html");
    }

    @Test
    public void newsPageToTheEndAndATapOpensTheNewsPage() throws Exception {
        logIn("13900000913", false);
        Activity screen = open(NewsListActivity.class);
        ListView list = pageToEnd(screen);
        list.setSelection(0);
        idle();
        tapFirstRow(screen, list, server.url() + "lists/news1.html");
    }
}
