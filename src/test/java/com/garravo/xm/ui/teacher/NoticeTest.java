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
 * Notices (D1–D4) with a teacher and the students of two classes: publish from Home's notice tile
 * (and its no-class path through CreateClassActivity type 4, and the teacher's class space), the
 * lists from Home's tile, the publish screen and the student's class space, reading and deleting.
 * TNoticeDetailActivity has no caller: it is opened with the intent its show() builds.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeTest extends AppTest {

    private User teacher;
    private User s1;
    private User s2;
    private ClassInfo a;
    private ClassInfo b;

    // ---- helpers

    /** The teacher (mobile +1) with class A (student +2) and class B (student +3); the teacher logged in. */
    private void twoClasses(String mobile) throws Exception {
        teacher = logIn(mobile + "1", true);
        a = ClassTest.newClass(teacher, "初一（1）班", "语文");
        b = ClassTest.newClass(teacher, "初一（2）班", "语文");
        s1 = logIn(mobile + "2", false);
        ClassTest.join(s1, a);
        s2 = logIn(mobile + "3", false);
        ClassTest.join(s2, b);
        as(teacher);
    }

    private static void as(User u) {
        AppContext.getInstance().Logout();
        AppContext.getInstance().saveUserInfo(u);
    }

    private static void click(View v) {
        NoDoubleClickUtils.initLastClickTime();
        v.performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The launcher's main screen once Home has the user's class counts. */
    private Activity home(User u) {
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        waitFor("the class counts", () -> SharedPreferencesUtils.getObject(RuntimeEnvironment.getApplication(),
                "CLASS_INFO", "CLASS_INFO" + u.getUid()) instanceof ClassStatistic);
        return main;
    }

    /** Home's notice tile: the publish screen for a teacher, the notice list for a student. */
    private <T extends Activity> T noticeTile(User u) {
        Activity main = home(u);
        click(MainScreenTest.shownTab(main).getView().findViewById(R.id.fl_class_manage_notice));
        return next(main);
    }

    /** The teacher's sent notices: Home's tile, then the publish screen's top-right button. */
    private ListView teacherList() {
        Activity publish = noticeTile(teacher);
        click(publish.findViewById(R.id.iv_screen));
        return list(next(publish));
    }

    /** The notice list of a ClassNoticeActivity, loaded. */
    private static ListView list(Activity notices) {
        assertTrue(notices instanceof ClassNoticeActivity);
        ListView list = (ListView) notices.findViewById(R.id.listView);
        TextView footer = (TextView) notices.findViewById(R.id.tv_footer);
        waitFor("the notices", () -> footer.getVisibility() == View.VISIBLE);
        return list;
    }

    private static List<String> row(ListView list, int position) {
        return texts(list.getChildAt(position));
    }

    private static int color(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getCurrentTextColor();
    }

    /** Posts createNotice as the app does (multipart, a JPEG in img1). */
    private static void publish(User t, String classIds, String title) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", t.getUid()).addFormDataPart("token", t.getToken())
                .addFormDataPart("classIds", classIds).addFormDataPart("title", title)
                .addFormDataPart("content", title + "，请准时参加。")
                .addFormDataPart("img1", "/sdcard/temp1/1.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray())).build();
        Request request = new Request.Builder().url(server.url() + "api/v3/clazz/notice/createNotice").post(body).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, new Gson().fromJson(r.body().string(), JsonObject.class).get("code").getAsInt());
        }
    }

    /** The rows a list endpoint gives that user. */
    private static JsonArray rows(User u, String path) throws Exception {
        return ClassTest.call(u, path).getAsJsonArray("data");
    }

    /** A picture of that many bytes picked from the gallery on the publish screen. */
    private static void pickPicture(Activity publish, int bytes) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(publish.findViewById(R.id.iv_add));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 从相册选择
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notice" + bytes + ".png");
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", photo);
        try (FileOutputStream out = new FileOutputStream(photo, true)) {
            out.write(new byte[(int) Math.max(0, bytes - photo.length())]);
        }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The class chooser the publish screen shows on confirm without a class. */
    private static ListView chooser(Activity publish) {
        click(publish.findViewById(R.id.button_confirm));
        waitFor("the class chooser", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_class_list);
    }

    private static void choose(ListView classes, int position) {
        classes.performItemClick(classes.getChildAt(position), position, position);
        idle();
    }

    // ---- D1 publish

    @Test
    public void teacherPublishesANoticeWithAPictureToTwoClasses() throws Exception {
        twoClasses("1391200001");
        ClassTest.newClass(teacher, "初一（3）班", "语文");
        TPublishNoticeActivity publish = noticeTile(teacher);
        type(publish, R.id.et_title, "运动会通知");
        type(publish, R.id.et_content, "周五下午举行运动会。");
        assertEquals("5/50", ((TextView) publish.findViewById(R.id.tv_leftnum)).getText().toString());
        pickPicture(publish, 0);
        ImageView picture = (ImageView) publish.findViewById(R.id.iv_add);
        waitFor("the compressed picture", () -> !(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));

        ListView classes = chooser(publish);
        assertEquals(Arrays.asList("初一（1）班-语文（1）", "初一（2）班-语文（1）", "初一（3）班-语文（0）"), texts(classes));
        choose(classes, 0);
        choose(classes, 1);
        click(((View) classes.getParent()).findViewById(R.id.tv_confirm));
        waitFor("the notice", publish::isFinishing);
        assertEquals("发布成功", lastToast());

        for (User s : new User[]{s1, s2}) {
            JsonArray got = rows(s, "clazz/notice/noticeList");
            assertEquals(1, got.size());
            assertEquals("运动会通知", got.get(0).getAsJsonObject().get("title").getAsString());
        }
        String img = rows(s1, "clazz/notice/noticeList").get(0).getAsJsonObject().getAsJsonArray("imgs").get(0).getAsString();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(img).build()).execute()) {
            byte[] jpeg = r.body().bytes();
            assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
    }
}
