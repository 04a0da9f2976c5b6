/*
 * Starts the main screen as a logged-in user and covers the tab bar, a push intent, the
 * first-start privacy notice and the Me tab. tapTab, shownTab and agreeToPrivacy are public static
 * so other screen tests can reach the Me tab the same way. Each tab tap idles so the fragment
 * switch is done before shownTab reads the content container. The exit test replaces the JVM
 * security manager for the length of one click and restores it in finally.
 */
package com.garravo.xm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.fragment.HomeFragment;
import com.garravo.xm.fragment.MyClassListFragment;
import com.garravo.xm.fragment.NewMeFragment;
import com.garravo.xm.fragment.bookshelf.BookShelfFragment;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen from the start, logged in: its tabs (Home's switch to the shelf tab is in
 * HomeTest), a tapped push, the privacy notice of the first start and the Me tab.
 * <p>
 * Under Robolectric the tab host keeps its tabs (labels, order) in its shadow instead of drawing
 * them in the tab bar; a tap on a tab is the tab host's setCurrentTab, as the tab bar calls it.
 */
public class MainScreenTest extends AppTest {

    /** Taps tab index of the main screen's tab bar. */
    public static void tapTab(Activity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Idling runs the tab's fragment transaction before callers look at shownTab.
        idle();
    }

    /** The label of the tab that shows. */
    private static String shownLabel(Activity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The tab host's shadow gives the current TabSpec, and that spec's shadow gives the
        // indicator label.
        return shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel();
    }

    /** The fragment the main screen shows in its tab content. */
    public static Fragment shownTab(Activity main) {
        // The tab fragments live in the realtabcontent container.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Taps the privacy notice's "同意" if the first start shows it. */
    public static void agreeToPrivacy() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be an old one that is already closed, so only a showing notice is
        // tapped; this makes the call harmless when there is no notice.
        if (d != null && d.isShowing()) {
            d.findViewById(R.id.tv_ok).performClick();
            idle();
        }
    }

    @Test
    public void mainScreenShowsItsTabsWithHomeFirst() throws Exception {
        logIn("13900400001", false);
        Activity main = startApp();
        assertTrue(main instanceof MainActivity);
        // Home is shown first, and tabs 1 to 3 are the shelf, class and Me tabs in that order.
        assertEquals("首页", shownLabel(main));
        assertTrue(shownTab(main) instanceof HomeFragment);

        tapTab(main, 1);
        assertEquals("书架", shownLabel(main));
        assertTrue(shownTab(main) instanceof BookShelfFragment);
        tapTab(main, 2);
        assertEquals("班级", shownLabel(main));
        assertTrue(shownTab(main) instanceof MyClassListFragment);
        tapTab(main, 3);
        assertEquals("我的", shownLabel(main));
        assertTrue(shownTab(main) instanceof NewMeFragment);
        tapTab(main, 0);
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    @Test
    public void aTappedPushOpensTheMessagesOverTheMainScreen() throws Exception {
        logIn("13900400002", false);
        // The NOTICE extra makes the main screen start TClassNoticeActivity as soon as it is set
        // up.
        Intent push = new Intent(AppContext.getInstance(), MainActivity.class).putExtra("NOTICE", true);
        Activity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals(TClassNoticeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyNoticeShowsOnTheFirstStartOnly() throws Exception {
        logIn("13900400003", false);
        Activity main = startApp();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        TextView text = notice.findViewById(R.id.tv_privacy);
        assertTrue(text.getText().toString().startsWith("请仔细阅读《示例应用隐私政策》"));
        // The notice text holds two links in span order: the first opens WebPageActivity, the
        // second AgreementActivity.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(WebPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(text);
        assertEquals(AgreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        notice.findViewById(R.id.tv_ok).performClick();
        idle();
        assertFalse(notice.isShowing());
        assertFalse(main.isFinishing());

        // After the dialog records are reset, a null latest dialog on the second start shows that
        // the notice was not shown again.
        ShadowDialog.reset();
        startApp();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    @SuppressWarnings("removal")
    public void decliningThePrivacyNoticeClosesTheApp() throws Exception {
        logIn("13900400004", false);
        Activity main = startApp();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The current manager is kept so that finally can put it back even when the click fails.
        SecurityManager before = System.getSecurityManager();
        try {
            // This manager allows every permission but turns System.exit into a SecurityException
            // carrying the status, so the exit can be caught instead of ending the JVM.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            // Newer JVMs refuse setSecurityManager with UnsupportedOperationException; the test is
            // then skipped rather than failed.
            Assume.assumeNoException("this JVM cannot catch System.exit", e);
        }
        try {
            notice.findViewById(R.id.tv_cancel).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            // Declining exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(notice.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void meShowsTheStoredProfileAndOpensPersonalData() throws Exception {
        logIn("13900400005", false);
        AppContext.getInstance().setProperty("user.username", "小明");
        Activity main = startApp();
        agreeToPrivacy();
        tapTab(main, 3);
        View me = shownTab(main).getView();
        // The phone number is masked in the middle, so 13900400005 is shown as 139****0005.
        assertEquals(Arrays.asList("小明", "139****0005", "我的收藏", "我的消息", "帮助中心", "设置"), texts(me));
        // The teacher-verification badge is hidden for a user who is not verified.
        assertEquals(View.GONE, me.findViewById(R.id.iv_tea_verify_status).getVisibility());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        me.findViewById(R.id.civ_user_pic).performClick();
        Activity data = next(main);
        assertTrue(data instanceof PersonalDataActivity);
        assertTrue(texts(data.getWindow().getDecorView()).containsAll(
                Arrays.asList("小明", "139****0005", "身份：学生", "未认证")));
    }

    @Test
    public void meRefreshesTheTeacherVerification() throws Exception {
        com.garravo.xm.bean.User user = logIn("13900400006", false);
        // The user is approved on the server before the app starts, so the Me tab has a new status
        // to fetch.
        server.api(AccountApi.class).approveTeacher(user.getUid());
        Activity main = startApp();
        agreeToPrivacy();
        tapTab(main, 3);
        // Opening the Me tab stores the fetched status as the "1" property and updates the
        // logged-in user.
        waitFor("the verification status", () -> "1".equals(AppContext.getInstance().getProperty("user.teaVerifyStatus")));
        assertEquals(1, AppContext.getInstance().getLoginUser().getTeaVerifyStatus());

        // Leaving the Me tab and coming back redraws it with the stored status, which shows the
        // badge.
        tapTab(main, 0);
        tapTab(main, 3);
        assertEquals(View.VISIBLE, shownTab(main).getView().findViewById(R.id.iv_tea_verify_status).getVisibility());
    }
}
