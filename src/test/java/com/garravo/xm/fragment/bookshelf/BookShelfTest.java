/*
 * Drives the bookshelf tab of the main screen end to end against the test HTTP server, checking
 * the local greenDAO database alongside the views. Each test logs in a fresh mobile number and
 * uses otherPhone to change the account's books on the server directly. It then opens the shelf
 * with openShelf, which waits until the loading layout hides. returnToShelf pauses and resumes the
 * hosting activity so the shelf syncs again and shows server changes made in between. Gestures go
 * through grid, touch, drag and clickCell, which find cells by adapter position, so the layout
 * must be finished first; that is why each action is followed by an idle call.
 */
package com.garravo.xm.fragment.bookshelf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.greendao.BookShelfDB;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.greendao.BookChapterListDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.ui.bookshelf.DeleteBookListActivity;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BookApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookshelf, tab 1 of the main screen, from the start and logged in, against stubs/server. */
public class BookShelfTest extends AppTest {

    /** Calls the server as the user's other phone would (same account, form fields uid/token). */
    public static void otherPhone(User u, String path, String... fields) throws Exception {
        // The uid and token come from the logged-in user, so the server treats the call as coming
        // from the same account as the app.
        FormBody.Builder form = new FormBody.Builder().add("uid", u.getUid()).add("token", u.getToken());
        // Fields are read as name/value pairs, so ("qrCode", "ZC1001") adds one field; an odd
        // count makes fields[i + 1] run past the end and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The call blocks until the server answers, and close() releases the connection with the
        // body unread; a network failure reaches the caller as an IOException.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/" + path).post(form.build()).build())
                .execute().close();
    }

    /**
     * Opens the shelf from the started main screen (after its first-start privacy notice): taps
     * tab 1 and waits for the shelf's first sync.
     */
    public static BookShelfFragment openShelf(Activity main) {
        MainScreenTest.agreeToPrivacy();
        MainScreenTest.tapTab(main, 1);
        // Forgets the activities started so far, so a later getNextStartedActivity returns only
        // what the shelf itself starts.
        shadowOf(main).clearNextStartedActivities();
        // The cast requires tab 1 to be showing a BookShelfFragment; any other fragment throws
        // ClassCastException.
        BookShelfFragment shelf = (BookShelfFragment) MainScreenTest.shownTab(main);
        waitForSync(shelf);
        return shelf;
    }

    /** Back on the shelf from a screen it opened: the main screen resumes, the shelf syncs again. */
    public static void returnToShelf(BookShelfFragment shelf) {
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        // Pausing and then resuming the same activity runs its resume path, which starts the sync;
        // idle then runs the posted work before the wait begins.
        host.callActivityOnPause(shelf.getActivity());
        host.callActivityOnResume(shelf.getActivity());
        idle();
        waitForSync(shelf);
    }

    private static void waitForSync(BookShelfFragment shelf) {
        // The loading layout turns GONE when a sync ends, so its visibility is the completion
        // signal that waitFor keeps polling.
        waitFor("the shelf sync", () -> shelf.getView().findViewById(R.id.ll_loading_layout).getVisibility() == View.GONE);
    }

    /** The names under the shelf's cells (books, folders; the add tile has none). */
    public static List<String> shelfTexts(BookShelfFragment shelf) {
        return texts(shelf.getView().findViewById(R.id.classify_view));
    }

