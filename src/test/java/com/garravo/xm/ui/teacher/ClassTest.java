/*
 * Drives the app's class screens end to end under Robolectric against a stub server. Helpers post
 * API calls straight to the server as a given user to set up teachers, students, classes and
 * memberships; each test then opens the real activities, types into fields, taps views, and checks
 * toasts, started intents and the server's state read back through ClassApi. Tests switch accounts
 * by calling Logout and then logging in again, so the app's stored user is whoever acts next.
 * Setup calls run before the screen under test is opened, or a notices broadcast is sent
 * afterwards so the list reloads. Each tap helper calls idle() afterwards, before any assertion
 * runs.
 */
package com.garravo.xm.ui.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClassStatistic;
import com.garravo.xm.bean.ClazzMemberInfo;
import com.garravo.xm.bean.User;
import com.garravo.xm.ui.JoinClassNoMessage;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.MyClassListActivity;
import com.garravo.xm.ui.QRCodeActivity;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.ui.task.TPublishTaskActivity;
import com.garravo.xm.ui.system.EmptyViewNoClassActivity;
import com.garravo.xm.ui.tclasspage.TClassSpaceActivity;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.widget.DataWheelView;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.ClassApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Classes and members with a verified teacher and students of one server, from the launcher's Home
 * tab and the main screen's class tab (班级). The class spaces are other jobs: those tests open the
 * space with the intent the app builds (TClassSpaceActivity.show / SClassSpaceAty.show with the
 * class Class/createClass or Class/joinClass gave).
 */
public class ClassTest extends AppTest {

    // ---- helpers

