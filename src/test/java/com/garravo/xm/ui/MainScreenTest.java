package com.garravo.xm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.fragment.HomeFragment;
import com.garravo.xm.fragment.NewMeFragment;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowViewGroup;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen from the start, logged in: its tabs (J23's shelf tab is in HomeTest), a tapped
 * push, the privacy notice of the first start (J1) and the Me tab (J8, J9).
 * <p>
 * Robolectric's own TabHost stand-in keeps tabs out of the tab bar; the two shadows below let the
 * framework's TabHost run, so the tab bar shows and its tabs can be tapped.
 */
@Config(shadows = {MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class})
public class MainScreenTest extends AppTest {

    /** Lets android.widget.TabHost run its own code. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** Lets android.widget.TabHost.TabSpec run its own code. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Taps tab index of the main screen's tab bar. */
    public static void tapTab(Activity main, int index) {
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(index).performClick();
        idle();
    }

    /** The fragment the main screen shows in its tab content. */
    public static Fragment shownTab(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Taps the privacy notice's "同意" if the first start shows it. */
    public static void agreeToPrivacy() {
        Dialog d = ShadowDialog.getLatestDialog();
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
        assertEquals(Arrays.asList("首页", "书架", "我的"), texts(main.findViewById(android.R.id.tabs)));
        assertTrue(shownTab(main) instanceof HomeFragment);

        tapTab(main, 2);
        assertTrue(shownTab(main) instanceof NewMeFragment);
        tapTab(main, 0);
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    @Test
    public void aTappedPushOpensTheMessagesOverTheMainScreen() throws Exception {
        logIn("13900400002", false);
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
        assertTrue(texts(notice.getWindow().getDecorView()).get(1).startsWith("请仔细阅读《示例应用隐私政策》"));
        notice.findViewById(R.id.tv_ok).performClick();
        idle();
        assertFalse(notice.isShowing());
        assertFalse(main.isFinishing());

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
        SecurityManager before = System.getSecurityManager();
        try {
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
            Assume.assumeNoException("this JVM cannot catch System.exit", e);
        }
        try {
            notice.findViewById(R.id.tv_cancel).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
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
        tapTab(main, 2);
        View me = shownTab(main).getView();
        assertEquals(Arrays.asList("小明", "139****0005", "我的收藏", "我的消息", "帮助中心", "设置"), texts(me));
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
        server.api(AccountApi.class).approveTeacher(user.getUid());
        Activity main = startApp();
        agreeToPrivacy();
        tapTab(main, 2);
        waitFor("the verification status", () -> "1".equals(AppContext.getInstance().getProperty("user.teaVerifyStatus")));
        assertEquals(1, AppContext.getInstance().getLoginUser().getTeaVerifyStatus());

        tapTab(main, 0);
        tapTab(main, 2);
        assertEquals(View.VISIBLE, shownTab(main).getView().findViewById(R.id.iv_tea_verify_status).getVisibility());
    }
}
