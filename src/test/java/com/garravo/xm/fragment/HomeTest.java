/*
 * Drives the Home tab end to end against the stub server from AppTest: each test logs in its own
 * mobile number, starts the app from its launcher, agrees to the privacy prompt and idles the main
 * looper until the feed has rows. Taps go through performClick or performItemClick followed by
 * idle(), and the screen a tap would open is checked only as the next started Intent, except where
 * next() builds that activity to look inside it. Some tests first change the user's state on the
 * server through onOtherPhone before the app starts.
 */
package com.garravo.xm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.ClassStatistic;
import com.garravo.xm.bean.User;
import com.garravo.xm.fragment.bookshelf.BookShelfFragment;
import com.garravo.xm.fragment.bookshelf.BookShelfTest;
import com.garravo.xm.ui.AudioPlayerActivity;
import com.garravo.xm.ui.HotNewsListActivity;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.ui.NewLoginActivity;
import com.garravo.xm.ui.OldPlayVideoActivity;
import com.garravo.xm.ui.RecBookListActivity;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.ui.system.EmptyViewNoClassActivity;
import com.garravo.xm.ui.teacher.CreateClassActivity;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab from the start, logged in: the feed and what it opens.
 */
public class HomeTest extends AppTest {

    /** Starts the app logged in and waits for the feed. */
    private Activity home(String mobile, boolean teacher) throws Exception {
        // The user is stored before the launcher runs, so the launcher finds a log-in and opens
        // the main screen rather than the log-in screen.
        logIn(mobile, teacher);
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        // The feed comes back on network threads, so waitFor keeps idling the main looper until
        // the ListView's count is above zero; checking at once would see an empty list.
        waitFor("the feed", () -> ((ListView) main.findViewById(R.id.new_news_list)).getCount() > 0);
        return main;
    }

    /** Calls the server with the user's uid/token, as the user's other phone would. */
    private static void onOtherPhone(User u, String path, String... fields) throws Exception {
        // The form carries the same uid and token the app stored, so the server treats the call as
        // coming from this user's session.
        FormBody.Builder form = new FormBody.Builder().add("uid", u.getUid()).add("token", u.getToken());
        // fields must come in name, value pairs: "qrCode", "ZC1001" adds qrCode=ZC1001, and the
        // loop steps by two.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The path follows "api/", so "Login/loginout" posts to the server's api/Login/loginout;
        // the reply is closed unread, as only the change on the server matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/" + path).post(form.build()).build())
                .execute().close();
    }