    private static Intent intent(Class<?> screen) {
        // Builds an explicit intent on the Robolectric application context, so an activity can be
        // built without a launching activity.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * setup() runs create, start, resume and visible, so the returned activity has its views
     * inflated and its listeners bound.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener synchronously on the test thread; idle() then lets any work
     * that the listener posted run before the caller checks results.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Takes the next intent the shadow recorded for that activity. A second call returns the one
     * after it, or null when none remain, so each started screen is consumed once.
     */
    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Posts api/path as that user, as the app does (uid, token and the fields). */
    static JsonObject call(User as, String path, String... fields) throws Exception {
        // Every request starts with uid and token, in the same form the app uses for its
        // authenticated posts.
        FormBody.Builder body = new FormBody.Builder().add("uid", as.getUid()).add("token", as.getToken());
        // fields alternate name and value: ("classId", "7") adds one pair, while an odd count
        // fails on the last name with an index out of bounds.
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        // The path is appended to server.url() plus "api/" with no separator added, so
        // "Class/createClass" becomes the server URL followed by api/Class/createClass.
        Request request = new Request.Builder().url(server.url() + "api/" + path).post(body.build()).build();
        // try-with-resources closes the response. The body is parsed as a JSON object whatever the
        // HTTP status is.
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    /** The teacher's new class, as Class/createClass gives it. */
    static ClassInfo newClass(User teacher, String name, String course) throws Exception {
        JsonObject reply = call(teacher, "Class/createClass", "className", name, "courseName", course);
        // Only the data member is parsed, with the app's own Gson configuration, so ClassInfo is
        // filled the same way the app fills it.
        return AppContext.createGson().fromJson(reply.get("data"), ClassInfo.class);
    }

    /** A student who has filled in the student number and real name (profile screen). */
    static User student(String mobile, String number, String realName) throws Exception {
        User u = logIn(mobile, false);
        // Updates the server first, then copies number and real name onto the local user and saves
        // it, so screens that read the stored profile find it complete.
        call(u, "Member/update_userinfo", "number", number, "realName", realName);
        u.setNumber(number);
        u.setRealName(realName);
        AppContext.getInstance().saveUserInfo(u);
        return u;
    }

    /** The class as the student joined it by its invitation code. */
    static ClassInfo join(User student, ClassInfo c) throws Exception {
        // The invitation code is sent as number, with type 2. The data returned is the class as
        // the student now sees it.
        JsonObject reply = call(student, "Class/joinClass", "number", c.getInvitationCode(), "type", "2");
        return AppContext.createGson().fromJson(reply.get("data"), ClassInfo.class);
    }

    private static ClassApi classes() {
        return server.api(ClassApi.class);
    }

    /** Taps the confirm button of the TipsDiaLog (or custom dialog) shown last. */
    private static void confirm(int buttonId) {
        // Looks up only the most recent dialog, so it must run right after the action that opened
        // that dialog.
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /** The main screen's class tab (班级), with its list loaded. */
    private ListView classList() {
        Activity main = home();
        // Tab index 2 is the class tab.
        MainScreenTest.tapTab(main, 2);
        View tab = MainScreenTest.shownTab(main).getView();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        // Treats the list as loaded once an adapter is set and the footer text is non-empty.
        waitFor("the class list", () -> list.getAdapter() != null && !((TextView) tab.findViewById(R.id.tv_footer))
                .getText().toString().isEmpty());
        return list;
    }

    /**
     * A tap some time after the last one: the class list drops a tap within a second of the last
     * (NoDoubleClickUtils, whose static state also outlives a test).
     */
    private static void tap(ListView list, int position) {
        // Resetting the shared last-click time lets taps that follow one another in a test, and
        // the first tap of a later test, get through.
        NoDoubleClickUtils.initLastClickTime();
        // position is passed as both position and id. getChildAt(position) matches the row only
        // while no rows have scrolled off the top.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static void longPress(ListView list, int position) {
        // Calls the long-click listener directly rather than simulating a touch, so only the
        // listener's own work runs.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        idle();
    }

    private static String rows(ListView list) {
        // Returns the row texts as a List's toString, e.g. "[a, b]", which the tests match against
        // regular expressions.
        return texts(list).toString();
    }

    /** The launcher's main screen with its Home tab (privacy notice agreed). */
    private Activity home() {
        // Each call starts a fresh main activity, so a test calls it again when it needs home data
        // reloaded.
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        return main;
    }

    private static View homeTab(Activity main) {
        return MainScreenTest.shownTab(main).getView();
    }

    /** Home's join button (students): the scanner opens in type 2, the camera allowed. */
    private MipcaActivityCapture scanner(Activity main) {
        // Gives the scanner's media player a duration of 200 ms and no preparation delay, so its
        // playback does not fail without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // CAMERA is granted before the click, so the scanner can start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(homeTab(main).findViewById(R.id.ll_big_join_class));
        return next(main);
    }

    /** What the scanner's decoder reads from a picture of the code (no camera frames here). */
    private static void scan(MipcaActivityCapture scanner, String text) {
        // Feeds a decoded QR result straight to the handler. Result points and the frame bitmap
        // are null, so only the text can matter.
        scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        idle();
    }

    /** The teacher's class space, as CreateClassActivity and the class list open it. */
    private static TClassSpaceActivity teacherSpace(ClassInfo c) {
        // The class travels as a serializable extra under BUNDLE_KEY_CLASS_MAIN.
        return open(TClassSpaceActivity.class, intent(TClassSpaceActivity.class).putExtra("BUNDLE_KEY_CLASS_MAIN", c));
    }

    /** The class space's QR button. */
    private QRCodeActivity qrScreen(ClassInfo c) {
        TClassSpaceActivity space = teacherSpace(c);
        click(space.findViewById(R.id.ll_qrcode));
        return next(space);
    }

    // ---- A. class lifecycle

    @Test
    public void teacherCreatesAClassWhoseSpaceOpens() throws Exception {
        User teacher = logIn("13910000001", true);
        Activity main = home();
        click(homeTab(main).findViewById(R.id.ll_big_create_class));
        CreateClassActivity create = next(main);
        // Committing with an empty class name sets an error on that field and sends nothing to the
        // server.
        click(create.findViewById(R.id.bt_commit));
        assertEquals("请输入班级名称", ((EditText) create.findViewById(R.id.et_class_name)).getError().toString());
        type(create, R.id.et_class_name, "初一（3）班");
        // A course name of only spaces is refused like an empty one, so the check looks at trimmed
        // input.
        type(create, R.id.et_course_name, "  ");
        click(create.findViewById(R.id.bt_commit));
        assertEquals("请输入课程名称", ((EditText) create.findViewById(R.id.et_course_name)).getError().toString());
        // Neither refused commit reached the server.
        assertTrue(classes().teacherClasses(teacher.getUid()).isEmpty());

        type(create, R.id.et_course_name, "语文");
        click(create.findViewById(R.id.bt_commit));
        // The screen finishing marks the create round trip as done.
        waitFor("the new class", create::isFinishing);
        assertEquals("创建成功", lastToast());
        Intent space = started(create);
        assertEquals(TClassSpaceActivity.class.getName(), space.getComponent().getClassName());
        ClassInfo c = (ClassInfo) space.getSerializableExtra("BUNDLE_KEY_CLASS_MAIN");
        assertEquals("初一（3）班", c.getClassname());
        // type 1 is the creator's role. The invitation code has six characters, and the class
        // number begins with CLASS.
        assertEquals(1, c.getType());
        assertEquals(6, c.getInvitationCode().length());
        assertTrue(c.getNumber().startsWith("CLASS"));

        // The no-class pages pass the entry's type: the new class then leads to that entry's screen.
        Class<?>[] screens = {TStartSignActivity.class, StartAnswerActivity.class, TPublishTaskActivity.class,
                TPublishNoticeActivity.class, MyClassListActivity.class};
        // Each type from 1 to 5 is checked against screens[type - 1], e.g. type 3 must start
        // TPublishTaskActivity.
        for (int type = 1; type <= 5; type++) {
            Activity a = open(CreateClassActivity.class,
                    intent(CreateClassActivity.class).putExtra(CreateClassActivity.TYPE, type));
            type(a, R.id.et_class_name, "班级" + type);
            type(a, R.id.et_course_name, "数学");
            click(a.findViewById(R.id.bt_commit));
            waitFor("class " + type, a::isFinishing);
            assertEquals(screens[type - 1].getName(), started(a).getComponent().getClassName());
        }
        // One class from the home flow plus five from the loop gives six.
        assertEquals(6, classes().teacherClasses(teacher.getUid()).size());
    }

    @Test
    public void studentJoinsByScanningTheClassQrCode() throws Exception {
        User teacher = logIn("13910000011", true);
        ClassInfo c = newClass(teacher, "初二（1）班", "数学");
        // The QR image holds the class number, not the invitation code.
        String code = decode(qrScreen(c));
        assertEquals(c.getNumber(), code);
        // Logging out before the student logs in keeps the stored user the student's.
        AppContext.getInstance().Logout();

        User s = student("13910000012", "2023001", "张三");
        MipcaActivityCapture scanner = scanner(home());
        scan(scanner, code);
        waitFor("the join", scanner::isFinishing);
        assertEquals("加入班级成功", lastToast());
        Intent space = started(scanner);
        assertEquals(SClassSpaceAty.class.getName(), space.getComponent().getClassName());
        // type 2 marks the joined member's role, as opposed to 1 for the creator.
        assertEquals(2, ((ClassInfo) space.getSerializableExtra("BUNDLE_KEY_CLASS_MAIN")).getType());
        assertTrue(classes().isStudent(c.getClassId(), s.getUid()));
    }

    /** The text of the QR code that the QR screen shows. */
    private static String decode(QRCodeActivity qr) throws Exception {
        // Reads the shown image's pixels row by row, with the width as stride, into one ARGB array
        // for the luminance source.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_class_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, upright and unskewed, which
        // fits a generated bitmap.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void studentJoinsByInvitationCodeAndAnUnknownCodeIsRefused() throws Exception {
        User teacher = logIn("13910000021", true);
        ClassInfo c = newClass(teacher, "初二（2）班", "英语");
        AppContext.getInstance().Logout();
        User s = student("13910000022", "2023002", "李四");

        // The join scanner offers "use the code" instead.
        MipcaActivityCapture scanner = scanner(home());
        // The use-the-code option closes the scanner and opens the code entry screen.
        click(scanner.findViewById(R.id.tv_use_code));
        assertTrue(scanner.isFinishing());
        JoinClassActivity join = next(scanner);
        // A code that matches no class brings a refusal toast and leaves the screen open for
        // another try.
        type(join, R.id.et_class_name, "000000");
        click(join.findViewById(R.id.bt_commit));
        waitFor("the refusal", () -> "邀请码不存在".equals(lastToast()));
        assertFalse(join.isFinishing());

        type(join, R.id.et_class_name, c.getInvitationCode());
        click(join.findViewById(R.id.bt_commit));
        waitFor("the join", join::isFinishing);
        assertEquals(SClassSpaceAty.class.getName(), started(join).getComponent().getClassName());
        // Exactly one student is in the class: the one who joined.
        assertEquals(List.of(s.getUid()), classes().students(c.getClassId()));
    }

    @Test
    public void studentWithoutNumberOrNameFillsThemInBeforeJoining() throws Exception {
        User teacher = logIn("13910000031", true);
        ClassInfo c = newClass(teacher, "初三（1）班", "物理");
        AppContext.getInstance().Logout();
        User s = logIn("13910000032", false);

        MipcaActivityCapture scanner = scanner(home());
        // A student without a number and real name is sent to the fill-in screen instead of being
        // joined straight away.
        scan(scanner, c.getNumber());
        assertTrue(scanner.isFinishing());
        JoinClassNoMessage fill = next(scanner);
        // That screen reuses et_class_name for the student number and et_course_name for the real
        // name.
        type(fill, R.id.et_class_name, "2023003");
        click(fill.findViewById(R.id.bt_commit));
        assertEquals("姓名不能为空", ((EditText) fill.findViewById(R.id.et_course_name)).getError().toString());

        type(fill, R.id.et_course_name, "王五");
        click(fill.findViewById(R.id.bt_commit));
        waitFor("the join", fill::isFinishing);
        assertEquals(SClassSpaceAty.class.getName(), started(fill).getComponent().getClassName());
        assertTrue(classes().isStudent(c.getClassId(), s.getUid()));
        // After the join, the logged-in user holds the typed number and name.
        assertEquals("2023003", AppContext.getInstance().getLoginUser().getNumber());
        assertEquals("王五", AppContext.getInstance().getLoginUser().getRealName());
    }

    @Test
    public void classTabListsTheTeachersClassesAndOpensTheirSpace() throws Exception {
        User teacher = logIn("13910000141", true);
        ClassInfo first = newClass(teacher, "初三（1）班", "物理");
        newClass(teacher, "初三（2）班", "物理");
        ListView list = classList();
        // The newer class comes first; each row shows name-course and a member count of (0).
        assertTrue(rows(list), rows(list).matches(".*初三（2）班-物理, \\(0\\).*初三（1）班-物理, \\(0\\).*"));
        // Position 1 is the older, first-created class.
        tap(list, 1);
        Intent space = started((Activity) list.getContext());
        assertEquals(TClassSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(first.getClassId(), ((ClassInfo) space.getSerializableExtra("BUNDLE_KEY_CLASS_MAIN")).getClassId());
    }

    @Test
    public void myClassesShowJoinedAndClosedRowsAndReloadOnPush() throws Exception {
        User teacher = logIn("13910000041", true);
        ClassInfo open = newClass(teacher, "高一（1）班", "化学");
        ClassInfo closed = newClass(teacher, "高一（2）班", "化学");
        AppContext.getInstance().Logout();
        User s = student("13910000042", "2023004", "赵六");
        join(s, open);
        join(s, closed);
        // The second class is closed on the server before the list loads, so it arrives marked
        // closed.
        call(teacher, "Class/finishClass", "classId", "" + closed.getClassId());
        // A notice push for the open class (MyReceiver, type 2) leaves an unread mark.
        SharedPreferencesUtils.putInt(RuntimeEnvironment.getApplication(), s.getUid() + open.getClassId() + "2", 1);

        ListView list = classList();
        // (1) is each class's member count: the one student.
        assertTrue(rows(list), rows(list).matches(".*高一（1）班-化学, \\(1\\).*高一（2）班-化学, \\(1\\).*"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_notice_tip).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_over_class).getVisibility());
        tap(list, 1);
        // A tap on the closed row brings a toast and opens no space.
        assertEquals("该班级已被关闭", lastToast());
        tap(list, 0);
        assertEquals(SClassSpaceAty.class.getName(), started((Activity) list.getContext()).getComponent().getClassName());

        call(teacher, "Class/finishClass", "classId", "" + open.getClassId());
        // The notices broadcast makes the list reload, so the open class, now closed on the
        // server, shows the closed mark too.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("send.jpush.notices"));
        waitFor("the reload", () -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.iv_over_class) != null);
    }

    @Test
    public void teacherShowsTheQrCodeSavesItAndLocksTheClass() throws Exception {
        User teacher = logIn("13910000051", true);
        ClassInfo c = newClass(teacher, "高二（1）班", "生物");
        QRCodeActivity qr = qrScreen(c);
        // The screen shows the invitation code, and its switch starts checked while the class is
        // unlocked.
        assertTrue(texts(qr.getWindow().getDecorView()).contains("邀请码 ∶ " + c.getInvitationCode()));
        assertTrue(((CompoundButton) qr.findViewById(R.id.switch_button)).isChecked());

        // A long press offers saving, and the positive button writes <invitation code>.jpg under
        // the default image path.
        qr.findViewById(R.id.iv_class_qrcode).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH, c.getInvitationCode() + ".jpg").length() > 0);

        ((CompoundButton) qr.findViewById(R.id.switch_button)).setChecked(false);
        waitFor("the lock", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("班级锁定成功"));
        assertEquals(1, classes().clazz(c.getClassId()).isLock);
        assertEquals(1, shadowOf(qr).getResultIntent().getIntExtra("lock", 0));
        AppContext.getInstance().Logout();

        student("13910000052", "2023005", "孙七");
        MipcaActivityCapture scanner = scanner(home());
        click(scanner.findViewById(R.id.tv_use_code));
        JoinClassActivity join = next(scanner);
        type(join, R.id.et_class_name, c.getInvitationCode());
        click(join.findViewById(R.id.bt_commit));
        // Joining a locked class by code is refused, and no member is added.
        waitFor("the refusal", () -> "该班级已锁定，暂不能加入".equals(lastToast()));
        assertTrue(classes().students(c.getClassId()).isEmpty());
    }

