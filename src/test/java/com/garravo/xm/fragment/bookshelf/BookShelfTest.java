package com.garravo.xm.fragment.bookshelf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.greendao.BookChapterListDao;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BookApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28–J32: the bookshelf tab (tab 1 of MainActivity), logged in, against stubs/server. */
public class BookShelfTest extends AppTest {

    /** Calls the server as the user's other phone would (same account, form fields uid/token). */
    public static void otherPhone(User u, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("uid", u.getUid()).add("token", u.getToken());
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/" + path).post(form.build()).build())
                .execute().close();
    }

    /**
     * Opens the shelf, tab 1 of MainActivity, logged in, and waits for its first sync. MainActivity's
     * tab host (issue 4) does not start in this branch yet, so the shelf is hosted as MainActivity
     * hosts it: a support fragment with the tag "bookshelf" in an AppCompat activity.
     */
    public static BookShelfFragment openShelf() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity main = host.get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BookShelfFragment(), "bookshelf").commitNow();
        idle();
        BookShelfFragment shelf = (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("bookshelf");
        waitForSync(shelf);
        return shelf;
    }

    private static ActivityController<AppCompatActivity> host;

    /** Back on the shelf from a screen it opened: it resumes and syncs again. */
    public static void returnToShelf(BookShelfFragment shelf) {
        host.pause().resume();
        waitForSync(shelf);
    }

    private static void waitForSync(BookShelfFragment shelf) {
        waitFor("the shelf sync", () -> shelf.getView().findViewById(R.id.ll_loading_layout).getVisibility() == View.GONE);
    }

    /** The names under the shelf's cells (books, folders; the add tile has none). */
    public static List<String> shelfTexts(BookShelfFragment shelf) {
        return texts(shelf.getView().findViewById(R.id.classify_view));
    }

    @Test
    public void shelfShowsBooksAddedAndRemovedOnAnotherPhone() throws Exception {
        User u = logIn("13800006001", false);
        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1001");
        BookShelfFragment shelf = openShelf();
        assertEquals(List.of("语文 七年级上册"), shelfTexts(shelf));
        assertEquals(2, AppContext.getInstance().getDaoSession().getBookChapterListDao().queryBuilder()
                .where(BookChapterListDao.Properties.Book_code.eq("1001")).list().size());

        otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1002");
        otherPhone(u, "Book/removeBook", "books", "1001");
        returnToShelf(shelf);
        assertEquals(List.of("数学 七年级上册"), shelfTexts(shelf));

        clickCell(shelf, 0);
        assertEquals(NewBookChapterActivity.class.getName(),
                shadowOf(shelf.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyShelfOffersOnlyTheAddTileWhichOpensTheScanner() throws Exception {
        logIn("13800006002", false);
        BookShelfFragment shelf = openShelf();
        assertEquals(1, shelf.mAdapter.getItemCount());
        assertTrue(shelfTexts(shelf).isEmpty());
        clickCell(shelf, 0);
        Intent scan = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("TYPE", 0));
        assertEquals(0, server.api(BookApi.class).verifiedCount(AppContext.getInstance().getLoginUid()));
    }

    public static void clickCell(BookShelfFragment shelf, int position) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) shelf.getView().findViewById(R.id.classify_view)).getChildAt(0);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