    private static Intent tap(Activity a, int id) {
        // idle() runs what the click posted; getNextStartedActivity also removes the Intent, so a
        // later next() on the same activity needs a fresh click.
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent tapRow(Activity a, ViewGroup list, int position) {
        // A ListView reports taps through performItemClick, with the position doubling as the row
        // id; other lists are tapped through the row view's own click. getChildAt counts shown
        // rows only, so the position must be on screen.
        if (list instanceof ListView) {
            ((ListView) list).performItemClick(list.getChildAt(position), position, position);
        } else {
            list.getChildAt(position).performClick();
        }
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheFeedFromTheServer() throws Exception {
        Activity main = home("13900400101", false);
        List<String> shown = texts(main.findViewById(R.id.realtabcontent));
        // These are the stub server's home data for a new student: no class, zero books opened,
        // plus the feed, news and textbook texts; texts() reads only visible TextViews.
        assertTrue(shown.containsAll(Arrays.asList("加入班级", "0本", "您还没翻过一本书",
                "古诗词里的秋天", "H5资源", "《春》朗读", "MP3资源", "有理数的加法", "视频资源",
                "新学期教材配套资源上线", "AR 识图功能全新升级", "教师认证流程说明",
                "语文 七年级上册", "数学 七年级上册", "英语 七年级上册", "出版社：")));
        // A student is offered joining a class, not creating one, and the feed shows only some of
        // the server's rows, so later news and textbooks must be absent.
        assertTrue(!shown.contains("创建班级") && !shown.contains("班级空间新增作业功能")
                && !shown.contains("道德与法治 七年级上册"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.convenient_banner).getVisibility());

        // The home screen caches the class counts in shared preferences under "CLASS_INFO" plus
        // the uid; zero created and joined is what sends the class tiles to the empty screens
        // tested below.
        ClassStatistic counts = (ClassStatistic) SharedPreferencesUtils.getObject(main, "CLASS_INFO",
                "CLASS_INFO" + AppContext.getInstance().getLoginUid());
        assertEquals(0, counts.getCreateNum() + counts.getJoinNum());

        assertOpens(WebDetailActivity.class, tapRow(main, main.findViewById(R.id.new_news_list), 0));
        // Recommended book row 1 opens the web page for book=2, under the title 教材推荐.
        Intent book = tapRow(main, main.findViewById(R.id.rec_book_list), 1);
        assertEquals("教材推荐", book.getStringExtra(WebDetailActivity.BUNDLE_KEY_TITLE));
        assertTrue(book.getStringExtra(WebDetailActivity.BUNDLE_KEY_URL).endsWith("files/home/page.html?book=2"));
    }

    @Test
    public void homeWithAnExpiredLogInOpensTheLogIn() throws Exception {
        // The session ends on the server (logged out on the other phone with the same token).
        onOtherPhone(logIn("13900400102", false), "Login/loginout");
        Activity main = startApp();
        waitFor("the log-in screen", () -> main.isFinishing());
        assertOpens(NewLoginActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void recommendedResourcesOpenByTheirType() throws Exception {
        Activity main = home("13900400103", false);
        RecyclerView list = main.findViewById(R.id.recycler_view_recommend);
        // Rows 0, 1 and 2 are the H5, MP3 and video resources listed in the feed, and each type
        // opens its own screen.
        Intent web = tapRow(main, list, 0);
        assertOpens(WebDetailActivity.class, web);
        assertEquals("古诗词里的秋天", web.getStringExtra(WebDetailActivity.BUNDLE_KEY_TITLE));
        assertOpens(AudioPlayerActivity.class, tapRow(main, list, 1));
        Intent video = tapRow(main, list, 2);
        assertOpens(OldPlayVideoActivity.class, video);
        assertEquals("有理数的加法", video.getStringExtra("TITLE"));
    }

    @Test
    public void hotNewsListOpensAndPagesToTheEnd() throws Exception {
        Activity main = home("13900400104", false);
        main.findViewById(R.id.tv_news_more).performClick();
        Activity hot = next(main);
        assertTrue(hot instanceof HotNewsListActivity);
        RecyclerView list = hot.findViewById(R.id.recyclerView);
        BaseRecyclerAdapter<?> rows = (BaseRecyclerAdapter<?>) list.getAdapter();
        waitFor("the first page", () -> rows.getItems().size() == 20);
        assertTrue(texts(hot.getWindow().getDecorView()).containsAll(Arrays.asList("热点资讯", "新学期教材配套资源上线")));

        // A swipe to the end of the list: it settles there and asks for the next page, which the
        // server has no rows for (217); the rows stay.
        list.scrollToPosition(19);
        idle();
        list.smoothScrollBy(0, 300);
        // Moving the main looper's clock on by a second lets the smooth scroll settle at the end,
        // which is what asks for the next page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor("the end of the list", () -> "没有更多数据了".equals(lastToast()));
        // The empty second page leaves the first 20 rows in place and shows no error layout, only
        // the end-of-list toast.
        assertEquals(20, rows.getItems().size());
        assertEquals(View.GONE, hot.findViewById(R.id.error_layout).getVisibility());
        // The last shown row is the one tapped; it opens as news type "2".
        Intent open = tapRow(hot, list, list.getChildCount() - 1);
        assertOpens(WebDetailActivity.class, open);
        assertEquals("2", open.getStringExtra(WebDetailActivity.BUNDLE_KEY_TYPE));
    }

    @Test
    public void recommendedTextbooksListOpens() throws Exception {
        Activity main = home("13900400105", false);
        main.findViewById(R.id.tv_book_more).performClick();
        Activity books = next(main);
        assertTrue(books instanceof RecBookListActivity);
        ListView list = books.findViewById(R.id.listView);
        waitFor("the textbooks", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        List<String> shown = texts(books.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("教材推荐", "语文 七年级上册", "道德与法治 七年级上册", "没有更多数据了")));
        // Textbook row 3 opens the page for book=4.
        Intent open = tapRow(books, list, 3);
        assertOpens(WebDetailActivity.class, open);
        assertTrue(open.getStringExtra(WebDetailActivity.BUNDLE_KEY_URL).endsWith("files/home/page.html?book=4"));
    }

    @Test
    public void lastOpenedBookReopensFromHome() throws Exception {
        User u = logIn("13900400106", false);
        // Verifying code ZC1001 on the server gives the user the textbook with id 1001 before the
        // app starts, so the shelf is not empty.
        onOtherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        MainScreenTest.tapTab(main, 1);
        BookShelfFragment shelf = (BookShelfFragment) MainScreenTest.shownTab(main);
        waitFor("the shelf", () -> BookShelfTest.shelfTexts(shelf).contains("语文 七年级上册"));
        BookShelfTest.clickCell(shelf, 0);
        // The test expects that opening the book from the shelf makes it the last opened book that
        // Home shows on returning to tab 0.
        assertOpens(NewBookChapterActivity.class, shadowOf(main).getNextStartedActivity());

        MainScreenTest.tapTab(main, 0);
        waitFor("the feed", () -> texts(main.findViewById(R.id.rl_book_resource_recently)).contains("语文 七年级上册"));
        Intent open = tap(main, R.id.rl_book_resource_recently);
        assertOpens(NewBookChapterActivity.class, open);
        assertEquals("1001", open.getStringExtra("BOOK_ID"));
        assertEquals("语文 七年级上册", open.getStringExtra("BOOK_NAME"));
    }

    @Test
    public void verifiedBookBoxSwitchesToTheShelfTab() throws Exception {
        User u = logIn("13900400107", false);
        onOtherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        TextView verified = main.findViewById(R.id.tv_book_resource_verified_num);
        // With one verified book the count reads "1本", against "0本" for a new user.
        waitFor("the feed", () -> "1本".equals(verified.getText().toString()));

        main.findViewById(R.id.ll_book_resource_verified_book).performClick();
        idle();
        // Tab index 1 is the bookshelf tab.
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        BookShelfFragment shelf = (BookShelfFragment) MainScreenTest.shownTab(main);
        waitFor("the shelf", () -> texts(shelf.getView().findViewById(R.id.classify_view)).contains("语文 七年级上册"));
    }

    @Test
    public void classTilesWithoutAClassLeadAStudentToJoinOne() throws Exception {
        Activity main = home("13900400108", false);
        int[] tiles = {R.id.fl_class_manage_sign, R.id.fl_class_manage_answer, R.id.fl_class_manage_task,
                R.id.fl_class_manage_notice};
        String[] titles = {"签到", "应答记录", "作业记录", "通知记录"};
        // Tile i opens the empty class screen with TYPE i + 1: sign-in 1, answers 2, tasks 3,
        // notices 4, each with its own title.
        for (int i = 0; i < tiles.length; i++) {
            Intent empty = tap(main, tiles[i]);
            assertOpens(EmptyViewNoClassActivity.class, empty);
            assertEquals(i + 1, empty.getIntExtra("TYPE", 0));
            assertEquals(titles[i], empty.getStringExtra("TITLE"));
        }
        // The sign-in tile is tapped again because tap() already took its Intent, and next() needs
        // one to build the screen.
        main.findViewById(R.id.fl_class_manage_sign).performClick();
        idle();
        Activity noClass = next(main);
        assertTrue(texts(noClass.getWindow().getDecorView()).containsAll(
                Arrays.asList("签到", "您还没有加入班级，加入班级后才能使用签到", "加入班级")));
        Intent scan = tap(noClass, R.id.bt_no_class_action);
        assertOpens(MipcaActivityCapture.class, scan);
        // For a student the join action opens the code scanner with TYPE 2.
        assertEquals(2, scan.getIntExtra("TYPE", 0));
    }

    @Test
    public void classTilesWithoutAClassLeadATeacherToCreateOne() throws Exception {
        Activity main = home("13900400109", true);
        // A verified teacher is offered creating a class instead of joining one.
        assertTrue(texts(main.findViewById(R.id.ll_main_function)).contains("创建班级"));
        main.findViewById(R.id.fl_class_manage_answer).performClick();
        idle();
        Activity noClass = next(main);
        assertTrue(texts(noClass.getWindow().getDecorView()).containsAll(
                Arrays.asList("随堂应答", "您还没有创建班级，创建班级后才能使用应答", "创建班级")));
        Intent create = tap(noClass, R.id.bt_no_class_action);
        assertOpens(CreateClassActivity.class, create);
        // For a teacher the action opens class creation, also with TYPE 2.
        assertEquals(2, create.getIntExtra("TYPE", 0));
    }
}