    @Test
    public void teacherClosesAClass() throws Exception {
        User teacher = logIn("13910000061", true);
        ClassInfo c = newClass(teacher, "高二（2）班", "历史");
        ListView list = classList();
        // A long press on a teacher's open class asks to close it, and the confirm button sends
        // the close.
        longPress(list, 0);
        confirm(R.id.tv_confirm);
        waitFor("the close", () -> "关闭成功".equals(lastToast()));
        // status 1 is closed.
        assertEquals(1, classes().clazz(c.getClassId()).status);
        // The row is redrawn with the closed mark.
        waitFor("the closed row", () -> list.getChildAt(0).findViewById(R.id.iv_over_class) != null);
    }

    @Test
    public void teacherReopensAClosedClass() throws Exception {
        User teacher = logIn("13910000071", true);
        ClassInfo c = newClass(teacher, "高三（1）班", "地理");
        call(teacher, "Class/finishClass", "classId", "" + c.getClassId());
        ListView list = classList();
        // A tap on a closed class offers to reopen it instead of opening its space.
        tap(list, 0);
        confirm(R.id.tv_confirm);
        waitFor("the reopening", () -> "启用成功".equals(lastToast()));
        // status 0 is open again.
        assertEquals(0, classes().clazz(c.getClassId()).status);
    }

