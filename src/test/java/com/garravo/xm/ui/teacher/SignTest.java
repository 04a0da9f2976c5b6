package com.garravo.xm.ui.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
 * Sign-in (E1–E7) with a verified teacher and two students of one class, against stubs/server.
 * The host gives no location fix: each map screen gets its fix the way the AMap client reports
 * it, through the screen's AMapLocationListener. The class spaces are opened with the intent the
 * class list builds (TClassSpaceActivity.show / SClassSpaceAty.show); Home's sign tile is tapped
 * on the launcher's main screen.
 */
public class SignTest extends AppTest {

    /** The teacher's point (x = latitude, y = longitude); 0.001° of latitude north is 111 m away. */
    private static final String LAT = "39.9612";
    private static final String LNG = "116.358";
    private static final double NEAR_LAT = 39.9622;

    private User teacher;
    private User s1;
    private User s2;
    private ClassInfo clazz;

    /** The phone lets the app locate: location permissions granted and the location service on. */
    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    // ---- helpers

    /** A teacher's class "初一（nn）班" with two students (mobiles 1390013nn01..03); the teacher is the app's user. */
    private void classOfTwo(String nn) throws Exception {
        teacher = logIn("1390013" + nn + "01", true);
        clazz = ClassTest.newClass(teacher, "初一（" + nn + "）班", "语文");
        s1 = ClassTest.student("1390013" + nn + "02", "2023" + nn + "01", "张三");
        ClassTest.join(s1, clazz);
        s2 = ClassTest.student("1390013" + nn + "03", "2023" + nn + "02", "李四");
        ClassTest.join(s2, clazz);
        use(teacher);
    }

    /** The app's user becomes u (log out, log the next in). */
    private static void use(User u) {
        AppContext.getInstance().Logout();
        AppContext.getInstance().saveUserInfo(u);
    }

    /** Posts api/v3/clazz/sign/path as that user, as the app does. */
    private static JsonObject sign(User as, String path, String... fields) throws Exception {
        return ClassTest.call(as, "v3/clazz/sign/" + path, fields);
    }

    /** The teacher starts a sign in the class at the teacher's point; its signNo. */
    private String started(ClassInfo c) throws Exception {
        return sign(teacher, "createSign", "classId", "" + c.getClassId(), "x", LAT, "y", LNG)
                .getAsJsonObject("data").get("signNo").getAsString();
    }

    /** The teacher's students of the sign, type 1 not signed / 2 signed. */
    private JsonArray students(String signNo, int type) throws Exception {
        return sign(teacher, "signedList", "classId", "" + clazz.getClassId(), "signNo", signNo, "type", "" + type)
                .getAsJsonArray("data");
    }

    /** A fix at that point as the AMap client reports it to the screen's listener. */
    private static void locate(AMapLocationListener screen, double lat, double lng) {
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
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> screen, ClassInfo c) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("BUNDLE_KEY_CLASS_MAIN", c);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The teacher's class space → 签到: TStartSignActivity for the class. */
    private TStartSignActivity startFromSpace(ClassInfo c) {
        TClassSpaceActivity space = open(TClassSpaceActivity.class, c);
        click(space.findViewById(R.id.ll_t_sign));
        return next(space);
    }

    /** The class space's 签到 with a sign running there: the start screen hands over to the running sign. */
    private TSigningActivity signingFromSpace() {
        TStartSignActivity start = startFromSpace(clazz);
        waitFor("the running sign", start::isFinishing);
        TSigningActivity signing = next(start);
        waitFor("the sign's counts", () -> !"0".equals(text(signing, R.id.tv_sum_number)));
        return signing;
    }

    /** The launcher's Home with the user's class counts loaded; its sign tile tapped. */
    private Activity homeSignTile(User u) {
        Activity main = startApp();
        MainScreenTest.agreeToPrivacy();
        waitFor("Home's class counts", () -> SharedPreferencesUtils.getObject(RuntimeEnvironment.getApplication(),
                "CLASS_INFO", "CLASS_INFO" + u.getUid()) != null);
        click(MainScreenTest.shownTab(main).getView().findViewById(R.id.fl_class_manage_sign));
        return next(main);
    }

    /** The student's class space → 签到: the sheet with SSignFragment. */
    private static SSignFragment signSheet(ClassInfo c) {
        SClassSpaceAty space = Robolectric.buildActivity(SClassSpaceAty.class, new Intent(RuntimeEnvironment.getApplication(),
                SClassSpaceAty.class).putExtra("BUNDLE_KEY_CLASS_MAIN", c).putExtra("position", 0)).setup().get();
        click(space.findViewById(R.id.ll_t_sign));
        return (SSignFragment) space.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the student's sign card and waits for the server's answer (the tick, or a toast). */
    private static void tapSign(Fragment f) {
        ShadowToast.reset();
        click(f.getView().findViewById(R.id.rl_start_sign));
        waitFor("the sign's answer", () -> lastToast() != null
                || f.getView().findViewById(R.id.tick_view).getAlpha() > 0);
    }

    // ---- E1: a teacher starts a sign

    @Test
    public void teacherStartsASignFromHomeAtTheLocation() throws Exception {
        classOfTwo("01");
        TStartSignActivity start = (TStartSignActivity) homeSignTile(teacher);
        locate(start, Double.parseDouble(LAT), Double.parseDouble(LNG));
        assertEquals("地址: 北京市海淀区西土城路10号", text(start, R.id.tv_location));
        click(start.findViewById(R.id.fl_help));
        assertEquals(SignHelpActivity.class.getName(), startedName(start));

        click(start.findViewById(R.id.rl_start_sign));
        waitFor("the class chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView classes = chooser.findViewById(R.id.listview_class_list);
        assertEquals("[初一（01）班-语文（2）]", texts(classes).toString());
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        click(chooser.findViewById(R.id.tv_confirm));
        waitFor("the running sign", start::isFinishing);
        assertEquals("签到已开始", lastToast());
        TSigningActivity signing = next(start);
        waitFor("the sign's counts", () -> "2".equals(text(signing, R.id.tv_sum_number)));
        assertEquals("0", text(signing, R.id.tv_right_number));
        JsonObject running = sign(teacher, "latestSignTea").getAsJsonObject("data");
        assertEquals(clazz.getClassId(), running.get("classId").getAsInt());
    }
}
