/*
 * End-to-end Robolectric tests of class notices, run against the test server at server.url().
 * twoClasses builds a teacher with classes A and B, each with one student, and as() swaps the
 * stored user before each screen is opened. Screens are reached the way a user reaches them:
 * Home's tile, a class space, or the publish screen's list button. Notices are posted straight to
 * createNotice when the publish UI is not under test. Results are checked both on screen and by
 * reading the list endpoints as a given user. The click and waitFor helpers let the main looper
 * and the server calls finish before the asserts run.
 */
package com.garravo.xm.ui.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClassStatistic;
import com.garravo.xm.bean.User;
import com.garravo.xm.ui.ClassNoticeActivity;
import com.garravo.xm.ui.ClassNoticeDetailActivity;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.PhotosActivity;
import com.garravo.xm.ui.TNoticeDetailActivity;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.ui.system.EmptyViewNoClassActivity;
import com.garravo.xm.ui.tclasspage.TClassSpaceActivity;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices with a teacher and the students of two classes: publish from Home's notice tile (and its
 * no-class path through CreateClassActivity type 4, and the teacher's class space), the lists from
 * Home's tile, the publish screen and the student's class space, reading and deleting.
 * TNoticeDetailActivity has no caller: it is opened with the intent its show() builds.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeTest extends AppTest {

    /**
     * Set by twoClasses at the start of each test that uses them, so no test depends on another's
     * users or classes.
     */
    private User teacher;
    private User s1;
    private User s2;
    private ClassInfo a;
    private ClassInfo b;
    /** Class A as s1 joined it. */
    private ClassInfo joinedA;

    // ---- helpers

    /** The teacher (mobile +1) with class A (student +2) and class B (student +3); the teacher logged in. */
    private void twoClasses(String mobile) throws Exception {
        // Users are the prefix plus 1, 2 or 3, so each test passes its own prefix. For example,
        // "1391200001" gives the teacher 13912000011 and the students 13912000012 and 13912000013.
        teacher = logIn(mobile + "1", true);
        a = ClassTest.newClass(teacher, "初一（1）班", "语文");
        b = ClassTest.newClass(teacher, "初一（2）班", "语文");
        s1 = logIn(mobile + "2", false);
        // Kept because the student class space test passes this joined copy, not the teacher's
        // ClassInfo, as its extra.
        joinedA = ClassTest.join(s1, a);
        s2 = logIn(mobile + "3", false);
        ClassTest.join(s2, b);
        // The students were logged in last, so the teacher is stored again before the test starts.
        as(teacher);
    }

    private static void as(User u) {
        // Logs out first, then saves u, so a later screen reads u as the current user.
        AppContext.getInstance().Logout();
        AppContext.getInstance().saveUserInfo(u);
    }

    private static void click(View v) {
        // Resets NoDoubleClickUtils' last-click time so clicks made back to back in a test are not
        // dropped. idle() then runs what the click posted.
        NoDoubleClickUtils.initLastClickTime();
        v.performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The launcher's main screen once Home has the user's class counts. */
    private Activity home(User u) {
        // Waits for a ClassStatistic stored under "CLASS_INFO" plus the uid, so the tile is
        // clicked only after that entry is saved.
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        waitFor("the class counts", () -> SharedPreferencesUtils.getObject(RuntimeEnvironment.getApplication(),
                "CLASS_INFO", "CLASS_INFO" + u.getUid()) instanceof ClassStatistic);
        return main;
    }

    /** Home's notice tile: the publish screen for a teacher, the notice list for a student. */
    private <T extends Activity> T noticeTile(User u) {
        Activity main = home(u);
        // The tile sits in the shown tab's fragment view. The generic return lets callers assign
        // the next activity to the type they expect, and a wrong type fails with a
        // ClassCastException.
        click(MainScreenTest.shownTab(main).getView().findViewById(R.id.fl_class_manage_notice));
        return next(main);
    }

    /** The teacher's sent notices: Home's tile, then the publish screen's top-right button. */
    private ListView teacherList() {
        Activity publish = noticeTile(teacher);
        // iv_screen on the publish screen opens the teacher's ClassNoticeActivity.
        click(publish.findViewById(R.id.iv_screen));
        return list(next(publish));
    }

    /** The notice list of a ClassNoticeActivity, loaded. */
    private static ListView list(Activity notices) {
        // Only a ClassNoticeActivity is accepted. A visible footer is the sign that loading has
        // finished.
        assertTrue(notices instanceof ClassNoticeActivity);
        ListView list = (ListView) notices.findViewById(R.id.listView);
        TextView footer = (TextView) notices.findViewById(R.id.tv_footer);
        waitFor("the notices", () -> footer.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * getChildAt indexes shown child views, so position counts from the first row on screen, and
     * the list must be laid out.
     */
    private static List<String> row(ListView list, int position) {
        return texts(list.getChildAt(position));
    }

    /**
     * Used to tell a read title (#999999) from an unread one (#333333).
     */
    private static int color(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getCurrentTextColor();
    }

    /** Posts createNotice as the app does (multipart, a JPEG in img1). */
    private static void publish(User t, String classIds, String title) throws Exception {
        // Encodes a 40x30 black image as JPEG in memory. It is sent as img1 with a file name like
        // the app's temp path.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", t.getUid()).addFormDataPart("token", t.getToken())
                .addFormDataPart("classIds", classIds).addFormDataPart("title", title)
                .addFormDataPart("content", title + "，请准时参加。")
                .addFormDataPart("img1", "/sdcard/temp1/1.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray())).build();
        // The assert inside the try fails the caller unless the JSON reply has code 200.
        // try-with-resources closes the response.
        Request request = new Request.Builder().url(server.url() + "api/v3/clazz/notice/createNotice").post(body).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, new Gson().fromJson(r.body().string(), JsonObject.class).get("code").getAsInt());
        }
    }

    /** The rows a list endpoint gives that user. */
    private static JsonArray rows(User u, String path) throws Exception {
        // ClassTest.call returns the JSON reply. Only its "data" array is used.
        return ClassTest.call(u, path).getAsJsonArray("data");
    }

    /** A picture of that many bytes picked from the gallery on the publish screen. */
    private static void pickPicture(Activity publish, int bytes) throws Exception {
        // Both storage permissions are granted before iv_add is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(publish.findViewById(R.id.iv_add));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 从相册选择
        idle();
        // Robolectric records the pick intent instead of opening a gallery, and the test answers
        // it itself below.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notice" + bytes + ".png");
        // Writes a 1600x1200 PNG, then appends zero bytes up to the requested size. Math.max keeps
        // the padding at zero when the PNG is already larger, so bytes = 0 gives the bare PNG, and
        // 11,000,000 pads the file to exactly that length.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", photo);
        try (FileOutputStream out = new FileOutputStream(photo, true)) {
            out.write(new byte[(int) Math.max(0, bytes - photo.length())]);
        }
        // Returns RESULT_OK with a file Uri, as the gallery would.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView picture = (ImageView) publish.findViewById(R.id.iv_add);
        // Waits until iv_add no longer holds a BitmapDrawable, which is taken as the sign that the
        // picked picture was handled.
        waitFor("the compressed picture", () -> !(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
    }

    /** The class chooser the publish screen shows on confirm without a class. */
    private static ListView chooser(Activity publish) {
        // Confirming with a title and content but no class chosen opens a PopupWindow. Its class
        // list is returned once it shows.
        click(publish.findViewById(R.id.button_confirm));
        waitFor("the class chooser", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_class_list);
    }

    private static void choose(ListView classes, int position) {
        // Position is passed as both the position and the id.
        classes.performItemClick(classes.getChildAt(position), position, position);
        idle();
    }

    // ---- publish

    @Test
    public void teacherPublishesANoticeWithAPictureToTwoClasses() throws Exception {
        twoClasses("1391200001");
        // Adds a third class with no students, so the chooser also shows a count of 0.
        ClassTest.newClass(teacher, "初一（3）班", "语文");
        TPublishNoticeActivity publish = noticeTile(teacher);
        type(publish, R.id.et_title, "运动会通知");
        type(publish, R.id.et_content, "周五下午举行运动会。");
        // The counter reads title length over 50: "运动会通知" is 5 characters.
        assertEquals("5/50", ((TextView) publish.findViewById(R.id.tv_leftnum)).getText().toString());
        // 0 bytes means the unpadded PNG, well under the size limit.
        pickPicture(publish, 0);

        ListView classes = chooser(publish);
        // Each row reads class name, course and student count. A and B have one student each, the
        // new class none.
        assertEquals(Arrays.asList("初一（1）班-语文（1）", "初一（2）班-语文（1）", "初一（3）班-语文（0）"), texts(classes));
        choose(classes, 0);
        choose(classes, 1);
        // tv_confirm is found through the list's parent, inside the popup's content.
        click(((View) classes.getParent()).findViewById(R.id.tv_confirm));
        waitFor("the notice", publish::isFinishing);
        assertEquals("发布成功", lastToast());

        // The notice went to A and B, so each student has exactly one.
        for (User s : new User[]{s1, s2}) {
            JsonArray got = rows(s, "clazz/notice/noticeList");
            assertEquals(1, got.size());
            assertEquals("运动会通知", got.get(0).getAsJsonObject().get("title").getAsString());
        }
        String img = rows(s1, "clazz/notice/noticeList").get(0).getAsJsonObject().getAsJsonArray("imgs").get(0).getAsString();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(img).build()).execute()) {
            byte[] jpeg = r.body().bytes();
            // The stored picture starts with FF D8, the JPEG start-of-image marker.
            assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
    }
    @Test
    public void publishScreenRefusesAnEmptyTitleOrContentAndAPictureOver10MB() throws Exception {
        twoClasses("1391200002");
        // Opens the teacher's class space for A directly, then goes to the publish screen from
        // there.
        TClassSpaceActivity space = Robolectric.buildActivity(TClassSpaceActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), TClassSpaceActivity.class).putExtra("BUNDLE_KEY_CLASS_MAIN", a))
                .setup().get();
        click(space.findViewById(R.id.ll_t_notice));
        TPublishNoticeActivity publish = next(space);
        click(publish.findViewById(R.id.button_confirm));
        assertEquals("请输入标题", lastToast());
        EditText title = (EditText) publish.findViewById(R.id.et_title);
        // Appends 52 characters; the asserts expect the field to keep only 50.
        title.append("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十超出");
        assertEquals(50, title.length());
        assertEquals("50/50", ((TextView) publish.findViewById(R.id.tv_leftnum)).getText().toString());
        click(publish.findViewById(R.id.button_confirm));
        assertEquals("请输入内容", lastToast());
        type(publish, R.id.et_content, "内容");
        // 11,000,000 bytes, above the 10 MB the toast refers to.
        pickPicture(publish, 11 * 1000 * 1000);
        click(publish.findViewById(R.id.button_confirm));
        assertEquals("图片过大,请重新选取图片", lastToast());
        assertFalse(publish.isFinishing());
        // Nothing reached the server, since s1 still has no notice.
        assertEquals(0, rows(s1, "clazz/notice/noticeList").size());
    }

    @Test
    public void aClassWithoutStudentsCannotBeChosen() throws Exception {
        // A teacher with no class, so the tile leads to the empty view.
        User t = logIn("13912000031", true);
        Activity empty = noticeTile(t);
        assertTrue(empty instanceof EmptyViewNoClassActivity);
        click(empty.findViewById(R.id.bt_no_class_action));
        CreateClassActivity create = next(empty);
        type(create, R.id.et_class_name, "初二（1）班");
        type(create, R.id.et_course_name, "数学");
        click(create.findViewById(R.id.bt_commit));
        waitFor("the new class", create::isFinishing);
        // Once the new class is saved, the next screen is the publish screen.
        TPublishNoticeActivity publish = next(create);
        type(publish, R.id.et_title, "家长会");
        type(publish, R.id.et_content, "周六上午召开家长会。");

        ListView classes = chooser(publish);
        View confirm = ((View) classes.getParent()).findViewById(R.id.tv_confirm);
        // Confirming with nothing chosen is refused. Choosing the one class, which has 0 students,
        // is refused as well.
        click(confirm);
        assertEquals("请选择一个班级", lastToast());
        assertEquals(Arrays.asList("初二（1）班-数学（0）"), texts(classes));
        choose(classes, 0);
        click(confirm);
        assertEquals("请选择一个班级", lastToast());
        assertFalse(publish.isFinishing());
    }

    // ---- lists

    @Test
    public void studentsSeeTheirClassesNoticesReadOnesGreyAndTheTeacherEveryClassRow() throws Exception {
        twoClasses("1391200004");
        // classIds is a comma-separated list of ids.
        publish(teacher, a.getClassId() + "," + b.getClassId(), "运动会");
        publish(teacher, "" + a.getClassId(), "春游");
        // Index 1 is "运动会", the older notice, as the list below also shows. Opening its detail as
        // s1 is what later turns it grey and "已查看".
        String sports = rows(s1, "clazz/notice/noticeList").get(1).getAsJsonObject().get("noticeId").getAsString();
        ClassTest.call(s1, "Notice/noticeInfo", "noticeId", sports);

        as(s1);
        ListView all = list(noticeTile(s1));
        // One adapter row is not a notice, so 1 is subtracted. The same holds wherever getCount()
        // - 1 appears.
        assertEquals(2, all.getAdapter().getCount() - 1);
        assertEquals("春游", row(all, 0).get(0));
        // Column 3 of a row reads course, then class.
        assertEquals("语文-初一（1）班", row(all, 0).get(3));
        assertEquals(Color.parseColor("#333333"), color(all, 0, R.id.tv_notice_title));
        assertEquals("运动会", row(all, 1).get(0));
        assertEquals(Color.parseColor("#999999"), color(all, 1, R.id.tv_notice_title));

        SClassSpaceAty space = Robolectric.buildActivity(SClassSpaceAty.class, new Intent(RuntimeEnvironment.getApplication(),
                SClassSpaceAty.class).putExtra(SClassSpaceAty.BUNDLE_KEY_CLASS_MAIN, joinedA).putExtra("position", 0))
                .setup().get();
        click(space.findViewById(R.id.ll_t_notice));
        // In the class space's list, column 3 shows whether the student has opened the notice.
        ListView classA = list(next(space));
        assertEquals("查看详情", row(classA, 0).get(3));
        assertEquals("已查看", row(classA, 1).get(3));

        as(teacher);
        ListView sent = teacherList();
        // The teacher's list has one row per class per notice: 运动会 to A and B, plus 春游 to A, makes
        // 3.
        assertEquals(3, sent.getAdapter().getCount() - 1);
        assertEquals("语文-初一（1）班", row(sent, 0).get(3));
        assertEquals("语文-初一（1）班", row(sent, 1).get(3));
        assertEquals("语文-初一（2）班", row(sent, 2).get(3));
    }
    // ---- read

    /** The detail screen a tap on the row opens, loaded. */
    private ClassNoticeDetailActivity open(ListView list, int position) {
        // Tapping a row opens the detail screen. A GONE progress view marks it as loaded.
        list.performItemClick(list.getChildAt(position), position, position);
        ClassNoticeDetailActivity detail = next((Activity) list.getContext());
        waitFor("the notice", () -> detail.findViewById(R.id.animProgress).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void studentReadsANoticeWithItsPictureAndTheTeacherSeesTheViewCount() throws Exception {
        twoClasses("1391200005");
        publish(teacher, "" + a.getClassId(), "运动会");

        as(s1);
        ClassNoticeDetailActivity detail = open(list(noticeTile(s1)), 0);
        // Texts of the whole window: index 1 is the title, 2 the time, 3 the view count, 4 the
        // content.
        List<String> shown = texts(detail.findViewById(R.id.tv_notice_title).getRootView());
        assertEquals("运动会", shown.get(1));
        assertTrue(shown.get(2).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // The count already includes this first view by s1.
        assertEquals("浏览 : 1次", shown.get(3));
        assertEquals("运动会，请准时参加。", shown.get(4));
        View picture = detail.findViewById(R.id.iv_img_01);
        assertEquals(View.VISIBLE, picture.getVisibility());
        click(picture);
        // Tapping the picture starts PhotosActivity with the same URL the server lists in imgs.
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(rows(s1, "clazz/notice/noticeList").get(0).getAsJsonObject().getAsJsonArray("imgs").get(0)
                .getAsString(), preview.getStringExtra(PhotosActivity.BUNDLE_KEY_IMAGE_URL));
        // After the view, the server reports status 1 for s1's copy.
        assertEquals(1, rows(s1, "clazz/notice/noticeList").get(0).getAsJsonObject().get("status").getAsInt());

        as(teacher);
        // The teacher's detail shows the student's single view.
        ClassNoticeDetailActivity seen = open(teacherList(), 0);
        assertEquals("浏览 : 1次", ((TextView) seen.findViewById(R.id.tv_notice_scan_count)).getText().toString());
    }

    // ---- delete

    /** Long-presses the row and confirms the delete dialog; waits for the list to reload. */
    private static void delete(ListView list, int position, int left) {
        // Calls the long-click listener directly, then taps tv_ok in the dialog. It waits until
        // the notice rows number left.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor("the list without the notice", () -> list.getAdapter().getCount() - 1 == left);
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void aStudentDeletesTheirCopyAndTheTeacherTakesTheNoticeOutOfAClass() throws Exception {
        twoClasses("1391200006");
        publish(teacher, a.getClassId() + "," + b.getClassId(), "运动会");

        as(s1);
        // Removes s1's only copy, both from the list and from the server.
        delete(list(noticeTile(s1)), 0, 0);
        assertEquals(0, rows(s1, "clazz/notice/noticeList").size());
        as(s2);
        // s2's list is loaded now, before the teacher acts, and kept to show a removed notice.
        ListView stale = list(noticeTile(s2));

        as(teacher);
        ListView sent = teacherList();
        // Row 1 is the class B row of the one notice.
        assertEquals("语文-初一（2）班", row(sent, 1).get(3));
        delete(sent, 1, 1);
        // After the delete, only the class A row is left.
        assertEquals("语文-初一（1）班", row(sent, 0).get(3));
        assertEquals(0, rows(s2, "clazz/notice/noticeList").size());
        // a student still showing the taken-out notice is told so when opening it
        as(s2);
        // The stale row still points at the notice, which the server no longer gives s2.
        open(stale, 0);
        assertEquals("通知不存在", lastToast());
    }

    // ---- TNoticeDetailActivity (no caller in the app)

    @Test
    public void noticeDetailByIdShowsTheTeachersAndCountsTheStudentsView() throws Exception {
        twoClasses("1391200007");
        publish(teacher, "" + a.getClassId(), "运动会");
        // The teacher's id comes from noticeListTea.
        String id = rows(teacher, "clazz/notice/noticeListTea").get(0).getAsJsonObject().get("noticeId").getAsString();

        // resType 0 opens it as the teacher. That view does not count, so 0 is shown, while
        // resType 1 as s1 counts one view.
        TNoticeDetailActivity tea = detailById(id, 0);
        List<String> shown = texts(tea.findViewById(R.id.tv_notice_title).getRootView());
        assertEquals("运动会", shown.get(1));
        assertTrue(shown.get(2).matches("发布时间 : \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals("浏览 : 0次", shown.get(3));
        assertEquals(View.VISIBLE, tea.findViewById(R.id.iv_img_01).getVisibility());

        as(s1);
        TNoticeDetailActivity stu = detailById(id, 1);
        assertEquals("浏览 : 1次", ((TextView) stu.findViewById(R.id.tv_notice_scan_count)).getText().toString());
    }

    /** TNoticeDetailActivity.show(context, id, 2 (a class notice), resType), loaded. */
    private static TNoticeDetailActivity detailById(String id, int resType) {
        // A plain host activity receives show()'s intent. That intent is then used to build the
        // detail screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TNoticeDetailActivity.show(host, id, 2, resType);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TNoticeDetailActivity detail = Robolectric.buildActivity(TNoticeDetailActivity.class, intent).setup().get();
        waitFor("the notice", () -> detail.findViewById(R.id.animProgress).getVisibility() == View.GONE);
        return detail;
    }
}