    @Test
    public void teacherDeletesAClosedClassOnlyWithoutStudents() throws Exception {
        User teacher = logIn("13910000081", true);
        ClassInfo c = newClass(teacher, "高三（2）班", "政治");
        AppContext.getInstance().Logout();
        User s = student("13910000082", "2023006", "周八");
        join(s, c);
        call(teacher, "Class/finishClass", "classId", "" + c.getClassId());
        AppContext.getInstance().Logout();
        // Logs the teacher back in, since the student's login replaced the stored user.
        logIn("13910000081", true);

        ListView list = classList();
        // A long press on a closed class offers deletion, which is refused while a student is
        // still in it.
        longPress(list, 0);
        confirm(R.id.tv_confirm);
        assertEquals("班级中有学生,无法删除班级", lastToast());
        assertTrue(classes().clazz(c.getClassId()) != null);

        call(s, "Class/outClass", "classId", "" + c.getClassId());
        // After the student leaves, a notices broadcast reloads the list until the count reads
        // (0).
        list.getContext().sendBroadcast(new Intent("send.jpush.notices"));
        waitFor("the reload", () -> rows(list).contains("(0)"));
        longPress(list, 0);
        confirm(R.id.tv_confirm);
        waitFor("the deletion", () -> "删除成功".equals(lastToast()));
        // Deletion removes the class record itself, not just its status.
        assertNull(classes().clazz(c.getClassId()));
    }

