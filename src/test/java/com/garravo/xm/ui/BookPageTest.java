/*
 * Robolectric tests that drive the textbook chapter page against the stub server. Each test logs
 * in a fresh user with scanned book codes and opens the book from the bookshelf through the base
 * class. It then taps tabs, resource cards or header buttons and checks the activity started, the
 * file saved in the AR storage folder, the request recorded by a stub API, or the toast shown.
 * App-wide lists such as AppContext's upUserLogList and the stub APIs' sent records keep entries
 * from earlier steps, so the checks read their last entry. Downloads are waited for with await,
 * which also advances the main looper's clock, while waitFor covers the other replies.
 */
package com.garravo.xm.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.UpUserLog;
import com.garravo.xm.ar.ARScan;
import com.garravo.xm.bean.MyTest;
import com.garravo.xm.bean.User;
import com.garravo.xm.service.DownloadApkService;
import com.garravo.xm.util.DownLoadUtil;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.LandLayoutVideo;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.CollectApi;
import stubserver.ResourceApi;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book page and its resources. */
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class BookPageTest extends BookTest {

    @Test
    public void bookPageShowsChaptersAndRemembersTheLastOne() throws Exception {
        // The mobile number differs in every test, so each test logs in a distinct user.
        userWithBooks("13800007001", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        TabLayout tabs = book.findViewById(R.id.pager_tabstrip);
        // Book ZC1001 has two units, and each one becomes a tab in the order served.
        assertEquals(2, tabs.getTabCount());
        assertEquals("第一单元", tabs.getTabAt(0).getText());
        assertEquals("第二单元", tabs.getTabAt(1).getText());
        // two questions, none done yet
        assertEquals("0/", ((TextView) book.findViewById(R.id.tv_test_done)).getText());
        assertEquals("2", ((TextView) book.findViewById(R.id.tv_test_total)).getText());

        tabs.getTabAt(1).select();
        // Destroying the page and opening the book again replaces bookPage. Landing on item 1
        // shows that the chosen chapter was stored, not kept in the old activity.
        bookPage.pause().stop().destroy();
        book = openBook("语文 七年级上册");
        assertEquals(1, ((ViewPager) book.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void chapterListsItsResources() throws Exception {
        userWithBooks("13800007002", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        RecyclerView list = resources(book);
        // The first chapter has nine cards, and later tests rely on their positions: 0 video, 1
        // audio, 2 web page, 3 to 5 documents, 6 PDF, 7 and 8 AR.
        assertEquals(9, list.getAdapter().getItemCount());
        List<String> first = texts(list.getChildAt(0));
        assertEquals(List.of("12", "《春》朗读视频", "第6页"), first);
    }

    @Test
    public void eachResourceTypeOpensItsScreenWithTheServedFile() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is collected, so the newest one (players.size() - 1) belongs
        // to the resource tapped last.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        userWithBooks("13800007003", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        String files = server.url() + "files/res/";

        // video: the book page's own player
        tapResource(book, 0);
        // The video plays inside the book page: the landscape player shows and the header hides,
        // instead of a new screen starting.
        LandLayoutVideo video = book.findViewById(R.id.land_layout_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.rl_header_container).getVisibility());
        waitFor("the video to play", () -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        assertEquals(DataSource.toDataSource(files + "spring.mp4"), shadowOf(players.get(players.size() - 1)).getDataSource());
        // Opening a resource appends a UpUserLog entry, and 7001 is the video card's resource id.
        UpUserLog log = AppContext.getInstance().upUserLogList.get(AppContext.getInstance().upUserLogList.size() - 1);
        assertEquals("7001", log.getResourceId());

        tapResource(book, 1);
        Activity audio = next(book);
        assertEquals(AudioPlayerActivity.class, audio.getClass());
        waitFor("the audio to play", () -> players.get(players.size() - 1).isPlaying());
        assertEquals(DataSource.toDataSource(files + "spring.mp3"), shadowOf(players.get(players.size() - 1)).getDataSource());

        tapResource(book, 2);
        Activity web = next(book);
        // The web card's screen loads the served HTML straight from the stub server's URL.
        assertEquals(files + "zhuziqing.html", ((WebView) web.findViewById(R.id.web_view)).getUrl());

        String[] documents = {"words.xls", "spring.ppt", "spring.doc"};
        for (int i = 0; i < documents.length; i++) {
            tapResource(book, 3 + i);
            Activity reader;
            // The first two documents are read at once. The third is built through pause, stop,
            // restart and resume while its download may still run, and it must still show.
            if (i < 2) {
                reader = next(book);
            } else {
                // the user leaves the screen during the download and comes back
                reader = Robolectric.buildActivity(LocalReadFileActivity.class, shadowOf(book).getNextStartedActivity())
                        .setup().pause().stop().restart().resume().get();
            }
            assertEquals(LocalReadFileActivity.class, reader.getClass());
            // The saved name is the resource id plus the extension taken from the first dot. For i
            // = 0 this is 7004 + ".xls", and for i = 2 it is 7006 + ".doc".
            File file = new File(AppConfig.AR_SAVE_ASSETS_PATH + (7004 + i) + documents[i].substring(documents[i].indexOf('.')));
            ViewGroup readerView = reader.findViewById(R.id.reader_view);
            // await lets the main looper's clock run so the downloader's batched progress arrives.
            // The reader view gets one child once the document is shown.
            await("the document", () -> readerView.getChildCount() == 1);
            // The bytes on disk must equal the stub file exactly.
            assertArrayEquals(served("res/" + documents[i]), Files.readAllBytes(file.toPath()));
        }

        tapResource(book, 6);
        Activity pdf = next(book);
        ViewGroup pages = pdf.findViewById(R.id.ll_pdf_pages);
        // PDF rendering is shadowed, and the served one-page file yields one page view.
        await("the PDF's pages", () -> pages.getChildCount() == 1);
        // The PDF follows the same id-plus-extension naming, giving 7007.pdf.
        assertArrayEquals(served("res/spring.pdf"), Files.readAllBytes(new File(AppConfig.AR_SAVE_ASSETS_PATH + "7007.pdf").toPath()));
    }

    @Test
    public void arResourceIsDownloadedOnceThenPlayedAndANewerOneAsksForTheUpdate() throws Exception {
        userWithBooks("13800007004", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        tapResource(book, 7);
        // The download progress text sits in a popup window, so it is found through inWindows.
        TextView progress = inWindows(R.id.tv_down_progress);
        // The AR screen starts only after the bundle is saved, so the started activity marks
        // completion. Peeking leaves it in place for next.
        await("the bundle", () -> shadowOf(book).peekNextStartedActivity() != null);
        assertEquals("100%", progress.getText().toString());
        Activity ar = next(book);
        assertEquals(ARScan.class, ar.getClass());
        // The message sent to Unity is checked by fragments for the load mode and the match
        // picture name.
        assertTrue(UnityPlayer.lastMessage.contains("\"root\":\"OnlyLoadAR\""));
        assertTrue(UnityPlayer.lastMessage.contains("\"matchPicName\":\"ChunAr\""));
        assertArrayEquals(served("res/chunar.assetbundle"),
                Files.readAllBytes(new File(AppConfig.AR_SAVE_ASSETS_PATH + "chunar.assetbundle").toPath()));
        // 7008 is the first AR card's resource id.
        assertEquals("7008", AppContext.getInstance().upUserLogList.get(AppContext.getInstance().upUserLogList.size() - 1).getResourceId());

        // on disk now: straight to the AR screen
        tapResource(book, 7);
        // With the bundle already on disk, a second tap starts the AR screen at once with PIC_NAME
        // and shows no progress popup.
        assertEquals("ChunAr", shadowOf(book).getNextStartedActivity().getStringExtra("PIC_NAME"));

        tapResource(book, 8);
        // Card 8 needs a newer app version, so a confirmation dialog appears instead of a
        // download.
        assertEquals("本资源需要升级应用才能使用\n请确认是否升级？", ((TextView) inWindows(R.id.tv_context)).getText().toString());
        inWindows(R.id.tv_ok).performClick();
        // The one-element array lets the lambda keep the intent. Each getNextStartedService call
        // consumes one service, so the DownloadApkService intent is stored when seen, and other
        // services are skipped.
        Intent[] service = new Intent[1];
        waitFor("the update", () -> {
            Intent started = shadowOf(book).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(DownloadApkService.class.getName())) {
                service[0] = started;
            }
            return service[0] != null;
        });
        assertEquals(server.url() + "files/apk/xm-1.1.apk", service[0].getStringExtra("downloadUrl"));
    }

    @Test
    public void ebookOpensInTheWebPage() throws Exception {
        userWithBooks("13800007005", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        // The e-book container is clicked only once it is enabled, which here marks the e-book
        // reply as received.
        waitFor("the e-book's reply", () -> book.findViewById(R.id.rl_ebook_container).isEnabled());
        book.findViewById(R.id.rl_ebook_container).performClick();
        Activity web = next(book);
        assertEquals(server.url() + "files/res/ebook-1001.html", ((WebView) web.findViewById(R.id.web_view)).getUrl());
        // The toolbar title is the book name followed by 电子书.
        assertEquals("语文 七年级上册 电子书", ((TextView) web.findViewById(R.id.tv_mToolbar)).getText().toString());
    }

    @Test
    public void materialsAreMailedAndTheAddressRemembered() throws Exception {
        userWithBooks("13800007006", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        View student = book.findViewById(R.id.ll_book_resource_container);
        // The student materials entry turns visible when the counts arrive, while the teacher
        // entry stays gone for this user.
        waitFor("the materials' counts", () -> student.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, book.findViewById(R.id.ll_book_tearesource_container).getVisibility());
        student.performClick();
        ((EditText) inWindows(R.id.et_user_email)).setText("li@school.example");
        ((CheckBox) inWindows(R.id.cb_restore_email)).setChecked(true);
        // Committing with the remember box checked mails the materials and stores the address.
        inWindows(R.id.bt_commit).performClick();
        waitFor("the mail", () -> "资料已发送至您的邮箱".equals(lastToast()));
        ResourceApi.Sent mail = server.api(ResourceApi.class).sent.get(server.api(ResourceApi.class).sent.size() - 1);
        // The stub records the textbook id 1001, type "1" and the address typed in.
        assertEquals(Map.of("textbookId", "1001", "type", "1", "email", "li@school.example"), mail.fields);
        // The checked box copies the address onto the logged-in user.
        assertEquals("li@school.example", AppContext.getInstance().getLoginUser().getEmail());
    }

    @Test
    public void arButtonOpensTheBooksDownloadedPictures() throws Exception {
        User user = userWithBooks("13800007007", "ZC1001");
        // Gson builds two AR pictures of book 1001 whose bundles point at the stub server, and
        // both are downloaded for this user before the page opens.
        MyTest.ArResBean chun = new Gson().fromJson("{\"matchPicId\":\"5001\",\"matchPicName\":\"春\",\"picName\":\"ChunAr.jpg\","
                + "\"res_url\":\"" + server.url() + "files/res/chunar.assetbundle\",\"tb_id\":\"1001\",\"res_page\":\"6\"}", MyTest.ArResBean.class);
        MyTest.ArResBean vr = new Gson().fromJson("{\"matchPicId\":\"5003\",\"matchPicName\":\"春 全景\",\"picName\":\"ChunVr.jpg\","
                + "\"res_url\":\"" + server.url() + "files/res/chunvr.assetbundle\",\"tb_id\":\"1001\",\"res_page\":\"6\"}", MyTest.ArResBean.class);
        DownLoadUtil.downLoadAr(chun, user.getUid(), "0");
        DownLoadUtil.downLoadAr(vr, user.getUid(), "0");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        // Tapping twice must give the same list both times.
        for (int tap = 0; tap < 2; tap++) {
            book.findViewById(R.id.iv_ar).performClick();
            // The extra joins both picture file names with commas, ChunAr.jpg first.
            assertEquals("ChunAr.jpg,ChunVr.jpg", shadowOf(book).getNextStartedActivity().getStringExtra("PIC_NAMES"));
        }
    }

    @Test
    public void resourceIsSentToTheClassroomScreen() throws Exception {
        // E-campus is opened on both the stub server and the saved user, which makes the transfer
        // icon visible on each card.
        openECampus(userWithBooks("13800007008", "ZC1001"));
        NewBookChapterActivity book = openBook("语文 七年级上册");
        RecyclerView list = resources(book);
        View transfer = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_transfer_resource);
        assertEquals(View.VISIBLE, transfer.getVisibility());
        transfer.performClick();
        // The scanner is started from the application context, so the application's shadow is
        // checked, not the book's.
        waitFor("the scanner", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MipcaActivityCapture.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ResourceApi.Sent sent = server.api(ResourceApi.class).sent.get(server.api(ResourceApi.class).sent.size() - 1);
        // The transfer request carries the video's file URL, resType "2" and resource id 7001.
        assertEquals(Map.of("resUrl", server.url() + "files/res/spring.mp4", "resType", "2", "resourceId", "7001"), sent.fields);
    }

    @Test
    public void resourcesAreCollectedFromThePlayersAndTheWebPage() throws Exception {
        User user = userWithBooks("13800007009", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        tapResource(book, 0);
        book.findViewById(R.id.iv_collect_video).performClick();
        // The stub CollectApi's keys for this user gain each resource id as its collect icon is
        // tapped.
        waitFor("the video collected", () -> server.api(CollectApi.class).keys(user.getUid()).contains("7001"));
        tapResource(book, 1);
        next(book).findViewById(R.id.iv_collect).performClick();
        waitFor("the audio collected", () -> server.api(CollectApi.class).keys(user.getUid()).contains("7002"));
        tapResource(book, 2);
        // Clearing earlier toasts makes lastToast reflect only the web page's collect reply.
        org.robolectric.shadows.ShadowToast.reset();
        next(book).findViewById(R.id.iv_collect).performClick();
        waitFor("the page collected", () -> "收藏成功".equals(lastToast()));
        assertTrue(server.api(CollectApi.class).keys(user.getUid()).contains("7003"));
    }

    @Test
    public void bookWithoutEbookSaysSo() throws Exception {
        // ZC1002 adds the maths book, which has no e-book.
        userWithBooks("13800007010", "ZC1002");
        NewBookChapterActivity book = openBook("数学 七年级上册");
        waitFor("the e-book's reply", () -> book.findViewById(R.id.rl_ebook_container).isEnabled());
        book.findViewById(R.id.rl_ebook_container).performClick();
        assertEquals("暂时没有电子书哦", lastToast());
        // The toast replaces navigation, so no screen is started.
        assertEquals(null, shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void chapterWithoutResourcesShowsNoData() throws Exception {
        userWithBooks("13800007011", "ZC1001");
        NewBookChapterActivity book = openBook("语文 七年级上册");
        ((TabLayout) book.findViewById(R.id.pager_tabstrip)).getTabAt(1).select();
        // idle lets the second tab's fragment become the visible one before current looks for it.
        idle();
        EmptyLayout empty = current(book).findViewById(R.id.error_layout);
        // The second chapter has no resources, so its empty layout shows 暂无数据.
        waitFor("the empty list", () -> texts(empty).contains("暂无数据"));
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        userWithBooks("13800007012", "ZC1001");
        // the storage folder cannot be made: a file is in its place
        File folder = new File(AppConfig.AR_SAVE_ASSETS_PATH);
        // Writing an empty file where the storage folder should be keeps that folder from being
        // created, so the PDF download fails.
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[0]);
        NewBookChapterActivity book = openBook("语文 七年级上册");
        tapResource(book, 6);
        Activity pdf = next(book);
        await("the failure", () -> "文件下载失败".equals(lastToast()));
        // After the failure, no page views were added.
        assertEquals(0, ((ViewGroup) pdf.findViewById(R.id.ll_pdf_pages)).getChildCount());
    }
}
