/*
 * Opens "我的消息" from the Me tab and works through the two messages the stub server keeps for the
 * user. A long press on the first row ("班级功能上线") and a confirm delete that row; fl_delect and a
 * confirm then clear the rest. The empty state reads "您还没有消息" and hides the clear-all button.
 */
package com.garravo.xm.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garravo.xm.AppTest;
import com.garravo.xm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "My messages" from the Me tab: the system messages the server keeps for each user, deleted
 * one by one or all at once.
 */
public class MessageTest extends AppTest {

    @Test
    public void userReadsDeletesOneAndClearsAllMessages() throws Exception {
        logIn("13910000201", false);
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        MainScreenTest.tapTab(main, 3);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        MainScreenTest.shownTab(main).getView().findViewById(R.id.ll_notice).performClick();
        TClassNoticeActivity screen = next(main);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor("the messages", () -> texts(list).contains("欢迎使用"));
        // The whole list text is the failure message, so a mismatch shows what the list held.
        assertTrue(texts(list).toString(), texts(list.getChildAt(0)).contains("班级功能上线"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_delect).getVisibility());

        // The long-click listener is called directly with row 0 rather than simulating a press.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The wait needs both the success toast and the row gone, since either can come first.
        waitFor("the deletion", () -> "删除成功".equals(lastToast()) && !texts(list).contains("班级功能上线"));
        assertTrue(texts(list.getChildAt(0)).contains("欢迎使用"));

        screen.findViewById(R.id.fl_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the cleared list", () -> texts(screen.findViewById(R.id.error_layout)).contains("您还没有消息"));
        assertEquals(View.GONE, screen.findViewById(R.id.fl_delect).getVisibility());
    }
}
