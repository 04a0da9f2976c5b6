/*
 * Takes the self-test of book 1001 (questions 101 and 102) with the BookTest helpers and checks
 * the grading, the wrong-answer set, collecting, sending to the classroom screen, and a book that
 * lost its questions. Local results are read from greenDAO tables keyed by question or textbook id
 * followed by the uid. Results sent to the server are read from the stub's ResourceApi.sent list,
 * whose last entry last returns. errorIds reads the wrong-answer table for one user only, so rows
 * of other users on the same device do not count.
 */
package com.garravo.xm.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestIndex;
import com.garravo.xm.fragment.bookshelf.BookShelfTest;
import com.garravo.xm.greendao.MyTestErrorDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.CollectApi;
import stubserver.ResourceApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The textbook's self-test, the wrong answers, collecting and sending a question. */
public class SelfTestTest extends BookTest {

    private static List<String> errorIds(User u) {
        // The ids are collected in the order the query returns them.
        List<String> ids = new ArrayList<>();
        AppContext.getInstance().getDaoSession().getMyTestErrorDao().queryBuilder()
                .where(MyTestErrorDao.Properties.Uid.eq(u.getUid())).list().forEach(e -> ids.add(e.getTId()));
        return ids;
    }

    @Test
    public void selfTestIsTakenGradedAndLogged() throws Exception {
        User u = userWithBooks("13800008001", "ZC1001");
        NewMyTestActivity test = openTest();
        WebView first = question(test);
        String page = shadowOf(first).getLastLoadedUrl();
        assertTrue(page.startsWith("javascript:init('"));
        assertTrue(page.contains("《春》的作者是朱自清。"));

        // Answering A to both questions makes 101 right and 102 wrong: 1 of 2 gives 50%, one
        // error, and an error set of [102].
        answerAll(test, "A", "A");
        assertEquals("50%", ((TextView) inWindows(R.id.tv_scale)).getText().toString());
        assertEquals("1", ((TextView) inWindows(R.id.tv_current_num)).getText().toString());
        assertEquals("1", ((TextView) inWindows(R.id.tv_error_num)).getText().toString());
        assertEquals(List.of("102"), errorIds(u));
        // Status "1" marks question 101 answered right and "2" marks 102 answered wrong.
        assertEquals("1", AppContext.getInstance().getDaoSession().getMyTestStatuDao().load("101" + u.getUid()).getStatu());
        assertEquals("2", AppContext.getInstance().getDaoSession().getMyTestStatuDao().load("102" + u.getUid()).getStatu());
        inWindows(R.id.iv_after_test).performClick();

        // the index colours each question: green right, red wrong
        test.findViewById(R.id.ll_qusetion).performClick();
        ListView chapters = inWindows(R.id.lv_errortest);
        // The chapter and cell views are built by calling the adapters directly; chapter 0 holds
        // question 101 and chapter 1 holds 102.
        GridView unit2 = chapters.getAdapter().getView(1, null, chapters).findViewById(R.id.gv_error_list);
        GridView unit1 = chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.gv_error_list);
        View right = unit1.getAdapter().getView(0, null, unit1).findViewById(R.id.circle_img);
        View wrong = unit2.getAdapter().getView(0, null, unit2).findViewById(R.id.circle_img);
        assertEquals(R.drawable.img_duiti_lv, shadowOf(right.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.img_cuoti_hong, shadowOf(wrong.getBackground()).getCreatedFromResId());

        // leaving keeps the place and sends the answer log
        testScreen.pause().stop().destroy();
        MyTestIndex index = AppContext.getInstance().getDaoSession().getMyTestIndexDao().load("1001" + u.getUid());
        // The index is keyed by textbook id and uid: 2 questions answered, position 1.
        assertEquals(2, index.getNumber());
        assertEquals(1, index.getPosition());
        // The wait covers both the arrival of the record and that it is the answers log for this
        // user.
        waitFor("the answer log", () -> !server.api(ResourceApi.class).sent.isEmpty()
                && "answers".equals(last().what) && u.getUid().equals(last().uid));
        assertTrue(last().fields.get("receiveInfo").startsWith("[{tId = 101,uid = " + u.getUid() + ",stuAnswer = \"A\""));
        // Pausing and resuming the book page makes it show the new done count "2/".
        bookPage.pause().resume();
        assertEquals("2/", ((TextView) bookPage.get().findViewById(R.id.tv_test_done)).getText().toString());
    }

