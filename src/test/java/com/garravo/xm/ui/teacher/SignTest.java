/*
 * Drives the teacher and student sign-in screens under Robolectric against the stub server.
 * Helpers build a class of one teacher and two students through ClassTest, switch the app's user
 * with use(), and call the sign API directly to set server state such as a running or finished
 * sign. Because the test host reports no location, each map screen is fed a reading through its
 * AMapLocationListener before it can sign. Each test opens a screen from Home's sign tile or a
 * class space, taps through it with waits, and checks both the screen and the server's sign lists
 * and statistics; allowLocation runs before every test.
 */
package com.garravo.xm.ui.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.User;
import com.garravo.xm.fragment.SSignFragment;
import com.garravo.xm.fragment.SSignFromHomeFragment;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.SSignListActivity;
import com.garravo.xm.ui.SignHelpActivity;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.ui.sclasspage.SStartSignActivity;
import com.garravo.xm.ui.tclasspage.TClassSpaceActivity;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in with a verified teacher and two students of one class, against stubs/server.
 * The host gives no location fix: each map screen gets its fix the way the AMap client reports
 * it, through the screen's AMapLocationListener. The class spaces are opened with the intent the
 * class list builds (TClassSpaceActivity.show / SClassSpaceAty.show); Home's sign tile is tapped
 * on the launcher's main screen (whose tab host runs as MainScreenTest lets it).
 */
public class SignTest extends AppTest {

    /** The teacher's point (x = latitude, y = longitude); 0.001° of latitude north is 111 m away. */
    private static final String LAT = "39.9612";
    /**
     * Kept as strings because they are sent as form fields; parsed with Double.parseDouble when
     * fed to a screen.
     */
    private static final String LNG = "116.358";
    /**
     * NEAR_LAT − LAT = 0.001° of latitude, so a student there is 111 m from the teacher's point,
     * the distance the signed lists report.
     */
    private static final double NEAR_LAT = 39.9622;

    /**
     * Set by classOfTwo; clazz is the class the sign helpers and signingFromSpace use.
     */
    private User teacher;
    private User s1;
    private User s2;
    private ClassInfo clazz;