    @Test
    public void shelfShowsBooksAddedAndRemovedOnAnotherPhone() throws Exception {
        User u = logIn("13800006001", false);
        // Scanning ZC1001 on the other phone puts book 1001 on the account, as the chapter rows
        // for code 1001 below show.
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        BookShelfFragment shelf = openShelf(startApp());
        assertEquals(List.of("语文 七年级上册"), shelfTexts(shelf));
        // The sync also stores the book's chapters locally, so book 1001 has two chapter rows
        // after the first sync.
        assertEquals(2, AppContext.getInstance().getDaoSession().getBookChapterListDao().queryBuilder()
                .where(BookChapterListDao.Properties.Book_code.eq("1001")).list().size());

        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1002");
        // Book 1002 is added and 1001 removed while the shelf is already open, so only the resync
        // in returnToShelf can show the swap.
        otherPhone(u, "Book/removeBook", "books", "1001");
        returnToShelf(shelf);
        assertEquals(List.of("数学 七年级上册"), shelfTexts(shelf));

        // Cell 0 now holds the remaining book, and tapping a book opens its chapter screen.
        clickCell(shelf, 0);
        assertEquals(NewBookChapterActivity.class.getName(),
                shadowOf(shelf.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyShelfOffersOnlyTheAddTileWhichOpensTheScanner() throws Exception {
        logIn("13800006002", false);
        BookShelfFragment shelf = openShelf(startApp());
        // With no books the adapter still holds one item, the add tile, which contributes no text.
        assertEquals(1, shelf.mAdapter.getItemCount());
        assertTrue(shelfTexts(shelf).isEmpty());
        clickCell(shelf, 0);
        Intent scan = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // The scanner gets TYPE 1; the default of 0 in getIntExtra would mean the extra was
        // missing.
        assertEquals(1, scan.getIntExtra("TYPE", 0));
        // Opening the scanner verifies nothing on the server, so the account still has zero
        // verified books.
        assertEquals(0, server.api(BookApi.class).verifiedCount(AppContext.getInstance().getLoginUid()));
    }

    private static RecyclerView grid(BookShelfFragment shelf) {
        // classify_view is a container whose first child is the RecyclerView holding the cells.
        return (RecyclerView) ((ViewGroup) shelf.getView().findViewById(R.id.classify_view)).getChildAt(0);
    }

    private static MotionEvent touch(long down, int action, View cell) {
        // The point is the cell's centre, from its left and top inside its parent plus half its
        // size; for example, left 200 and width 100 give x = 250.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
    }

    /** The finger holds the cell at from down until it lifts, moves to the middle of the cell at to, lets go. */
    private static void drag(BookShelfFragment shelf, int from, int to) {
        View shelfView = shelf.getView().findViewById(R.id.classify_view);
        View a = grid(shelf).findViewHolderForAdapterPosition(from).itemView;
        View b = grid(shelf).findViewHolderForAdapterPosition(to).itemView;
        long down = SystemClock.uptimeMillis();
        // All three events share one down time, so the view treats them as a single gesture.
        shelfView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, a));
        // Advancing the main looper by the long-press timeout plus 100 ms lets the long press fire
        // before the move; drag(shelf, 0, 0) is therefore just a long press on cell 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        shelfView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, b));
        shelfView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, b));
        // idle runs the work that the drop posts, such as regrouping, before the caller asserts.
        idle();
    }

    @Test
    public void draggingABookOntoAnotherMakesAFolderThatIsKept() throws Exception {
        User u = logIn("13800006003", false);
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1002");
        BookShelfFragment shelf = openShelf(startApp());
        assertEquals(List.of("语文 七年级上册", "数学 七年级上册"), shelfTexts(shelf));
        // Dropping the second book onto the first merges both into one folder cell named 新建分组.
        drag(shelf, 1, 0);
        assertEquals(List.of("新建分组"), shelfTexts(shelf));

        // After a resync the folder is still shown, so the grouping survives a sync and is not
        // held only in the adapter.
        returnToShelf(shelf);
        List<BookShelfDB> rows = AppContext.getInstance().getDaoSession().getBookShelfDBDao().loadAll();
        assertEquals(2, rows.size());
        // Both book rows carry the same group id, and the second row carries the folder name as
        // its category.
        assertEquals(rows.get(0).getBookGroupId(), rows.get(1).getBookGroupId());
        assertEquals("新建分组", rows.get(1).getCategory());
        assertEquals(List.of("新建分组"), shelfTexts(shelf));
        clickCell(shelf, 0);
        // Tapping the folder opens a dialog; its first text is skipped, and the next two are the
        // books in shelf order.
        assertEquals(List.of("语文 七年级上册", "数学 七年级上册"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).subList(1, 3));
    }

    @Test
    public void checkedBookIsDeletedFromTheShelf() throws Exception {
        User u = logIn("13800006004", false);
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1002");
        BookShelfFragment shelf = openShelf(startApp());
        drag(shelf, 0, 0);
        assertTrue(shelf.mAdapter.isEditMode());
        // In edit mode a tap checks the book and shows the action bar as a popup window instead of
        // opening the book.
        clickCell(shelf, 0);
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        bar.getContentView().findViewById(R.id.container_delete).performClick();
        // The delete asks for confirmation, and tv_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The success toast marks the end of the delete request.
        waitFor("the deletion", () -> shelf.getString(R.string.book_delete_success).equals(lastToast()));
        assertEquals(List.of("数学 七年级上册"), shelfTexts(shelf));
        // One verified book, 1002, is left on the server.
        assertEquals(1, server.api(BookApi.class).verifiedCount(u.getUid()));
        // Local shelf rows are keyed by uid followed by book code; for example, uid "7" and book
        // "1001" give "71001", and that row is now gone.
        assertNull(AppContext.getInstance().getDaoSession().getBookShelfDBDao().load(u.getUid() + "1001"));
    }

    @Test
    public void recycleBinRestoresABook() throws Exception {
        User u = logIn("13800006005", false);
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        // The book is removed before the shelf opens, so it starts in the recycle bin rather than
        // on the shelf.
        otherPhone(u, "Book/removeBook", "books", "1001");
        BookShelfFragment shelf = openShelf(startApp());
        shelf.getView().findViewById(R.id.iv_join_delete_list).performClick();
        Intent intent = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(DeleteBookListActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a real DeleteBookListActivity, because Robolectric
        // only records started activities and does not launch them.
        Activity bin = Robolectric.buildActivity(DeleteBookListActivity.class, intent).setup().get();
        RecyclerView list = bin.findViewById(R.id.recyclerView);
        waitFor("the recycle bin", () -> list.getAdapter().getItemCount() == 1);
        // idle lets the list lay out, so the view holder at position 0 exists.
        idle();
        View book = list.findViewHolderForAdapterPosition(0).itemView;
        // The long click followed by the click selects the book that container_recover then acts
        // on.
        book.performLongClick();
        book.performClick();
        bin.findViewById(R.id.container_recover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // An empty list marks the restore as finished.
        waitFor("the restore", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(bin.getString(R.string.book_recover_success), lastToast());

        // The resync on the shelf shows the restored book.
        returnToShelf(shelf);
        assertEquals(List.of("语文 七年级上册"), shelfTexts(shelf));
    }

    @Test
    public void selfTestQuestionsFollowTheBooksOnTheShelf() throws Exception {
        User u = logIn("13800006006", false);
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        BookShelfFragment shelf = openShelf(startApp());
        // Questions arrive after the shelf sync, so the test polls until book 1001's questions,
        // ids 101 and 102, are stored.
        waitFor("the questions of 1001", () -> questionIds(u).equals(List.of("101", "102")));

        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1002");
        // Swapping the books on the server also replaces the local questions, so after the resync
        // only book 1002's questions remain.
        otherPhone(u, "Book/removeBook", "books", "1001");
        returnToShelf(shelf);
        waitFor("the questions of 1002", () -> questionIds(u).equals(List.of("201", "202")));
        // Question rows are keyed by question id followed by uid, the reverse of the shelf rows'
        // key order.
        MyTestStatu first = AppContext.getInstance().getDaoSession().getMyTestStatuDao().load("201" + u.getUid());
        assertEquals("第一章 有理数", first.getCatalogId());
        assertEquals("1002", first.getTextbookId());
        // A newly stored question has status "0", its chapter title as catalog id and the book
        // code as textbook id.
        assertEquals("0", first.getStatu());
    }

    private static List<String> questionIds(User u) {
        List<String> ids = new ArrayList<>();
        for (MyTestStatu q : AppContext.getInstance().getDaoSession().getMyTestStatuDao().queryBuilder()
                .where(MyTestStatuDao.Properties.Uid.eq(u.getUid())).list()) {
            ids.add(q.getTId());
        }
        // Sorting makes the comparison independent of the order in which the database returns
        // rows.
        Collections.sort(ids);
        return ids;
    }

    public static void clickCell(BookShelfFragment shelf, int position) {
        // The position must already be laid out, or findViewHolderForAdapterPosition returns null
        // and the click throws NullPointerException; idle then runs what the click posts.
        grid(shelf).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