    @Test
    public void studentQuitsAClassUnlessItIsLocked() throws Exception {
        User teacher = logIn("13910000091", true);
        ClassInfo c = newClass(teacher, "初一（5）班", "音乐");
        AppContext.getInstance().Logout();
        User s = student("13910000092", "2023007", "吴九");
        join(s, c);
        // isLock 1 locks the class; 0 unlocks it.
        call(teacher, "Class/lockClass", "classId", "" + c.getClassId(), "isLock", "1");

        ListView list = classList();
        // A student's long press offers quitting the class.
        longPress(list, 0);
        confirm(R.id.tv_confirm);
        waitFor("the refusal", () -> "该班级已锁定，暂不能退出".equals(lastToast()));
        assertTrue(classes().isStudent(c.getClassId(), s.getUid()));

        call(teacher, "Class/lockClass", "classId", "" + c.getClassId(), "isLock", "0");
        longPress(list, 0);
        confirm(R.id.tv_confirm);
        waitFor("the quit", () -> "退出成功".equals(lastToast()));
        assertFalse(classes().isStudent(c.getClassId(), s.getUid()));
        // With no classes left, the tab shows its no-class view.
        waitFor("the empty list", () -> list.getRootView().findViewById(R.id.scroll_view_noclass).getVisibility() == View.VISIBLE);
    }

