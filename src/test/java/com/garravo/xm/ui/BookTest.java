package com.garravo.xm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.fragment.bookshelf.BookShelfFragment;
import com.garravo.xm.fragment.bookshelf.BookShelfTest;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ResourceApi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the book-page, self-test and collection tests: a user with textbooks, the book page
 * opened from the start through the bookshelf tab, and the host's part of Android that these
 * screens need.
 */
public abstract class BookTest extends AppTest {

    /** The main screen and the book page opened last. */
    protected Activity main;
    protected ActivityController<NewBookChapterActivity> bookPage;

    /**
     * The host runs FileDownloader's service for the app to bind. Its MediaPlayer decodes nothing:
     * every source is one second of media. The storage folder is a constant made once per run, so
     * each test starts without files.
     */
    @Before
    public void setUpHost() {
        delete(new File(AppConfig.AR_SAVE_ASSETS_PATH));
        runDownloadService();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Runs what the last step posted (ButterKnife's click listeners lock all clicks until a post of
     * theirs runs, and the host drops the posts left at the end of a test); stops the downloads and
     * lets their last messages reach the main thread (FileDownloader's message station waits for
     * each one it posted); closes this app's connection to the service, kept in static fields.
     */
    @After
    public void endTest() throws InterruptedException {
        FileDownloader.getImpl().pauseAll();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        FileDownloader.getImpl().unBindService();
        idle();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Logs a new user in who has added textbooks (scan codes such as "ZC1001") on another phone. */
    protected static User userWithBooks(String mobile, String... codes) throws Exception {
        User user = logIn(mobile, false);
        for (String code : codes) {
            BookShelfTest.otherPhone(user, "Resource/bookVerifyV2", "qrCode", code);
        }
        return user;
    }

    /** The school opens e-campus transfer for the user, who then sees it in the app. */
    protected static void openECampus(User user) {
        server.api(ResourceApi.class).openECampus(user.getUid());
        user.setIs_openDZXY(1);
        AppContext.getInstance().saveUserInfo(user);
    }

    /**
     * Starts the app, goes to the bookshelf tab, waits for its sync (books, chapters and self-test
     * questions) and taps the book of that name.
     */
    protected NewBookChapterActivity openBook(String name) {
        main = startApp();
        MainScreenTest.agreeToPrivacy();
        MainScreenTest.tapTab(main, 1);
        BookShelfFragment shelf = (BookShelfFragment) MainScreenTest.shownTab(main);
        String uid = AppContext.getInstance().getLoginUid();
        waitFor("the shelf and its questions", () -> BookShelfTest.shelfTexts(shelf).contains(name)
                && !AppContext.getInstance().getDaoSession().getMyTestStatuDao().queryBuilder()
                .where(MyTestStatuDao.Properties.Uid.eq(uid)).list().isEmpty());
        BookShelfTest.clickCell(shelf, BookShelfTest.shelfTexts(shelf).indexOf(name));
        Intent intent = shadowOf(main).getNextStartedActivity();
        bookPage = Robolectric.buildActivity(NewBookChapterActivity.class, intent).setup();
        return bookPage.get();
    }

    /** The self-test opened last. */
    protected ActivityController<NewMyTestActivity> testScreen;

    /** Book 1001's page, then its self-test (rl_test_container). */
    protected NewMyTestActivity openTest() {
        NewBookChapterActivity book = openBook("语文 七年级上册");
        book.findViewById(R.id.rl_test_container).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        testScreen = Robolectric.buildActivity(NewMyTestActivity.class, intent).setup();
        return testScreen.get();
    }

    /** The WebView of the question shown, its page loaded. */
    protected static WebView question(NewMyTestActivity test) {
        View page = test.isError ? test.mAdapter.getCurrentErrorFragment().getView() : test.mAdapter.getCurrentTestFragment().getView();
        WebView web = page.findViewById(R.id.web_test_content);
        loadPage(web);
        return web;
    }

    protected static void showPage(NewMyTestActivity test, int index) {
        test.getViewPager().setCurrentItem(index);
        idle();
    }

    /** Answers both questions of book 1001 (101 then 102) with the given choices. */
    protected static void answerAll(NewMyTestActivity test, String first, String second) throws Exception {
        choose(question(test), first);
        showPage(test, 1);
        choose(question(test), second);
    }

    /** The error set's popup (错题本) with its grid of wrong questions. */
    protected static GridView errorGrid(NewMyTestActivity test) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        test.findViewById(R.id.ll_error_subject).performClick();
        ListView chapters = inWindows(R.id.lv_errortest);
        View row = chapters.getAdapter().getView(0, null, chapters);
        return row.findViewById(R.id.gv_error_list);
    }

    /** Takes the test with 101 right and 102 wrong, then opens 102 in the error set. */
    protected NewMyTestActivity reviewWrongQuestion() throws Exception {
        NewMyTestActivity test = openTest();
        answerAll(test, "A", "A");
        inWindows(R.id.iv_after_test).performClick();
        GridView grid = errorGrid(test);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        question(test);
        return test;
    }

    /** The view of the chapter page shown. */
    protected static View current(NewBookChapterActivity book) {
        List<Fragment> pages = book.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        for (Fragment f : pages) {
            if (f.getView() != null && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    /** The resource grid of the chapter page shown, once its list arrived. */
    protected static RecyclerView resources(NewBookChapterActivity book) {
        waitFor("the chapter's resources", () -> current(book) != null
                && ((RecyclerView) current(book).findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return current(book).findViewById(R.id.recyclerView);
    }

    /** Taps the cover of a resource card of the chapter shown. */
    protected static void tapResource(NewBookChapterActivity book, int position) {
        RecyclerView list = resources(book);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_resource_cover).performClick();
        idle();
    }

    /** The views of the popups and dialogs shown, last shown first. */
    protected static List<View> windows() {
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews());
        Collections.reverse(views);
        return views;
    }

    /** The first view with that id shown in a popup or dialog, last shown first. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V inWindows(int id) {
        for (View w : windows()) {
            View v = w.findViewById(id);
            if (v != null && v.isShown()) {
                return (V) v;
            }
        }
        throw new AssertionError("no window shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /**
     * Like waitFor, but lets the main looper's clock run too, for what the app posts with a delay
     * (FileDownloader hands its progress to the main thread in 10 ms batches).
     */
    protected static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Tells a question page's clients that its WebView finished loading, as the host's WebView would. */
    protected static void loadPage(WebView web) {
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
    }

    /** Calls the page's bridge object "android" as the page does when an answer is chosen. */
    protected static void choose(WebView web, String answer) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod("getSelectAnswer", String.class);
        m.setAccessible(true);
        m.invoke(bridge, answer);
        idle();
    }

    /** The bytes of a file that stubs/server serves. */
    protected static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File("stubs/server/files/" + path).toPath());
    }
}
