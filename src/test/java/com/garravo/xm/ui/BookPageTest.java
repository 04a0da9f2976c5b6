package com.garravo.xm.ui;

import android.app.Activity;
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
import com.garravo.xm.widget.LandLayoutVideo;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33–J41: the book page and its resources. */
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class BookPageTest extends BookTest {

    @Test
    public void bookPageShowsChaptersAndRemembersTheLastOne() throws Exception {
        userWithBook("13800007001", false);
        NewBookChapterActivity book = openBook("1001", "语文 七年级上册");
        TabLayout tabs = book.findViewById(R.id.pager_tabstrip);
        assertEquals(2, tabs.getTabCount());
        assertEquals("第一单元", tabs.getTabAt(0).getText());
        assertEquals("第二单元", tabs.getTabAt(1).getText());
        // two questions, none done yet
        assertEquals("0/", ((TextView) book.findViewById(R.id.tv_test_done)).getText());
        assertEquals("2", ((TextView) book.findViewById(R.id.tv_test_total)).getText());

        tabs.getTabAt(1).select();
        bookPage.pause().stop().destroy();
        book = openBook("1001", "语文 七年级上册");
        assertEquals(1, ((ViewPager) book.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void chapterListsItsResources() throws Exception {
        userWithBook("13800007002", false);
        NewBookChapterActivity book = openBook("1001", "语文 七年级上册");
        RecyclerView list = resources(book);
        assertEquals(9, list.getAdapter().getItemCount());
        List<String> first = texts(list.getChildAt(0));
        assertEquals(List.of("12", "《春》朗读视频", "第6页"), first);
    }

    @Test
    public void eachResourceTypeOpensItsScreenWithTheServedFile() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        userWithBook("13800007003", false);
        NewBookChapterActivity book = openBook("1001", "语文 七年级上册");
        String files = server.url() + "files/res/";

        // video: the book page's own player
        tapResource(book, 0);
        LandLayoutVideo video = book.findViewById(R.id.land_layout_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.rl_header_container).getVisibility());
        waitFor("the video to play", () -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        assertEquals(DataSource.toDataSource(files + "spring.mp4"), shadowOf(players.get(players.size() - 1)).getDataSource());
        UpUserLog log = AppContext.getInstance().upUserLogList.get(AppContext.getInstance().upUserLogList.size() - 1);
        assertEquals("7001", log.getResourceId());

        tapResource(book, 1);
        Activity audio = next(book);
        assertEquals(AudioPlayerActivity.class, audio.getClass());
        waitFor("the audio to play", () -> players.get(players.size() - 1).isPlaying());
        assertEquals(DataSource.toDataSource(files + "spring.mp3"), shadowOf(players.get(players.size() - 1)).getDataSource());

        tapResource(book, 2);
        Activity web = next(book);
        assertEquals(files + "zhuziqing.html", ((WebView) web.findViewById(R.id.web_view)).getUrl());

        String[] documents = {"words.xls", "spring.ppt", "spring.doc"};
        for (int i = 0; i < documents.length; i++) {
            tapResource(book, 3 + i);
            Activity reader = next(book);
            assertEquals(LocalReadFileActivity.class, reader.getClass());
            File file = new File(AppConfig.AR_SAVE_ASSETS_PATH + (7004 + i) + documents[i].substring(documents[i].indexOf('.')));
            ViewGroup readerView = reader.findViewById(R.id.reader_view);
            await("the document", () -> readerView.getChildCount() == 1);
            assertArrayEquals(served("res/" + documents[i]), Files.readAllBytes(file.toPath()));
        }

        tapResource(book, 6);
        Activity pdf = next(book);
        ViewGroup pages = pdf.findViewById(R.id.ll_pdf_pages);
        await("the PDF's pages", () -> pages.getChildCount() == 1);
        assertArrayEquals(served("res/spring.pdf"), Files.readAllBytes(new File(AppConfig.AR_SAVE_ASSETS_PATH + "7007.pdf").toPath()));
    }
}