    private static ResourceApi.Sent last() {
        List<ResourceApi.Sent> sent = server.api(ResourceApi.class).sent;
        // With nothing sent, get(-1) throws IndexOutOfBoundsException.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void wrongAnswerRightOnReviewLeavesTheErrorSet() throws Exception {
        User u = userWithBooks("13800008002", "ZC1001");
        NewMyTestActivity test = openTest();
        // B for 101 and A for 102 are both wrong, so both ids enter the error set.
        answerAll(test, "B", "A");
        inWindows(R.id.iv_after_test).performClick();
        assertEquals(List.of("101", "102"), errorIds(u));

        GridView grid = errorGrid(test);
        // The first cell opens the review of the wrong questions, marked by isError and the "我的错题"
        // title.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(test.isError);
        assertEquals("我的错题", test.getTvTitlebar().getText().toString());
        // Answering 101 right during review removes it from the error set.
        choose(question(test), "A");
        assertEquals(List.of("102"), errorIds(u));
        // the question answered right can still be collected
        View page = test.mAdapter.getCurrentErrorFragment().getView();
        page.findViewById(R.id.ll_collect).performClick();
        waitFor("the collect", () -> "已收藏".equals(((TextView) page.findViewById(R.id.tv_collect)).getText().toString()));
        assertEquals(List.of("101"), server.api(CollectApi.class).keys(u.getUid()));
    }

    @Test
    public void selfTestComesBackAfterTheScreenIsRecreated() throws Exception {
        userWithBooks("13800008007", "ZC1001");
        openTest();
        // After recreate the question page loads question 101 again.
        NewMyTestActivity test = testScreen.recreate().get();
        assertTrue(shadowOf(question(test)).getLastLoadedUrl().contains("《春》的作者是朱自清。"));
    }