    /** Home's class counts as it caches them (clazz/clazz/classStatistics). */
    private static ClassStatistic counts(User u) {
        // Reads the object cached in the CLASS_INFO store under "CLASS_INFO" plus the uid, e.g.
        // uid 42 gives CLASS_INFO42. It is null until home has loaded the counts.
        return (ClassStatistic) SharedPreferencesUtils.getObject(RuntimeEnvironment.getApplication(),
                "CLASS_INFO", "CLASS_INFO" + u.getUid());
    }

    @Test
    public void homeClassEntriesFollowTheTeachersOpenClasses() throws Exception {
        User teacher = logIn("13910000131", true);
        Activity main = home();
        waitFor("the class counts", () -> counts(teacher) != null);
        // With no class yet, the notice entry leads to the no-class page.
        click(homeTab(main).findViewById(R.id.fl_class_manage_notice));
        assertEquals(EmptyViewNoClassActivity.class.getName(), started(main).getComponent().getClassName());

        ClassInfo c = newClass(teacher, "初一（6）班", "语文");
        // A fresh home reloads the counts, which now include the new class.
        Activity again = home();
        waitFor("the new counts", () -> counts(teacher).getCreateNum() == 1);
        click(homeTab(again).findViewById(R.id.fl_class_manage_notice));
        assertEquals(TPublishNoticeActivity.class.getName(), started(again).getComponent().getClassName());

        call(teacher, "Class/finishClass", "classId", "" + c.getClassId());
        home();
        // A closed class drops out of the created count.
        waitFor("the counts without the closed class", () -> counts(teacher).getCreateNum() == 0);
    }

    // ---- C. members and statistics

    /** The member button of the teacher's class space, or of the student's (the class as joined). */
    private ListView members(ClassInfo c, boolean teacher) {
        // The student's space also gets a position extra of 0; the teacher's space takes only the
        // class.
        Activity space = teacher ? teacherSpace(c) : open(SClassSpaceAty.class,
                intent(SClassSpaceAty.class).putExtra(SClassSpaceAty.BUNDLE_KEY_CLASS_MAIN, c).putExtra("position", 0));
        click(space.findViewById(R.id.iv_stu_manage));
        ClassMemberListActivity a = next(space);
        ListView list = (ListView) a.findViewById(R.id.listView);
        // Waits until the list holds more than one child view.
        waitFor("the members", () -> list.getChildCount() > 1);
        return list;
    }

