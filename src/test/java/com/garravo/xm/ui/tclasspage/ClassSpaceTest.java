/*
 * Robolectric tests that drive the class space screens for a teacher and for a student against the
 * stub server. Each test logs its users in, then sets up classes, posts, joins and marks by
 * posting straight to the server's api through call and newClass. It then opens the screen
 * (through space(), or directly for SClassMainPageActivity) and checks the title, timeline rows,
 * dialogs and sheets, and which screen each tap starts. opens and opensAfterReply read started
 * intents from the activity's Robolectric shadow, while row, tiles and resource pick views out of
 * the timeline and the resource dialog. Gallery's static path list is what the photo picker sees,
 * so a test fills it before registering the provider and opening the picker.
 */
package com.garravo.xm.ui.tclasspage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.User;
import com.garravo.xm.fragment.SAnswerFragment;
import com.garravo.xm.fragment.SSignFragment;
import com.garravo.xm.fragment.task.TaskListFragment;
import com.garravo.xm.ui.AudioPlayerActivity;
import com.garravo.xm.ui.ClassNoticeActivity;
import com.garravo.xm.ui.LocalReadFileActivity;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.OldPlayVideoActivity;
import com.garravo.xm.ui.PDFViewActivity;
import com.garravo.xm.ui.PhotosActivity;
import com.garravo.xm.ui.SClassMainPageActivity;
import com.garravo.xm.ui.QRCodeActivity;
import com.garravo.xm.ui.ResourceLoadWebActivity;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.ui.task.TPublishTaskActivity;
import com.garravo.xm.ui.teacher.ClassMemberListActivity;
import com.garravo.xm.ui.teacher.StartAnswerActivity;
import com.garravo.xm.ui.teacher.TAnsweringActivity;
import com.garravo.xm.ui.teacher.TPublishNoticeActivity;
import com.garravo.xm.ui.teacher.TSigningActivity;
import com.garravo.xm.ui.teacher.TStartSignActivity;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.widget.RecyclerRefreshLayout;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.AccountApi;
import stubserver.SpaceApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class space with a verified teacher and a student of one class, against stubs/server.
 * Each opens the space from the class list, the main screen's class tab (班级); classes are made
 * and joined through the server's API as ClassTest's screens do.
 */
public class ClassSpaceTest extends AppTest {

    /** The phone's photos as the media store lists them (file paths). */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can fill it before Robolectric creates the provider; it outlives each
         * test, which is why the photo test clears it first.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as started; nothing needs setting up because
            // query reads paths directly.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column of file paths; projection, selection and sort order are
            // ignored, so every query returns all paths in list order, one row each.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The same type for every uri.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The picker only reads, so inserts, deletes and updates are no-ops that report
            // nothing inserted or changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- helpers