    @Test
    public void wrongQuestionsAreRemovedOneByOneOrAllAtOnce() throws Exception {
        User u = userWithBooks("13800008003", "ZC1001");
        NewMyTestActivity test = openTest();
        answerAll(test, "B", "A");
        inWindows(R.id.iv_after_test).performClick();

        GridView grid = errorGrid(test);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        errorGrid(test);
        // bt_left switches the index into remove mode, which shows a delete icon on each cell and
        // turns its label to "取消".
        inWindows(R.id.bt_left).performClick();
        assertEquals("取消", ((TextView) inWindows(R.id.bt_left)).getText().toString());
        ListView chapters = inWindows(R.id.lv_errortest);
        GridView unit1 = chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.gv_error_list);
        View cell = unit1.getAdapter().getView(0, null, unit1);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_delete).getVisibility());
        // The first cell of chapter 0 is question 101, so only 102 remains.
        cell.findViewById(R.id.iv_delete).performClick();
        assertEquals("移除成功", lastToast());
        assertEquals(List.of("102"), errorIds(u));
        // another user's wrong question on this phone stays when this one clears all
        MyTestError other = new MyTestError();
        // The id and uid pair keys the row, so this row of another user cannot collide with this
        // user's "102" key.
        other.setTIdAndUid("102other");
        other.setUid("other");
        AppContext.getInstance().getDaoSession().getMyTestErrorDao().insert(other);

        inWindows(R.id.bt_right).performClick();
        // Clearing all asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("清除成功", lastToast());
        assertTrue(errorIds(u).isEmpty());
        // Clearing removes only this user's rows; the other user's row is still there.
        assertNotNull(AppContext.getInstance().getDaoSession().getMyTestErrorDao().load("102other"));
        // the error set shown in the pager is gone
        assertEquals(View.VISIBLE, test.getErrorLayout().getVisibility());
        assertTrue(texts(test.getErrorLayout()).contains("暂无数据"));
        // With no wrong questions left, the error subject is refused with "暂无错题".
        test.findViewById(R.id.ll_error_subject).performClick();
        assertEquals("暂无错题", lastToast());
    }

    @Test
    public void wrongQuestionIsCollectedUncollectedAndSentToTheClassroomScreen() throws Exception {
        User u = userWithBooks("13800008004", "ZC1001");
        // With the classroom screen opened first, the review page shows the collect-and-transfer
        // bar asserted below.
        openECampus(u);
        NewMyTestActivity test = reviewWrongQuestion();
        View page = test.mAdapter.getCurrentErrorFragment().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_collect_and_transfer).getVisibility());

        page.findViewById(R.id.ll_collect).performClick();
        waitFor("the collect", () -> "已收藏".equals(((TextView) page.findViewById(R.id.tv_collect)).getText().toString()));
        assertEquals(List.of("102"), server.api(CollectApi.class).keys(u.getUid()));
        assertTrue(AppContext.getInstance().getDaoSession().getMyTestStatuDao().load("102" + u.getUid()).getIsCollect());
        // A second tap on the same button removes the collection on the server and resets the
        // label.
        page.findViewById(R.id.ll_collect).performClick();
        waitFor("the un-collect", () -> "收藏".equals(((TextView) page.findViewById(R.id.tv_collect)).getText().toString()));
        assertTrue(server.api(CollectApi.class).keys(u.getUid()).isEmpty());
        assertFalse(AppContext.getInstance().getDaoSession().getMyTestErrorDao().load("102" + u.getUid()).getIsCollect());

        // Transferring starts the scanner from the application context and sends the question id
        // as the last record.
        page.findViewById(R.id.iv_transfer).performClick();
        waitFor("the scanner", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MipcaActivityCapture.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Map.of("id", "102"), last().fields);
    }

    @Test
    public void questionCollectedOnAnotherPhoneIsAlreadyCollected() throws Exception {
        User u = userWithBooks("13800008005", "ZC1001");
        NewMyTestActivity test = reviewWrongQuestion();
        // Collecting on the server after the review page has loaded leaves the page still offering
        // "收藏".
        BookShelfTest.otherPhone(u, "Resource/stsCollect", "tid", "102");
        View page = test.mAdapter.getCurrentErrorFragment().getView();
        page.findViewById(R.id.ll_collect).performClick();
        // The server refuses the second collect, so the page shows "该题已收藏" and keeps its label.
        waitFor("the refusal", () -> "该题已收藏".equals(lastToast()));
        assertEquals("收藏", ((TextView) page.findViewById(R.id.tv_collect)).getText().toString());
    }

    @Test
    public void bookWithoutQuestionsSaysSo() throws Exception {
        User u = userWithBooks("13800008006", "ZC1001");
        openBook("语文 七年级上册");
        bookPage.pause().stop().destroy();
        // changed on the other phone: the shelf's next sync takes book 1001 and its questions away
        BookShelfTest.otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1002");
        BookShelfTest.otherPhone(u, "Book/removeBook", "books", "1001");
        // Leaving the shelf tab and returning to it triggers that sync, which drops book 1001's
        // question states.
        MainScreenTest.tapTab(main, 0);
        MainScreenTest.tapTab(main, 1);
        waitFor("the questions removed", () -> AppContext.getInstance().getDaoSession().getMyTestStatuDao().queryBuilder()
                .where(MyTestStatuDao.Properties.Uid.eq(u.getUid()), MyTestStatuDao.Properties.TextbookId.eq("1001")).list().isEmpty());
        // Home still offers the book read last
        MainScreenTest.tapTab(main, 0);
        waitFor("the book read last", () -> "语文 七年级上册".equals(((TextView) MainScreenTest.shownTab(main).getView()
                .findViewById(R.id.tv_book_resource_recently_name)).getText().toString()));
        MainScreenTest.shownTab(main).getView().findViewById(R.id.rl_book_resource_recently).performClick();
        // Home still links to the last-read book even though it left the shelf.
        NewBookChapterActivity book = next(main);
        book.findViewById(R.id.rl_test_container).performClick();
        NewMyTestActivity test = next(book);
        assertEquals("暂无配套自测题", lastToast());
        // With no questions, the test screen shows "暂无配套自测题" and finishes.
        assertTrue(test.isFinishing());
    }
}
