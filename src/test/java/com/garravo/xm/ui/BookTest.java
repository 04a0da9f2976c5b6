package com.garravo.xm.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.greendao.BookChapterList;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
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
 * Base of the book-page, self-test and collection tests: a user with textbook 1001 as the app
 * stores it after a shelf sync (chapters and self-test questions), the book page opened as the
 * bookshelf opens it, and the host's part of Android that these screens need.
 */
public abstract class BookTest extends AppTest {

    /** FileDownloader's download service: like its own process, it lives as long as the test run. */
    private static FileDownloadService downloadService;

    /** The book page opened last. */
    protected ActivityController<NewBookChapterActivity> bookPage;

    /**
     * The host starts no service by itself: bindService reaches FileDownloader's service here. Its
     * MediaPlayer decodes nothing: every source is one second of media. The storage folder is a
     * constant made once per run, so each test starts without files.
     */
    @Before
    public void setUpHost() {
        Application app = RuntimeEnvironment.getApplication();
        delete(new File(AppConfig.AR_SAVE_ASSETS_PATH));
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService.onBind(intent));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** FileDownloader keeps its connection in static fields: the next test binds again. */
    @After
    public void unbindDownloads() {
        FileDownloader.getImpl().pauseAll();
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

    /** Logs a new user in and stores book 1001's chapters and its two self-test questions. */
    protected static User userWithBook(String mobile) throws Exception {
        User user = logIn(mobile, false);
        String uid = user.getUid();
        AppContext.getInstance().getDaoSession().getBookChapterListDao().insertOrReplace(new BookChapterList("1001-1", "第一单元", "1001", uid));
        AppContext.getInstance().getDaoSession().getBookChapterListDao().insertOrReplace(new BookChapterList("1001-2", "第二单元", "1001", uid));
        question(uid, 101, "第一单元", "《春》的作者是朱自清。", "A", 1, 1,
                "[{\"sbaId\":1,\"aOption\":\"A\",\"aText\":\"正确\",\"isCorrect\":1},{\"sbaId\":2,\"aOption\":\"B\",\"aText\":\"错误\",\"isCorrect\":0}]");
        question(uid, 102, "第二单元", "下列词语书写正确的是", "B", 2, 2,
                "[{\"sbaId\":3,\"aOption\":\"A\",\"aText\":\"焦悴\",\"isCorrect\":0},{\"sbaId\":4,\"aOption\":\"B\",\"aText\":\"憔悴\",\"isCorrect\":1}]");
        return user;
    }

    /** A MY_TEST_STATU row as the shelf's self-test sync writes it (status "0", not collected). */
    private static void question(String uid, int id, String chapter, String title, String answer, int subject, int sort, String answers) {
        MyTestStatu s = new MyTestStatu();
        s.setUid(uid);
        s.setStatu("0");
        s.setTId(id + "");
        s.setCatalogId(chapter);
        s.setCorrectAnswer(answer);
        s.setAnalyse("");
        s.setSelectAnswer("");
        s.setTextbookId("1001");
        s.setAnswerList(answers);
        s.setIsFrom("0");
        s.setTitle(title);
        s.setTSubject(subject);
        s.setCurrentTime("0");
        s.setIsCollect(false);
        s.setSort(sort);
        s.setTIdAndUid(id + uid);
        AppContext.getInstance().getDaoSession().getMyTestStatuDao().insertOrReplace(s);
    }

    /** The school opens e-campus transfer for the user, who then sees it in the app. */
    protected static void openECampus(User user) {
        server.api(ResourceApi.class).openECampus(user.getUid());
        user.setIs_openDZXY(1);
        AppContext.getInstance().saveUserInfo(user);
    }

    /** Opens a book's page with the extras the bookshelf puts. */
    protected NewBookChapterActivity openBook(String bookId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookChapterActivity.class);
        intent.putExtra("BOOK_NAME", name);
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("BOOK_COVER", "");
        bookPage = Robolectric.buildActivity(NewBookChapterActivity.class, intent).setup();
        return bookPage.get();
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

    /** The bytes of a file that stubs/server serves. */
    protected static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File("stubs/server/files/" + path).toPath());
    }
}