    @Test
    public void membersShowPhoneNumbersOnlyToTheTeacher() throws Exception {
        User teacher = logIn("13910000101", true);
        ClassInfo c = newClass(teacher, "初二（5）班", "美术");
        AppContext.getInstance().Logout();
        User s = student("13910000102", "2023008", "郑十");
        ClassInfo joined = join(s, c);
        // The student sees name and number only, while the teacher also sees the phone number.
        assertEquals("[郑十, 2023008]", texts(members(joined, false).getChildAt(0)).toString());
        AppContext.getInstance().Logout();

        logIn("13910000101", true);
        assertEquals("[郑十, 2023008, 13910000102]", texts(members(c, true).getChildAt(0)).toString());
    }

    @Test
    public void teacherRemovesAStudent() throws Exception {
        User teacher = logIn("13910000111", true);
        ClassInfo c = newClass(teacher, "初三（5）班", "体育");
        AppContext.getInstance().Logout();
        User s = student("13910000112", "2023009", "钱一");
        join(s, c);
        AppContext.getInstance().Logout();
        logIn("13910000111", true);

        ListView list = members(c, true);
        longPress(list, 0);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first option of the long-press menu removes the student.
        choose.getListView().performItemClick(null, 0, 0);
        waitFor("the removal", () -> "移出班级成功".equals(lastToast()));
        assertTrue(classes().students(c.getClassId()).isEmpty());
        waitFor("the empty list", () -> !rows(list).contains("钱一"));
    }

    @Test
    public void teacherSeesAStudentsStatisticsByMonth() throws Exception {
        User teacher = logIn("13910000121", true);
        ClassInfo c = newClass(teacher, "高一（5）班", "信息");
        AppContext.getInstance().Logout();
        User s = student("13910000122", "2023010", "陈二");
        join(s, c);
        AppContext.getInstance().Logout();
        logIn("13910000121", true);
        // Stands for the sign-in area's records of this student: 3 of 4 signed, 1 absence.
        long[] asked = new long[2];
        // The counter keeps the time window the screen asks for, and it fills in counts only for
        // this class and this student.
        classes().addCounter("sign", (classId, stuUid, start, end, counts) -> {
            if (classId == c.getClassId() && stuUid.equals(s.getUid())) {
                asked[0] = start;
                asked[1] = end;
                counts.put("signed", 3);
                counts.put("total", 4);
                counts.put("absence", 1);
            }
        });

        ListView list = members(c, true);
        tap(list, 0);
        Intent intent = started((Activity) list.getContext());
        assertEquals(s.getUid(), ((ClazzMemberInfo) intent.getSerializableExtra("INFO")).getsId() + "");
        StuStatisticsActivity stats = open(StuStatisticsActivity.class, intent);
        // Signed over total, 3/4, comes from the counter.
        waitFor("the statistics", () -> "3/4".equals(((TextView) stats.findViewById(R.id.tv_sign_count)).getText().toString()));
        assertEquals("1次", ((TextView) stats.findViewById(R.id.tv_no_sign)).getText().toString());
        // No answer counter is registered, so the screen shows 0/0.
        assertEquals("0/0", ((TextView) stats.findViewById(R.id.tv_answer_count)).getText().toString());
        Calendar month = Calendar.getInstance();
        // By default the screen asks for the current month: from 00:00.000 on day 1 of month M to
        // 00:00.000 on day 1 of month M + 1, in local time.
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        month.set(Calendar.MILLISECOND, 0);
        assertEquals(month.getTimeInMillis(), asked[0]);
        month.add(Calendar.MONTH, 1);
        assertEquals(month.getTimeInMillis(), asked[1]);

        click(stats.findViewById(R.id.select_time));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        DataWheelView startYear = (DataWheelView) pop.findViewById(R.id.yearwheel_start);
        // The start-year wheel defaults to the current year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), startYear.getCurrentItemValue());
        ((DataWheelView) pop.findViewById(R.id.yearwheel_end)).setCurrentItem(0);
        // After the end wheel is moved to its first item, confirming the range is refused with a
        // toast.
        click(pop.findViewById(R.id.tv_ok_data));
        assertEquals("请选择有效结束日期", lastToast());
    }
}
