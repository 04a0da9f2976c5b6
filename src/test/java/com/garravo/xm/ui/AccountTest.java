/*
 * Drives the account screens through their real views against the test HTTP server. The flows
 * covered are password log-in and setting, password reset, role choice, teacher verification,
 * log-out, registration and phone binding. Screens are reached by tapping the app's own buttons,
 * and next builds each following screen from the intent the previous one started; SMS codes are
 * read back from the server with accounts().lastSmsCode. The post helper calls the same server API
 * directly, both to set up accounts and to prove results, such as a new password logging in with
 * code 200. The main field is set only by settings, so tests that check main must call settings
 * first.
 */
package com.garravo.xm.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.util.MD5Util;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Passwords, role, teacher verification, log-out, registration and binding a phone.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTest {
    /**
     * Holds the main screen that settings opens, so tests can check whether log-out finishes it
     * too.
     */
    private Activity main;

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view, a second after the last tap (the app drops taps closer than that). */
    private static void tap(Activity a, int id) {
        // Resetting the last click time makes the guard accept this tap even when the previous tap
        // was just now.
        NoDoubleClickUtils.initLastClickTime();
        a.findViewById(id).performClick();
        idle();
    }

    private static AccountApi accounts() {
        return server.api(AccountApi.class);
    }

    /** Taps "get code" and waits until the screen says the code was sent; returns the code. */
    private static String askCode(Activity a, String mobile) {
        tap(a, R.id.bt_sms);
        // The code is read only after the toast, that is, after the send request has returned.
        waitFor("the SMS code", () -> "验证码已发送".equals(lastToast()));
        return accounts().lastSmsCode(mobile);
    }

    /** POSTs form fields (name, value, ...) to stubs/server's API base + path. */
    private static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields pair up as name, value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + "api/" + path).post(form.build()).build();
        // try-with-resources closes the response even if parsing fails; the whole body is parsed
        // as one JSON object, so a non-JSON reply makes Gson throw.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    private static int passwordLogin(String mobile, String password) throws Exception {
        // Returns only the answer's numeric code; the tests treat 200 as proof that the password
        // works.
        return post("v3/login/loginByPwd", "mobile", mobile, "password", password).get("code").getAsInt();
    }

    /** An account that has a password, logged in with it (so user.hasPassword is 1). */
    private static User logInWithPassword(String mobile, String password) throws Exception {
        logIn(mobile, false);
        // Repeats the reset-by-SMS flow over HTTP: fetch preMsg, send an MD5 of part of it as
        // smsCode to get a code sent, then set the password with that code.
        String preMsg = post("v3/sms/preSmsMsg").get("data").getAsString();
        // substring(4, 19) takes the 15 characters at indices 4 to 18, so preMsg must be at least
        // 19 characters long or it throws.
        post("v3/sms/fopass", "mobile", mobile, "preMsg", preMsg, "smsCode", MD5Util.encrypt(preMsg.substring(4, 19)));
        post("v3/login/fopass", "mobile", mobile, "password", password, "code", accounts().lastSmsCode(mobile));
        // Logging in with the new password returns the user record, which is saved locally so the
        // app sees an account that has a password.
        User user = new Gson().fromJson(post("v3/login/loginByPwd", "mobile", mobile, "password", password)
                .get("data"), User.class);
        AppContext.getInstance().saveUserInfo(user);
        return user;
    }

    /** From the launcher, logged in: Main → 我的 → 设置. */
    private AccountSetActivity settings() {
        main = startApp();
        MainScreenTest.agreeToPrivacy();
        // Tab 3 holds the settings entry; the click guard is reset before the tap, just as tap
        // does.
        MainScreenTest.tapTab(main, 3);
        NoDoubleClickUtils.initLastClickTime();
        MainScreenTest.shownTab(main).getView().findViewById(R.id.ll_setting).performClick();
        idle();
        return next(main);
    }

    /** Settings → 退出登录 → the popup's log-out button. */
    private static void logOutFrom(AccountSetActivity set) {
        tap(set, R.id.ll_me_exit);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The log-out choice lives in a popup window, found as the latest popup the application
        // shadow recorded.
        popup.getContentView().findViewById(R.id.button_logout).performClick();
        idle();
    }

    /** Logs a new mobile in on the log-in screen by SMS code; returns the role screen it opens. */
    private Activity newUserLogsIn(String mobile) {
        Activity login = startApp();
        type(login, R.id.et_phone_number, mobile);
        tap(login, R.id.bt_sms);
        // Here the wait is for the server to store a code for the mobile; no toast is awaited.
        waitFor("the SMS code", () -> accounts().lastSmsCode(mobile) != null);
        type(login, R.id.et_verify_code, accounts().lastSmsCode(mobile));
        tap(login, R.id.bt_commit);
        // The log-in screen finishes after a successful log-in, which serves as the end signal.
        waitFor("the log-in", login::isFinishing);
        return next(login);
    }

    @Test
    public void passwordLoginWithoutPasswordSetsOneWithTheSmsCode() throws Exception {
        logIn("13900500101", false);
        AppContext.getInstance().Logout();
        Activity login = startApp();
        tap(login, R.id.bt_login_pwd);
        type(login, R.id.et_phone_number, "13900500101");
        type(login, R.id.et_pwd, "secret1");
        tap(login, R.id.bt_commit);
        // With no password on the account, the log-in opens the set-password screen prefilled with
        // the number.
        waitFor("the set-password screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity complete = next(login);
        assertEquals("13900500101", ((TextView) complete.findViewById(R.id.tv_user_phone_number)).getText().toString());

        String code = askCode(complete, "13900500101");
        // Picks a code certain to differ from the real one: if the server sent 000000, it types
        // 111111, otherwise 000000.
        type(complete, R.id.et_smscode, code.equals("000000") ? "111111" : "000000");
        type(complete, R.id.et_user_pwd, "secret1");
        tap(complete, R.id.bt_commit);
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        // The wrong code leaves the screen open.
        assertFalse(complete.isFinishing());

        type(complete, R.id.et_smscode, code);
        tap(complete, R.id.bt_commit);
        waitFor("the password", complete::isFinishing);
        assertEquals(200, passwordLogin("13900500101", "secret1"));
    }

    @Test
    public void logOutWithoutPasswordAsksForOneThenLogsOut() throws Exception {
        User user = logIn("13900500102", false);
        AccountSetActivity set = settings();
        logOutFrom(set);
        // Logging out without a password first asks for one: the set-password screen opens and
        // settings closes, while the main screen stays.
        Activity complete = next(set);
        assertTrue(complete instanceof CompletePwdActivity);
        assertTrue(set.isFinishing());
        assertFalse(main.isFinishing());

        type(complete, R.id.et_smscode, askCode(complete, "13900500102"));
        type(complete, R.id.et_user_pwd, "secret2");
        tap(complete, R.id.bt_commit);
        // A null token for the uid on the server means the session has ended.
        waitFor("the log-out", () -> accounts().user(user.getUid()).token == null);

        Intent login = shadowOf(complete).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The log-in screen is prefilled with the mobile through USER_NO.
        assertEquals("13900500102", login.getStringExtra("USER_NO"));
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(main.isFinishing());
        assertEquals(200, passwordLogin("13900500102", "secret2"));
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        logIn("13900500103", false);
        AppContext.getInstance().Logout();
        Activity login = startApp();
        tap(login, R.id.tv_find_pwd);
        Activity find = next(login);
        assertTrue(find instanceof NewFindPwdActivity);

        tap(find, R.id.bt_sms);
        // Asking for a code with an empty number puts an error on the number field instead.
        assertEquals("请输入手机号", ((EditText) find.findViewById(R.id.et_username)).getError().toString());
        type(find, R.id.et_username, "13900500103");
        type(find, R.id.et_smscode, askCode(find, "13900500103"));
        type(find, R.id.et_user_pwd, "12345");
        // A five-character password keeps the commit button disabled, while the seven-character
        // "secret3" lets the commit go through.
        assertFalse(find.findViewById(R.id.bt_commit).isEnabled());
        type(find, R.id.et_user_pwd, "secret3");
        // the eye shows the password as plain text on the first tap
        tap(find, R.id.iv_hide_show_pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) find.findViewById(R.id.et_user_pwd)).getInputType());
        tap(find, R.id.bt_commit);
        waitFor("the reset", find::isFinishing);

        assertEquals("密码设置成功", lastToast());
        assertEquals(200, passwordLogin("13900500103", "secret3"));
    }

    @Test
    public void newUserChoosesStudentOrTeacher() {
        Activity role = newUserLogsIn("13900500104");
        assertTrue(role instanceof SelectRoleActivity);

        tap(role, R.id.ll_teacher);
        Intent teacher = shadowOf(role).getNextStartedActivity();
        assertEquals(TAttestationActivity.class.getName(), teacher.getComponent().getClassName());
        // Teacher verification starts with ISFROM 1, and the role screen stays open.
        assertEquals(1, teacher.getIntExtra("ISFROM", 0));
        assertFalse(role.isFinishing());
        // the main screen replaces the role screen, so back leaves the app
        tap(role, R.id.ll_student);
        assertEquals(MainActivity.class.getName(),
                shadowOf(role).getNextStartedActivity().getComponent().getClassName());
        assertTrue(role.isFinishing());
    }

    @Test
    public void teacherSendsNameAndCertificatePhotoForReview() throws Exception {
        Activity role = newUserLogsIn("13900500105");
        tap(role, R.id.ll_teacher);
        Activity apply = next(role);
        // A new applicant sees the form, ll_attestation_no, rather than a status panel.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_attestation_no).getVisibility());

        type(apply, R.id.et_name, "王老师");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(apply, R.id.iv_add);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);   // 从相册选择
        idle();
        // Choosing the gallery starts a pick activity for a result, which Robolectric records
        // instead of launching.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "certificate.png");
        // Writes a blank 1600×1200 PNG into app storage to serve as the chosen photo.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Hands the file's URI back as the pick result, as a gallery would.
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo view becomes visible once the picture is taken in.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.iv_add_paper).getVisibility());

        tap(apply, R.id.bt_commit);
        // A successful submit swaps in the in-progress panel.
        waitFor("the review panel", () -> apply.findViewById(R.id.ll_attestation_ing).getVisibility() == View.VISIBLE);
        assertEquals("提交成功，请等待审核", lastToast());
        // The local teacher status is "0" after submitting, and the server's status below is 0 as
        // well.
        assertEquals("0", AppContext.getInstance().getProperty("user.teaVerifyStatus"));
        String uid = AppContext.getInstance().getLoginUid();
        AccountApi.TeacherApply sent = accounts().teacherApplies.stream()
                .filter(a -> a.uid.equals(uid)).findFirst().get();
        assertEquals("王老师", sent.teacherName);
        try (Response pic = new OkHttpClient().newCall(new Request.Builder().url(sent.pic).build()).execute()) {
            byte[] jpeg = pic.body().bytes();
            // Fetches the upload back from the URL the server stored; its first two bytes must be
            // 0xFF 0xD8, the JPEG start marker, so the PNG was sent as a JPEG.
            assertTrue(jpeg.length > 0 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
        JsonObject verify = post("Member/getTeacherVerify", "uid", uid, "token", AppContext.getInstance().getLoginToken());
        assertEquals(0, verify.getAsJsonObject("data").get("status").getAsInt());

        // After three seconds the screen opens the main screen, and by then the role screen has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertTrue(role.isFinishing());
    }

    @Test
    public void changePasswordFromSettingsMarksTheUserAsHavingOne() throws Exception {
        logIn("13900500106", false);
        AccountSetActivity set = settings();
        tap(set, R.id.ll_find_pwd);
        Activity change = next(set);
        assertEquals("密码设置", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());

        type(change, R.id.et_smscode, askCode(change, "13900500106"));
        type(change, R.id.et_user_pwd, "secret6");
        tap(change, R.id.bt_commit);
        waitFor("the password", change::isFinishing);

        assertEquals("密码设置成功", lastToast());
        assertEquals("1", AppContext.getInstance().getProperty("user.hasPassword"));
        assertEquals(200, passwordLogin("13900500106", "secret6"));
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndOpensLogin() throws Exception {
        User user = logInWithPassword("13900500107", "secret7");
        AccountSetActivity set = settings();
        logOutFrom(set);
        // Log-out is complete once the server holds no token for the uid.
        waitFor("the log-out", () -> accounts().user(user.getUid()).token == null);

        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13900500107", login.getStringExtra("USER_NO"));
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        // Local user properties are cleared by the log-out.
        assertNull(AppContext.getInstance().getProperty("user.uid"));
        // The token the user had now gets code -6 from the server.
        assertEquals(-6, post("Member/getTeacherVerify", "uid", user.getUid(), "token", user.getToken())
                .get("code").getAsInt());
    }

    /** Nothing in the app starts RegisterActivity; the host starts it (it reads no extras). */
    @Test
    public void registerChecksThePasswordThenCreatesTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly from an intent with no extras.
        Activity register = Robolectric.buildActivity(RegisterActivity.class, new Intent(app, RegisterActivity.class))
                .setup().get();
        type(register, R.id.et_username, "13900500108");
        type(register, R.id.et_smscode, askCode(register, "13900500108"));
        type(register, R.id.et_password, "12345");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(register, R.id.bt_commit);
        // A five-character password is refused with an error on the password field.
        assertEquals("密码至少6位", ((EditText) register.findViewById(R.id.et_password)).getError().toString());

        type(register, R.id.et_password, "secret8");
        tap(register, R.id.bt_commit);
        waitFor("the account", register::isFinishing);
        assertEquals("注册成功", lastToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppContext.getInstance().isLogin());
        // The new account is logged in locally under its mobile.
        assertEquals("13900500108", AppContext.getInstance().getProperty("user.mobile"));
        assertEquals(200, passwordLogin("13900500108", "secret8"));
    }

    /** After a third-party log-in the host starts BindPhoneActivity with the extras it reads. */
    @Test
    public void bindPhoneAfterThirdPartyLoginLogsTheUserIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Supplies type "1", openID, nickname and avatar, the extras the screen reads; the avatar
        // URL points at the test server.
        Intent intent = new Intent(app, BindPhoneActivity.class).putExtra("type", "1").putExtra("openID", "open-9")
                .putExtra("nickname", "小明").putExtra("avatar", server.url() + "files/avatar.png");
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.et_username, "13900500109");
        type(bind, R.id.et_smscode, askCode(bind, "13900500109"));
        tap(bind, R.id.bt_commit);
        waitFor("the log-in", bind::isFinishing);

        assertEquals(MainActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        String uid = AppContext.getInstance().getLoginUid();
        // The nickname from the intent becomes the username both locally and on the server, and
        // the server account gets the bound mobile.
        assertEquals("小明", AppContext.getInstance().getProperty("user.username"));
        assertEquals("13900500109", accounts().user(uid).mobile);
        assertEquals("小明", accounts().user(uid).username);
    }
}
