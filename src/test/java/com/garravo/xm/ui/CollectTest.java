/*
 * Drives the collection screen of the Me tab against the stub server. Each test seeds a user with
 * books and records collections straight on the server through BookShelfTest.otherPhone. It then
 * opens the list with openCollection and checks the rows or what a tapped row starts.
 * openCollection reuses the inherited main field once it holds the main screen, so several calls
 * in one test share a single app start. tapRow resets NoDoubleClickUtils before each tap and idles
 * afterwards, so next can pick up the screen the tap started. The AR test downloads a bundle with
 * DownLoadUtil directly, then checks that DownLoadActivity lists, opens and deletes it.
 */
package com.garravo.xm.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.MyTest;
import com.garravo.xm.bean.User;
import com.garravo.xm.fragment.bookshelf.BookShelfTest;
import com.garravo.xm.util.DownLoadUtil;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.CollectApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collection (Me → 我的收藏) and the downloaded AR resources. */
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class CollectTest extends BookTest {

    /** Me tab → 我的收藏, once its list arrived. */
    private MyCollectActivity openCollection() {
        // Only the first call of a test starts the app and accepts the privacy notice; later calls
        // go back to the same main screen.
        if (main == null) {
            main = startApp();
            MainScreenTest.agreeToPrivacy();
        }
        // Index 3 is the Me tab, as MainScreenTest asserts.
        MainScreenTest.tapTab(main, 3);
        NoDoubleClickUtils.initLastClickTime();
        MainScreenTest.shownTab(main).getView().findViewById(R.id.ll_collect).performClick();
        MyCollectActivity collection = next(main);
        View empty = collection.findViewById(R.id.error_layout);
        // The list has arrived either when the error layout is gone (rows are shown) or when it
        // shows the "暂无数据" empty text, so an empty collection also returns.
        waitFor("the collection", () -> empty.getVisibility() == View.GONE || texts(empty).contains("暂无数据"));
        return collection;
    }

    private static ListView list(Activity collection) {
        return collection.findViewById(R.id.listView);
    }

    /** The rows of a list, without its footer. */
    private static int rows(ListView list) {
        // The adapter count includes footer views, so five collections and one footer give a count
        // of 6 and 5 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Taps (or in edit mode checks) row position of the collection list. */
    private static void tapRow(Activity collection, int position) {
        NoDoubleClickUtils.initLastClickTime();
        ListView list = list(collection);
        // getChildAt counts visible children, so the position passed here equals the adapter
        // position only while the first row is at the top.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void collectionListsTheItemsAndOpensEachType() throws Exception {
        // Four resources and one question (tid 101) are collected on the server, which gives the
        // five rows asserted below.
        User u = userWithBooks("13800009001", "ZC1001");
        for (String id : new String[]{"7001", "7002", "7003", "7007"}) {
            BookShelfTest.otherPhone(u, "Resource/create_collection", "resourceId", id);
        }
        BookShelfTest.otherPhone(u, "Resource/stsCollect", "tid", "101");
        MyCollectActivity collection = openCollection();
        assertEquals(5, rows(list(collection)));
        // The collected question comes first (row 0) and the resources follow it.
        assertTrue(texts(list(collection).getChildAt(0)).containsAll(List.of("判断题", "《春》的作者是朱自清。")));
        assertEquals("《春》课后练习", texts(list(collection).getChildAt(1)).get(0));

        String files = server.url() + "files/res/";
        // The last row is the video: its intent is checked rather than launched, then the video
        // screen is built by hand from that intent so its player can be observed.
        tapRow(collection, 4);
        Intent video = shadowOf(collection).getNextStartedActivity();
        assertEquals(OldPlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(files + "spring.mp4", video.getStringExtra("URL"));
        assertTrue(video.getBooleanExtra("COLLECT", false));
        List<MediaPlayer> players = new ArrayList<>();
        // The listener must be set before the video screen is built, so that it records every
        // MediaPlayer the screen creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildActivity(OldPlayVideoActivity.class, video).setup();
        waitFor("the video", () -> !players.isEmpty() && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(files + "spring.mp4"), shadowOf(players.get(0)).getDataSource());
        tapRow(collection, 3);
        Activity audio = next(collection);
        assertEquals("《春》课文朗读", ((TextView) audio.findViewById(R.id.tv_title)).getText().toString());
        tapRow(collection, 2);
        Activity web = next(collection);
        assertEquals(files + "zhuziqing.html", ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getUrl());
        tapRow(collection, 1);
        Activity pdf = next(collection);
        ViewGroup pages = pdf.findViewById(R.id.ll_pdf_pages);
        // The PDF is drawn through the ShadowPdfRenderer classes named in @Config, and one child
        // in the pages container means one page was shown.
        await("the PDF", () -> pages.getChildCount() == 1);
        tapRow(collection, 0);
        // Row 0, the question, opens CollectTestActivity instead of a resource viewer.
        assertEquals(CollectTestActivity.class, next(collection).getClass());
    }

    @Test
    public void deletedCollectionsLeaveTheServerAndTheQuestionsMark() throws Exception {
        User u = userWithBooks("13800009002", "ZC1001");
        NewMyTestActivity test = reviewWrongQuestion();
        // Question 102 is collected from the wrong-answer review, and resource 7001 is added
        // through the server, so the list holds two rows.
        test.mAdapter.getCurrentErrorFragment().getView().findViewById(R.id.ll_collect).performClick();
        waitFor("the question collected", () ->
                AppContext.getInstance().getDaoSession().getMyTestStatuDao().load("102" + u.getUid()).getIsCollect());
        assertTrue(server.api(CollectApi.class).keys(u.getUid()).contains("102"));
        BookShelfTest.otherPhone(u, "Resource/create_collection", "resourceId", "7001");

        MyCollectActivity collection = openCollection();
        // In edit mode the two tapRow calls check rows 0 and 1 for deletion instead of opening
        // them.
        collection.findViewById(R.id.tv_edit).performClick();
        tapRow(collection, 0);
        tapRow(collection, 1);
        collection.findViewById(R.id.bt_deleter).performClick();
        waitFor("the deletion", () ->
                !AppContext.getInstance().getDaoSession().getMyTestStatuDao().load("102" + u.getUid()).getIsCollect());
        // The delete must reach the server (no collected keys left) as well as clear the local
        // flags.
        assertTrue(server.api(CollectApi.class).keys(u.getUid()).isEmpty());
        assertFalse(AppContext.getInstance().getDaoSession().getMyTestErrorDao().load("102" + u.getUid()).getIsCollect());
        waitFor("the empty list", () -> texts(collection.findViewById(R.id.error_layout)).contains("暂无数据"));
    }

    @Test
    public void collectedQuestionShowsInTheQuestionPage() throws Exception {
        User u = userWithBooks("13800009003", "ZC1001");
        BookShelfTest.otherPhone(u, "Resource/stsCollect", "tid", "102");
        MyCollectActivity collection = openCollection();
        tapRow(collection, 0);
        CollectTestActivity question = next(collection);
        android.webkit.WebView web = question.findViewById(R.id.web_test_content);
        loadPage(web);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.contains("下列词语书写正确的是"));
        // The page that was loaded carries the question's JSON, with isCollect true because the
        // question was collected on the server.
        assertTrue(page.contains("\"isCollect\":true"));
        assertEquals(View.VISIBLE, question.findViewById(R.id.ll_transfer).getVisibility());
        // Submitting an empty answer is refused with the "请选择答案" toast.
        choose(web, "");
        assertEquals("请选择答案", lastToast());
    }

    @Test
    public void downloadedArResourcesAreListedOpenedAndDeleted() throws Exception {
        User u = userWithBooks("13800009004", "ZC1001");
        // what verifying the book by scanning downloads
        MyTest.ArResBean chun = new Gson().fromJson("{\"matchPicId\":\"5001\",\"matchPicName\":\"春\",\"picName\":\"ChunAr.jpg\","
                + "\"res_url\":\"" + server.url() + "files/res/chunar.assetbundle\",\"tb_id\":\"1001\",\"res_page\":\"6\"}", MyTest.ArResBean.class);
        // The JSON mirrors an AR resource record; res_page 6 becomes the row's "第6页" label and
        // picName becomes the PIC_NAME extra on tap.
        DownLoadUtil.downLoadAr(chun, u.getUid(), "0");
        File bundle = new File(AppConfig.AR_SAVE_ASSETS_PATH + "chunar.assetbundle");
        // await blocks until the bundle file is on disk before the download list is opened.
        await("the bundle", bundle::isFile);

        Activity downloads = Robolectric.buildActivity(DownLoadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownLoadActivity.class)).setup().get();
        ListView list = downloads.findViewById(R.id.listView);
        waitFor("the downloads", () -> rows(list) == 1);
        idle();
        // idle lets the ListView lay out its child, so getChildAt(0) is not null.
        assertEquals(List.of("春", "第6页"), texts(list.getChildAt(0)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("ChunAr.jpg", shadowOf(downloads).getNextStartedActivity().getStringExtra("PIC_NAME"));

        // The long click and the tap that follows select the row, so that bt_deleter and the
        // dialog's tv_ok remove it.
        list.getChildAt(0).performLongClick();
        idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        downloads.findViewById(R.id.bt_deleter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the empty list", () -> rows(list) == 0);
        // Deleting the row also removes the bundle file from disk.
        assertFalse(bundle.exists());
    }
}