    /** The phone lets the app locate: location permissions granted and the location service on. */
    @Before
    public void allowLocation() {
        // Location and storage permissions are granted and the GPS provider turned on, so the
        // screens do not stop at a permission or location-service prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    // ---- helpers

    /** A teacher's class "初一（nn）班" with two students (mobiles 1390013nn01..03); the teacher is the app's user. */
    private void classOfTwo(String nn) throws Exception {
        // nn keeps each test's users and class apart; the mobile suffixes 01, 02 and 03 are the
        // teacher, first student and second student.
        teacher = logIn("1390013" + nn + "01", true);
        clazz = ClassTest.newClass(teacher, "初一（" + nn + "）班", "语文");
        s1 = ClassTest.student("1390013" + nn + "02", "2023" + nn + "01", "张三");
        ClassTest.join(s1, clazz);
        s2 = ClassTest.student("1390013" + nn + "03", "2023" + nn + "02", "李四");
        ClassTest.join(s2, clazz);
        // The teacher is made the app's user last, after the students have been created and
        // joined.
        use(teacher);
    }

    /** The app's user becomes u (log out, log the next in). */
    private static void use(User u) {
        // Logging out first clears the previous user before the next is saved as the app's user.
        AppContext.getInstance().Logout();
        AppContext.getInstance().saveUserInfo(u);
    }

    /** Posts api/v3/clazz/sign/path as that user, as the app does. */
    private static JsonObject sign(User as, String path, String... fields) throws Exception {
        // Paths go under v3/clazz/sign/, e.g. "createSign" becomes api/v3/clazz/sign/createSign
        // through ClassTest.call.
        return ClassTest.call(as, "v3/clazz/sign/" + path, fields);
    }

    /** The teacher starts a sign in the class at the teacher's point; its signNo. */
    private String started(ClassInfo c) throws Exception {
        // The sign's point is always LAT/LNG, the reference for the students' distances.
        return sign(teacher, "createSign", "classId", "" + c.getClassId(), "x", LAT, "y", LNG)
                .getAsJsonObject("data").get("signNo").getAsString();
    }

    /** The teacher's students of the sign, type 1 not signed / 2 signed. */
    private JsonArray students(String signNo, int type) throws Exception {
        // Always scoped to the class in the clazz field, whatever class the sign was started in.
        return sign(teacher, "signedList", "classId", "" + clazz.getClassId(), "signNo", signNo, "type", "" + type)
                .getAsJsonArray("data");
    }

    /** A fix at that point as the AMap client reports it to the screen's listener. */
    private static void locate(AMapLocationListener screen, double lat, double lng) {
        // Error code 0 marks a usable reading; the idle afterwards lets the screen finish handling
        // it.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAddress("北京市海淀区西土城路10号");
        screen.onLocationChanged(fix);
        idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String startedName(Activity from) {
        // getNextStartedActivity consumes the started intent, so a later next() on the same screen
        // sees the one after; null when nothing was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> screen, ClassInfo c) {
        // The class travels under BUNDLE_KEY_CLASS_MAIN; setup() creates, starts and resumes the
        // screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("BUNDLE_KEY_CLASS_MAIN", c);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The teacher's class space → 签到: TStartSignActivity for the class. */
    private TStartSignActivity startFromSpace(ClassInfo c) {
        TClassSpaceActivity space = open(TClassSpaceActivity.class, c);
        click(space.findViewById(R.id.ll_t_sign));
        return next(space);
    }

    /** The class space's 签到 with a sign running there: the space's latest sign (Class/indexV2) opens it. */
    private TSigningActivity signingFromSpace() {
        TClassSpaceActivity space = open(TClassSpaceActivity.class, clazz);
        // Waits for the space to stop refreshing, so the tap acts on the latest sign the space
        // loaded.
        waitFor("the space's latest sign", () -> !((SwipeRefreshLayout) space.findViewById(R.id.refreshLayout)).isRefreshing());
        click(space.findViewById(R.id.ll_t_sign));
        waitFor("the running sign", () -> shadowOf(space).peekNextStartedActivity() != null);
        TSigningActivity signing = next(space);
        // The total starts at "0", so a different value means the running sign's counts arrived.
        waitFor("the sign's counts", () -> !"0".equals(text(signing, R.id.tv_sum_number)));
        return signing;
    }

    /** The launcher's Home with the user's class counts loaded; its sign tile tapped. */
    private Activity homeSignTile(User u) {
        Activity main = startApp();
        // The privacy notice is agreed to and the class counts awaited before the tile, which
        // lives in the shown tab's view, is tapped.
        MainScreenTest.agreeToPrivacy();
        waitFor("Home's class counts", () -> SharedPreferencesUtils.getObject(RuntimeEnvironment.getApplication(),
                "CLASS_INFO", "CLASS_INFO" + u.getUid()) != null);
        click(MainScreenTest.shownTab(main).getView().findViewById(R.id.fl_class_manage_sign));
        return next(main);
    }

    /** The student's class space → 签到: the sheet with SSignFragment. */
    private static SSignFragment signSheet(ClassInfo c) {
        // Built with the same extras as the class list sends, the class and position 0.
        SClassSpaceAty space = Robolectric.buildActivity(SClassSpaceAty.class, new Intent(RuntimeEnvironment.getApplication(),
                SClassSpaceAty.class).putExtra("BUNDLE_KEY_CLASS_MAIN", c).putExtra("position", 0)).setup().get();
        click(space.findViewById(R.id.ll_t_sign));
        // The sign sheet is the fragment placed in fragment_container by the tap.
        return (SSignFragment) space.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the student's sign card and waits for the server's answer (its wait dialog closes). */
    private static void tapSign(Fragment f) {
        // Toasts are cleared first, so lastToast() afterwards shows only this tap's toast, or null
        // if none.
        ShadowToast.reset();
        click(f.getView().findViewById(R.id.rl_start_sign));
        // The latest dialog is the wait dialog the tap opened; its closing marks the server's
        // answer.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor("the sign's answer", () -> !wait.isShowing());
    }

    // ---- a teacher starts a sign

    @Test
    public void teacherStartsASignFromHomeAtTheLocation() throws Exception {
        classOfTwo("01");
        // For a teacher, Home's sign tile opens TStartSignActivity.
        TStartSignActivity start = (TStartSignActivity) homeSignTile(teacher);
        locate(start, Double.parseDouble(LAT), Double.parseDouble(LNG));
        assertEquals("地址: 北京市海淀区西土城路10号", text(start, R.id.tv_location));
        click(start.findViewById(R.id.fl_help));
        // startedName consumes the help screen's intent, so next(start) below gets the sign
        // screen.
        assertEquals(SignHelpActivity.class.getName(), startedName(start));

        click(start.findViewById(R.id.rl_start_sign));
        waitFor("the class chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView classes = chooser.findViewById(R.id.listview_class_list);
        // The chooser row shows class name, course and the class's student count 2.
        assertEquals("[初一（01）班-语文（2）]", texts(classes).toString());
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        click(chooser.findViewById(R.id.tv_confirm));
        waitFor("the running sign", start::isFinishing);
        assertEquals("签到已开始", lastToast());
        TSigningActivity signing = next(start);
        // The sign counts 2 students in total and 0 signed so far.
        waitFor("the sign's counts", () -> "2".equals(text(signing, R.id.tv_sum_number)));
        assertEquals("0", text(signing, R.id.tv_right_number));
        JsonObject running = sign(teacher, "latestSignTea").getAsJsonObject("data");
        assertEquals(clazz.getClassId(), running.get("classId").getAsInt());
    }

    @Test
    public void withoutALocationTheSignIsRefusedUntilTheFixArrives() throws Exception {
        classOfTwo("02");
        TStartSignActivity start = startFromSpace(clazz);
        click(start.findViewById(R.id.rl_start_sign));
        // Without a location the start is refused and the screen stays open.
        waitFor("the refusal", () -> "未获取到您的位置，请稍后再试".equals(lastToast()));
        assertFalse(start.isFinishing());

        locate(start, Double.parseDouble(LAT), Double.parseDouble(LNG));
        click(start.findViewById(R.id.rl_start_sign));
        waitFor("the running sign", start::isFinishing);
        assertEquals(TSigningActivity.class.getName(), startedName(start));
    }

    @Test
    public void aSignRunningInAnotherClassIsEndedFirst() throws Exception {
        classOfTwo("03");
        // s1 joins a second class; the sign started in the first class is still running when the
        // teacher starts in the other.
        ClassInfo other = ClassTest.newClass(teacher, "初二（3）班", "数学");
        ClassTest.join(s1, other);
        started(clazz);
        TStartSignActivity start = startFromSpace(other);
        locate(start, Double.parseDouble(LAT), Double.parseDouble(LNG));
        click(start.findViewById(R.id.rl_start_sign));
        waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("您在语文-初一（03）班有未结束的签到任务，是否结束？"));
        // Confirming the prompt ends the running sign; the next tap then starts the sign in the
        // other class.
        click(prompt.findViewById(R.id.tv_ok));
        waitFor("the end", () -> !prompt.isShowing());
        assertEquals("签到已结束", lastToast());

        click(start.findViewById(R.id.rl_start_sign));
        waitFor("the running sign", start::isFinishing);
        assertEquals(other.getClassId(), sign(teacher, "latestSignTea").getAsJsonObject("data").get("classId").getAsInt());
    }

    // ---- the running sign

    @Test
    public void theRunningSignCountsTheSignedAndCanBeCancelled() throws Exception {
        classOfTwo("04");
        started(clazz);
        // s1 signs 111 m from the teacher's point, so the screen shows 1 signed of 2.
        sign(s1, "signLatest", "x", "" + NEAR_LAT, "y", LNG);
        TSigningActivity signing = signingFromSpace();
        assertEquals("1", text(signing, R.id.tv_right_number));
        assertEquals("2", text(signing, R.id.tv_sum_number));
        assertEquals("00", text(signing, R.id.tv_hour));

        click(signing.findViewById(R.id.button_cancle));
        waitFor("the cancel", signing::isFinishing);
        assertEquals("签到已取消", lastToast());
        // After a cancel there is no running sign and no record of it in the teacher's list.
        assertNull(sign(teacher, "latestSignTea").get("data"));
        assertEquals(0, sign(teacher, "signListTea").getAsJsonArray("data").size());
    }

    // ---- the result, corrected

    @Test
    public void endingShowsTheResultWhereTheTeacherCorrectsAStatus() throws Exception {
        classOfTwo("05");
        String signNo = started(clazz);
        sign(s1, "signLatest", "x", "" + NEAR_LAT, "y", LNG);
        TSigningActivity signing = signingFromSpace();
        click(signing.findViewById(R.id.button_confirm));
        waitFor("the end", signing::isFinishing);
        TAfterSignActivity after = next(signing);
        View page = after.findViewById(R.id.fl_after_sign_page);
        ListView list = page.findViewById(R.id.listView);
        // 1 signed of 2 gives 50%; the list holds more than the header rows only once the students
        // arrived.
        waitFor("the result", () -> "50%".equals(text(after, R.id.tv_sign_rate)) && list.getAdapter().getCount() > 2);
        assertEquals("总数：2人", text(after, R.id.tv_total));
        assertEquals("1", text(after, R.id.tv_queqin));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("20230502-李四", "缺勤")));

        click(after.findViewById(R.id.tv_has_sign));
        waitFor("the signed tab", () -> texts(list).contains("20230501-张三"));
        // The signed tab shows the signed student's distance, 111 m.
        assertTrue(texts(list).contains("111"));

        click(after.findViewById(R.id.tv_not_sign));
        waitFor("the not-signed tab", () -> texts(list).contains("缺勤"));
        // Row 1 of the not-signed tab is the absent student; its tap opens the status popup.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        PopupWindow statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(statuses.getContentView().findViewById(R.id.button_bingjia));
        waitFor("the correction", () -> "1".equals(text(after, R.id.tv_bingjia)));
        assertEquals("修改成功", lastToast());
        // The correction moves the student from absent (0 left) to sick leave (1), stored as
        // status 3.
        assertEquals("0", text(after, R.id.tv_queqin));
        assertEquals(3, students(signNo, 1).get(0).getAsJsonObject().get("status").getAsInt());
        // startTime 0 and endTime Long.MAX_VALUE span every sign, so the one sign counts as total
        // 1 and sick 1.
        JsonObject counts = ClassTest.call(teacher, "v3/clazz/clazz/classStuStatistics", "stuId", s2.getUid(),
                "classId", "" + clazz.getClassId(), "startTime", "0", "endTime", "" + Long.MAX_VALUE)
                .getAsJsonObject("data").getAsJsonObject("sign");
        assertEquals(1, counts.get("total").getAsInt());
        assertEquals(1, counts.get("sick").getAsInt());
    }

    // ---- the teacher's records

    @Test
    public void recordsOfAllClassesAndOfAClassOpenTheirSign() throws Exception {
        classOfTwo("06");
        String ended = started(clazz);
        sign(s1, "signLatest", "x", LAT, "y", LNG);
        // The first sign ends with s1 signed; a second sign is then started and left running.
        sign(teacher, "finishSign", "classId", "" + clazz.getClassId(), "signNo", ended);
        started(clazz);
        TStartSignActivity home = (TStartSignActivity) homeSignTile(teacher);
        // With a sign running, the Home tile's start screen finishes at once and opens the running
        // sign.
        waitFor("the running sign", home::isFinishing);
        TSigningActivity signing = next(home);
        click(signing.findViewById(R.id.fl_sign_list));
        TSignRecordActivity all = next(signing);
        RecyclerView allList = all.findViewById(R.id.recyclerView);
        waitFor("the records of all classes", () -> allList.getAdapter().getItemCount() >= 2);
        assertTrue(texts(allList).contains("语文-初一（06）班"));
        // Tapping the ended sign's record opens its result screen.
        click(allList.getChildAt(1));
        assertEquals(TAfterSignActivity.class.getName(), startedName(all));

        TSigningActivity inClass = signingFromSpace();
        click(inClass.findViewById(R.id.fl_sign_list));
        TSignRecordActivity records = next(inClass);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitFor("the class's records", () -> list.getAdapter().getItemCount() >= 2);
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.contains("进行中") && rows.contains("1") && rows.contains("人/2人"));
        // The running sign's row finishes the records and opens the running sign.
        click(list.getChildAt(0));
        waitFor("the running sign", records::isFinishing);
        assertEquals(TSigningActivity.class.getName(), startedName(records));
    }

    // ---- a student signs in from Home

    @Test
    public void studentSignsInFromHome() throws Exception {
        classOfTwo("07");
        use(s1);
        SStartSignActivity home = (SStartSignActivity) homeSignTile(s1);
        SSignFromHomeFragment card = (SSignFromHomeFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // s1 is located 111 m away, the distance the signed list reports below.
        locate(card, NEAR_LAT, Double.parseDouble(LNG));
        tapSign(card);
        // With no sign running, the tap only gets a toast.
        assertEquals("当前没有签到任务", lastToast());

        String signNo = started(clazz);
        tapSign(card);
        // A successful sign shows no toast and disables the card's flip container.
        assertNull(lastToast());
        assertFalse("the card flips to the tick", card.getView().findViewById(R.id.flip_cpntainer).isEnabled());
        JsonObject row = students(signNo, 2).get(0).getAsJsonObject();
        assertEquals("张三", row.get("stuName").getAsString());
        assertEquals(111, row.get("distance").getAsInt());
    }

    // ---- a student signs in inside the class

    @Test
    public void studentSignsInInsideTheClassUntilTheSignEnds() throws Exception {
        classOfTwo("08");
        String signNo = started(clazz);
        use(s2);
        SSignFragment sheet = signSheet(clazz);
        tapSign(sheet);
        // The sheet refuses to sign before it has a location.
        assertEquals("未获取到您的位置，请稍后再试", lastToast());

        locate(sheet, Double.parseDouble(LAT), Double.parseDouble(LNG));
        tapSign(sheet);
        assertNull(lastToast());
        assertEquals("李四", students(signNo, 2).get(0).getAsJsonObject().get("stuName").getAsString());

        sign(teacher, "finishSign", "classId", "" + clazz.getClassId(), "signNo", signNo);
        // Once the teacher finishes the sign, a further tap is refused.
        tapSign(sheet);
        assertEquals("签到已结束", lastToast());
    }

    // ---- a student's own records

    @Test
    public void studentSeesOwnRecordsFromTheClass() throws Exception {
        classOfTwo("09");
        // Three signs: the first signed by s1 and finished, the second finished with s1 absent,
        // the third left running.
        String first = started(clazz);
        sign(s1, "signLatest", "x", LAT, "y", LNG);
        sign(teacher, "finishSign", "classId", "" + clazz.getClassId(), "signNo", first);
        String second = started(clazz);
        sign(teacher, "finishSign", "classId", "" + clazz.getClassId(), "signNo", second);
        started(clazz);
        use(s1);
        SSignFragment sheet = signSheet(clazz);
        click(sheet.getView().findViewById(R.id.fl_signlist));
        SSignListActivity records = next(sheet.getActivity());
        ListView list = records.findViewById(R.id.listView);
        waitFor("the records", () -> list.getAdapter().getCount() > 3);
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.contains("已签到") && rows.contains("缺勤") && rows.contains("人/2人"));
        // the running sign, not signed yet, shows only "未签到", also in a row reused from a signed one
        View signed = null;
        int running = -1;
        // Builds each of the first three rows fresh, recording the running row and one signed row;
        // if no row says 未签到, running stays −1.
        for (int i = 0; i < 3; i++) {
            List<String> row = texts(list.getAdapter().getView(i, null, list));
            if (row.contains("未签到")) running = i;
            else if (row.contains("已签到")) signed = list.getAdapter().getView(i, null, list);
        }
        // Rebinding the running sign into the signed row's view checks that a reused view drops
        // the signed label.
        List<String> reused = texts(list.getAdapter().getView(running, signed, list));
        assertTrue(reused.toString(), reused.contains("未签到") && !reused.contains("已签到"));
    }
}