    /** Posts api/path as that user (uid, token and the fields); files go as parts "imgs". */
    private static JsonObject call(User as, String path, File[] imgs, String... fields) throws Exception {
        // Every request starts with the user's uid and token as form parts, ahead of the fields
        // and files.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", as.getUid()).addFormDataPart("token", as.getToken());
        // Fields are read as name and value pairs: ("classId", id, "title", "x") gives the parts
        // classId=id and title=x; an odd count throws ArrayIndexOutOfBoundsException at fields[i +
        // 1].
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (File f : imgs) {
            // Each file becomes its own part named "imgs" with its file name, always typed
            // image/png whatever it holds.
            body.addFormDataPart("imgs", f.getName(), RequestBody.create(MediaType.parse("image/png"), f));
        }
        // The path follows "api/" on the server's base url, so "Class/createClass" posts to
        // server.url() + "api/Class/createClass".
        Request request = new Request.Builder().url(server.url() + "api/" + path).post(body.build()).build();
        // try-with-resources closes the response; the whole body is read as a string and parsed
        // into a JsonObject, leaving its shape to the caller.
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    private static JsonObject call(User as, String path, String... fields) throws Exception {
        // The same post with no file parts.
        return call(as, path, new File[0], fields);
    }

    /** The teacher's new class (Class/createClass data: classId, invitationCode…). */
    private static JsonObject newClass(User teacher, String name) throws Exception {
        // Only the reply's data object is returned; callers read classId (as a string for form
        // fields, as an int for the stub's own API) and invitationCode from it.
        return call(teacher, "Class/createClass", "className", name, "courseName", "语文").getAsJsonObject("data");
    }

    private static byte[] bytes(File f) throws Exception {
        // The whole file in memory, for byte-for-byte comparison with what the server serves.
        return java.nio.file.Files.readAllBytes(f.toPath());
    }

    /** What the server serves at url. */
    private static byte[] get(String url) throws Exception {
        // A plain GET with no uid or token; the full body comes back as bytes.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The space of the first class in the main screen's class tab, with its timeline loaded. */
    private <T extends Activity> T space() {
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        // Index 2 is the class tab, as the class comment says.
        MainScreenTest.tapTab(main, 2);
        View list = MainScreenTest.shownTab(main).getView();
        ListView rows = list.findViewById(R.id.listView);
        // The footer's text turning non-empty is the sign that the class list has loaded.
        waitFor("the class list", () -> !((TextView) list.findViewById(R.id.tv_footer)).getText().toString().isEmpty());
        NoDoubleClickUtils.initLastClickTime();
        // The first row is opened, so each test that calls space() first creates or joins one
        // class for the logged-in user.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // T is picked by the caller's variable, TClassSpaceActivity for the teacher or
        // SClassSpaceAty for the student; a mismatch fails with ClassCastException at the
        // assignment.
        T space = next(main);
        // The refresh layout no longer refreshing marks the timeline's first load as done.
        waitFor("the timeline", () -> !((SwipeRefreshLayout) space.findViewById(R.id.refreshLayout)).isRefreshing());
        return space;
    }

    /** Row i of the space's timeline (newest first). */
    private static View row(Activity space, int i) {
        RecyclerView timeline = space.findViewById(R.id.class_space_recyclerview);
        // getChildAt counts laid-out rows only and gives null past the last, which the tests use
        // as "no row yet".
        return timeline.getChildAt(i);
    }

    private static void click(View v) {
        v.performClick();
        // Running the main looper after the tap lets work it posted finish before the caller
        // asserts.
        idle();
    }

    /** The screen that a tap on v in that activity starts. */
    private static String opens(Activity a, View v) {
        click(v);
        // getNextStartedActivity consumes each intent, so an intent read here is gone for later
        // calls on the same activity.
        Intent i = shadowOf(a).getNextStartedActivity();
        // Intents with no component are skipped; the result is null when no explicit start follows
        // the tap.
        while (i != null && i.getComponent() == null) {
            i = shadowOf(a).getNextStartedActivity();   // a permission request, say
        }
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The views of the (only) child of a timeline row's files or photos strip. */
    private static List<View> tiles(View row, int strip) {
        // The strip is looked up inside the given row; its children come back in layout order, one
        // per tile.
        ViewGroup g = row.findViewById(strip);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            out.add(g.getChildAt(i));
        }
        return out;
    }

    private static View dialog() {
        // The most recently shown dialog; after the picker is opened a second time, the new dialog
        // is the one found here.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The screen that a tap on v starts once the app has asked the server. */
    private static String opensAfterReply(Activity a, View v) {
        click(v);
        // A one-element array because the lambda cannot assign a local; it keeps the intent that
        // ended the wait. Unlike opens, componentless intents are not skipped, and one would throw
        // at the getComponent call below.
        Intent[] started = new Intent[1];
        waitFor("the next screen", () -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    @Test
    public void teacherOpensTheSpaceWithItsTimelineLatestSignAndQuizAndFunctionPanel() throws Exception {
        User teacher = logIn("13911000001", true);
        JsonObject c = newClass(teacher, "初一（1）班");
        // The id as a string for form fields; the same classId is read as an int for the stub's
        // addEntry.
        String id = c.get("classId").getAsString();
        // The notices area's entry in this class's timeline.
        server.api(SpaceApi.class).addEntry(c.get("classId").getAsInt(), 0, "通知", "明天带齐课本", null);
        TClassSpaceActivity space = space();
        // The title joins the class name and the course "语文" that newClass always sends, with "-".
        assertEquals("初一（1）班-语文", ((TextView) space.findViewById(R.id.tv_classname)).getText().toString());
        assertTrue(texts(row(space, 0)).containsAll(List.of("通知", "明天带齐课本")));

        // A tap on the panel's handle grows the panel to 440 dp.
        View panel = space.findViewById(R.id.ll_t_class_function);
        View handle = space.findViewById(R.id.ll_drop_info);
        // A down and an up at the same point 50 ms apart make a tap on the handle.
        long t = android.os.SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper by a second lets the panel's growth finish before its height
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 440 dp in pixels, rounded: at density 1.0 that is 440, at 2.0 it is 880.
        assertEquals(Math.round(440 * space.getResources().getDisplayMetrics().density), panel.getLayoutParams().height);

        // With nothing running yet, each entry starts its screen at once, so opens is enough here.
        assertEquals(TStartSignActivity.class.getName(), opens(space, space.findViewById(R.id.ll_t_sign)));
        assertEquals(StartAnswerActivity.class.getName(), opens(space, space.findViewById(R.id.ll_t_answer)));
        assertEquals(TPublishTaskActivity.class.getName(), opens(space, space.findViewById(R.id.ll_t_task)));
        assertEquals(TPublishNoticeActivity.class.getName(), opens(space, space.findViewById(R.id.ll_t_notice)));
        assertEquals(QRCodeActivity.class.getName(), opens(space, space.findViewById(R.id.ll_qrcode)));
        assertEquals(ClassMemberListActivity.class.getName(), opens(space, space.findViewById(R.id.iv_stu_manage)));

        // With a student, a running sign-in and a running quiz, the buttons open them.
        User s = logIn("13911000002", false);
        call(s, "Class/joinClass", "number", c.get("invitationCode").getAsString(), "type", "2");
        // The student's log-in came after the teacher's; logging in again makes the teacher the
        // latest user before the teacher's calls and the refresh.
        logIn("13911000001", true);
        call(teacher, "clazz/sign/createSign", "classId", id, "x", "39.9", "y", "116.4");
        call(teacher, "Answer/createAnswer", "classId", id, "answerTitle", "1+1=2", "answerRight", "A",
                "answerType", "3", "answerDuration", "300");
        ((RecyclerRefreshLayout) space.findViewById(R.id.refreshLayout)).onRefresh();
        waitFor("the timeline", () -> !((SwipeRefreshLayout) space.findViewById(R.id.refreshLayout)).isRefreshing());
        // opensAfterReply is used because, with a sign-in or quiz running, the screen starts only
        // after the app hears back from the server.
        assertEquals(TSigningActivity.class.getName(), opensAfterReply(space, space.findViewById(R.id.ll_t_sign)));
        assertEquals(TAnsweringActivity.class.getName(), opensAfterReply(space, space.findViewById(R.id.ll_t_answer)));
    }

    /** A PNG picture of the given size in the app's files folder. */
    private static File picture(String name, int w, int h) throws Exception {
        // A w by h ARGB_8888 bitmap filled with one colour, saved as PNG in the Robolectric app's
        // files folder.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void studentSeesTheTeachersPostsOpensEachAndTheSheets() throws Exception {
        User teacher = logIn("13911000011", true);
        JsonObject c = newClass(teacher, "初一（2）班");
        String id = c.get("classId").getAsString();
        // Seven resources by id as a JSON array string; the screens asserted for the seven file
        // tiles below follow this order.
        call(teacher, "Class/uploadResource", "classId", id, "resources", "[{\"resourceId\":\"5001\"},"
                + "{\"resourceId\":\"5002\"},{\"resourceId\":\"5003\"},{\"resourceId\":\"5004\"},"
                + "{\"resourceId\":\"5005\"},{\"resourceId\":\"5006\"},{\"resourceId\":\"5007\"}]");
        // Two pictures, one landscape (40 by 30) and one portrait (30 by 40), posted as one photos
        // entry.
        call(teacher, "Class/uploadImages", new File[]{picture("a.png", 40, 30), picture("b.png", 30, 40)}, "classId", id);
        call(teacher, "Class/uploadLink", "classId", id, "title", "人民教育出版社", "content", "http://www.pep.com.cn/");
        // The teacher is logged out before the student logs in.
        AppContext.getInstance().Logout();
        User s = logIn("13911000012", false);
        call(s, "Class/joinClass", "number", c.get("invitationCode").getAsString(), "type", "2");
        // Pushes left unread marks: a type-12 message, a notice (2), a quiz (3) and homework (4).
        for (String kind : new String[]{"XII", "2", "3", "4"}) {
            // Each mark's key is the uid, the class id and the kind run together; for uid "7" and
            // class "12", kind "3" gives "7123". Each is set to 1.
            SharedPreferencesUtils.putInt(RuntimeEnvironment.getApplication(), s.getUid() + id + kind, 1);
        }
        // Storage permissions are granted before opening so the file taps below run with that
        // access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        SClassSpaceAty space = space();
        // Opening the space set the XII mark to 0, while the quiz mark still shows its tip.
        assertEquals(0, SharedPreferencesUtils.getInt(space, s.getUid() + id + "XII"));
        assertEquals(View.VISIBLE, space.findViewById(R.id.img_answer_tip).getVisibility());

        // Newest first: the link, the photos, the files.
        assertTrue(texts(row(space, 0)).containsAll(List.of("人民教育出版社", "http://www.pep.com.cn/")));
        assertEquals(ResourceLoadWebActivity.class.getName(), opens(space, row(space, 0).findViewById(R.id.ll_class_message)));
        List<View> photos = tiles(row(space, 1), R.id.ll_class_photo);
        assertEquals(2, photos.size());
        // Tapping the second photo starts the preview at position 1 with both pictures in its
        // list.
        click(photos.get(1));
        Intent preview = shadowOf(space).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        ArrayList<ThumbViewInfo> shown = preview.getParcelableArrayListExtra("imagePaths");
        assertEquals(2, shown.size());
        List<View> files = tiles(row(space, 2), R.id.ll_class_document);
        List<String> screens = new ArrayList<>();
        for (View f : files) {
            // opens gives the started screen's class name for each cover, or null when none is
            // started.
            screens.add(opens(space, f.findViewById(R.id.iv_resource_cover)));
        }
        assertEquals(List.of(AudioPlayerActivity.class.getName(), OldPlayVideoActivity.class.getName(), LocalReadFileActivity.class.getName(),
                LocalReadFileActivity.class.getName(), LocalReadFileActivity.class.getName(), PDFViewActivity.class.getName(), PhotosActivity.class.getName()), screens);

        // The quiz, homework and sign-in sheets; the notices.
        click(space.findViewById(R.id.ll_t_answer));
        // Opening the quiz sheet hides its tip and sets the quiz mark (3) to 0.
        assertEquals(View.GONE, space.findViewById(R.id.img_answer_tip).getVisibility());
        assertEquals(0, SharedPreferencesUtils.getInt(space, s.getUid() + id + "3"));
        assertTrue(space.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SAnswerFragment);
        // Back closes the sheet, hiding its container.
        space.onBackPressed();
        assertEquals(View.GONE, space.findViewById(R.id.ll_fragment_container).getVisibility());
        click(space.findViewById(R.id.ll_t_task));
        assertTrue(space.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TaskListFragment);
        click(space.findViewById(R.id.ll_t_sign));
        assertTrue(space.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SSignFragment);
        assertEquals(ClassNoticeActivity.class.getName(), opens(space, space.findViewById(R.id.ll_t_notice)));
        // Opening the notices also sets the notice mark (2) to 0.
        assertEquals(0, SharedPreferencesUtils.getInt(space, s.getUid() + id + "2"));
    }

    /** The resource dialog's row i, scrolled into view. */
    private static View resource(RecyclerView list, int i) {
        // RecyclerView binds holders only for rows near the visible area; without scrolling first,
        // findViewHolderForAdapterPosition gives null for a far row and itemView throws.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void teacherSharesUpToNineOwnResources() throws Exception {
        User teacher = logIn("13911000021", true);
        newClass(teacher, "初一（3）班");
        TClassSpaceActivity space = space();
        click(space.findViewById(R.id.iv_document));
        RecyclerView list = dialog().findViewById(R.id.recycler_view_tclass_resource);
        // Ten of the teacher's resources, one more than the limit of nine the taps below run into.
        waitFor("my resources", () -> list.getAdapter().getItemCount() == 10);
        View confirm = dialog().findViewById(R.id.btn_confirm);
        // Nothing is chosen yet, so confirm is disabled.
        assertFalse(confirm.isEnabled());
        // Without the e-campus flag the transfer icon stays hidden; the next test turns the flag
        // on.
        assertEquals(View.GONE, resource(list, 0).findViewById(R.id.iv_transfer_resource).getVisibility());
        // Tapping all ten chooses rows 0 to 8; the tenth tap is refused with the toast checked
        // below.
        for (int i = 0; i < 10; i++) {
            click(resource(list, i).findViewById(R.id.ll_resource_item));
        }
        assertEquals("最多选择9个资源", lastToast());
        assertTrue(confirm.isEnabled());
        // Tapping rows 8 and 0 again takes them out, leaving rows 1 to 7: the seven tiles counted
        // below.
        click(resource(list, 8).findViewById(R.id.ll_resource_item));
        click(resource(list, 0).findViewById(R.id.ll_resource_item));

        click(confirm);
        waitFor("the post", () -> "发送成功".equals(lastToast()));
        waitFor("the new row", () -> row(space, 0) != null);
        // The dialog closes once the post is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<View> files = tiles(row(space, 0), R.id.ll_class_document);
        assertEquals(7, files.size());
        assertEquals("《春》课堂实录", ((TextView) files.get(0).findViewById(R.id.tv_resource_name)).getText().toString());
        assertEquals(PDFViewActivity.class.getName(), opens(space, files.get(4).findViewById(R.id.iv_resource_cover)));
    }

    @Test
    public void teacherWithECampusSendsAResourceToTheClassroomScreen() throws Exception {
        User teacher = logIn("13911000031", true);
        newClass(teacher, "初一（4）班");
        // The school opens e-campus transfer for this teacher; it comes with the next log-in.
        server.api(AccountApi.class).user(teacher.getUid()).is_openDZXY = 1;
        logIn("13911000031", true);
        TClassSpaceActivity space = space();
        click(space.findViewById(R.id.iv_document));
        RecyclerView list = dialog().findViewById(R.id.recycler_view_tclass_resource);
        waitFor("my resources", () -> list.getAdapter().getItemCount() == 10);
        // With the flag on, row 5's transfer icon can be tapped; the toast and then the scanner
        // screen follow.
        click(resource(list, 5).findViewById(R.id.iv_transfer_resource));
        waitFor("the transfer", () -> "已发送，请扫描电子校园屏幕上的二维码".equals(lastToast()));
        assertEquals(MipcaActivityCapture.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherPostsALinkWithATitleAndAWebAddress() throws Exception {
        User teacher = logIn("13911000041", true);
        newClass(teacher, "初一（5）班");
        TClassSpaceActivity space = space();
        click(space.findViewById(R.id.iv_link));
        EditText title = dialog().findViewById(R.id.tv_link_title);
        EditText link = dialog().findViewById(R.id.tv_link_content);
        View confirm = dialog().findViewById(R.id.btn_confirm);
        // An address with no title leaves confirm disabled.
        link.setText("www.pep.com.cn");
        assertFalse("no title", confirm.isEnabled());
        title.setText("人教网");
        // A title and a text that is not a web address enable confirm, but sending shows "请输入网址"
        // and posts no row.
        link.setText("人教网首页");
        assertTrue(confirm.isEnabled());
        click(confirm);
        assertEquals("请输入网址", lastToast());
        assertNull(row(space, 0));

        link.setText("www.pep.com.cn");
        click(confirm);
        waitFor("the post", () -> "发送成功".equals(lastToast()));
        waitFor("the new row", () -> row(space, 0) != null);
        assertTrue(texts(row(space, 0)).containsAll(List.of("人教网", "www.pep.com.cn")));
        click(row(space, 0).findViewById(R.id.ll_class_message));
        Intent web = shadowOf(space).getNextStartedActivity();
        assertEquals(ResourceLoadWebActivity.class.getName(), web.getComponent().getClassName());
        // The address is passed on as typed, without a scheme.
        assertEquals("www.pep.com.cn", web.getStringExtra(ResourceLoadWebActivity.BUNDLE_KEY_URL));
    }

    /** The picture URLs that a tap on photo opens in the preview. */
    private static List<String> preview(Activity space, View photo) {
        click(photo);
        Intent preview = shadowOf(space).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        List<String> urls = new ArrayList<>();
        // The preview's list holds ThumbViewInfo items; each one's url is collected in order.
        for (Object info : preview.getParcelableArrayListExtra("imagePaths")) {
            urls.add(((ThumbViewInfo) info).getUrl());
        }
        return urls;
    }

    @Test
    public void teacherPostsPhotosCompressedOrOriginal() throws Exception {
        User teacher = logIn("13911000051", true);
        newClass(teacher, "初一（6）班");
        // A 2000 by 1500 and a 300 by 400 picture, so the compressed and original sends can be
        // told apart by their bytes.
        File big = picture("big.png", 2000, 1500);
        File small = picture("small.png", 300, 400);
        // Cleared first because the static list outlives earlier tests.
        Gallery.paths.clear();
        Gallery.paths.addAll(List.of(big.getPath(), small.getPath()));
        // Registered under the "media" authority, the one MediaStore uses, so the picker's query
        // of the phone's images reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TClassSpaceActivity space = space();

        click(space.findViewById(R.id.iv_photo));
        GridView grid = dialog().findViewById(R.id.gv_photo);
        // One grid cell per path in Gallery.paths.
        waitFor("the phone's photos", () -> grid.getChildCount() == 2);
        View send = dialog().findViewById(R.id.tv_send);
        assertFalse("no photo chosen", send.isEnabled());
        // A tap on the disabled send button posts nothing, as the empty timeline shows.
        click(send);
        assertNull(row(space, 0));
        click(grid.getChildAt(0));
        click(grid.getChildAt(1));
        assertTrue(send.isEnabled());
        click(send);
        waitFor("the post", () -> "发送成功".equals(lastToast()));
        waitFor("the new row", () -> row(space, 0) != null);
        List<View> photos = tiles(row(space, 0), R.id.ll_class_photo);
        assertEquals(2, photos.size());
        // Compressed first: the server serves the compressed copies, not the phone's files.
        List<String> urls = preview(space, photos.get(0));
        assertEquals(2, urls.size());
        for (String url : urls) {
            byte[] served = get(url);
            assertTrue(served.length > 0);
            assertFalse(Arrays.equals(bytes(big), served) || Arrays.equals(bytes(small), served));
        }

        click(space.findViewById(R.id.iv_photo));
        GridView again = dialog().findViewById(R.id.gv_photo);
        waitFor("the phone's photos", () -> again.getChildCount() == 2);
        ((CompoundButton) dialog().findViewById(R.id.btn_origin_photo)).setChecked(true);
        click(again.getChildAt(1));
        click(dialog().findViewById(R.id.tv_send));
        // Newest first: the second post takes row 0 and pushes the first one to row 1.
        waitFor("the second row", () -> row(space, 1) != null);
        urls = preview(space, tiles(row(space, 0), R.id.ll_class_photo).get(0));
        assertEquals(1, urls.size());
        // Sent as original, the served bytes equal the small file exactly.
        assertTrue(Arrays.equals(bytes(small), get(urls.get(0))));
    }

    // ---- SClassMainPageActivity, which nothing in the app starts

    @Test
    public void theHostStartsTheStudentsClassPageOnItsQuizTab() throws Exception {
        User teacher = logIn("13911000061", true);
        JsonObject c = newClass(teacher, "初一（7）班");
        AppContext.getInstance().Logout();
        User s = logIn("13911000062", false);
        JsonObject joined = call(s, "Class/joinClass", "number", c.get("invitationCode").getAsString(), "type", "2");
        // The join reply's data is parsed with the app's own Gson setup into the ClassInfo that
        // the page expects.
        ClassInfo info = AppContext.createGson().fromJson(joined.get("data"), ClassInfo.class);
        // Started directly with buildActivity, with the class and position 1 as extras.
        SClassMainPageActivity page = Robolectric.buildActivity(SClassMainPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SClassMainPageActivity.class)
                        .putExtra(SClassMainPageActivity.BUNDLE_KEY_CLASS_MAIN, info).putExtra("position", 1)).setup().get();
        idle();
        assertEquals("初一（7）班-语文", ((TextView) page.findViewById(R.id.tv_mToolbar)).getText().toString());
        // The position extra picks the pager's page, here page 1.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(ClassNoticeActivity.class.getName(), opens(page, page.findViewById(R.id.iv_notice)));
    }
}
