/*
 * Logs in from the launch screen, once with an SMS code and once with a password. The SMS code is
 * read back from the stub server's AccountApi record for the phone number. setPassword gives an
 * existing user a password by posting the three reset requests with OkHttp directly, without going
 * through a screen. type only sets a field's text, while click performs the click and idles so the
 * resulting request and toast can follow.
 */
package com.garravo.xm.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.util.MD5Util;

import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the app's start, by SMS code and by password. */
public class LoginTest extends AppTest {

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void smsLoginStoresTheUserAndAsksANewUserForTheRole() {
        Activity login = startApp();
        type(login, R.id.et_phone_number, "13800000001");
        click(login, R.id.bt_sms);
        // The stub records the code sent for each mobile; the test waits until one exists for this
        // number before typing it.
        waitFor("the SMS code", () -> server.api(AccountApi.class).lastSmsCode("13800000001") != null);
        type(login, R.id.et_verify_code, server.api(AccountApi.class).lastSmsCode("13800000001"));
        // With both the phone number and the code typed, the commit button must be enabled.
        assertTrue(((Button) login.findViewById(R.id.bt_commit)).isEnabled());
        click(login, R.id.bt_commit);
        waitFor("the log-in", () -> login.isFinishing());

        assertTrue(AppContext.getInstance().isLogin());
        assertEquals("13800000001", AppContext.getInstance().getProperty("user.mobile"));
        assertFalse(AppContext.getInstance().getProperty("user.token").isEmpty());
        // A fresh user is sent on to SelectRoleActivity to pick a role.
        assertEquals(SelectRoleActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Gives a user a password through the server's reset calls, as NewFindPwdActivity does. */
    private void setPassword(String mobile, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String v3 = server.url() + "api/v3/";
        // preSmsMsg answers JSON whose "data" string feeds the next step.
        String body = http.newCall(new Request.Builder().url(v3 + "sms/preSmsMsg")
                .post(new FormBody.Builder().build()).build()).execute().body().string();
        // The regex replaces the whole body with the captured data value; if there is no match the
        // body is left unchanged, and because "." stops at line breaks it only matches a
        // single-line body.
        String preMsg = body.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
        // The smsCode is the MD5 of characters 4 to 18 of preMsg (substring 4 to 19, 15
        // characters), so preMsg must be at least 19 characters long.
        http.newCall(new Request.Builder().url(v3 + "sms/fopass").post(new FormBody.Builder().add("mobile", mobile)
                .add("preMsg", preMsg).add("smsCode", MD5Util.encrypt(preMsg.substring(4, 19))).build()).build())
                .execute().close();
        // The reset is completed with the new password and the latest SMS code the stub recorded
        // for this mobile.
        http.newCall(new Request.Builder().url(v3 + "login/fopass").post(new FormBody.Builder().add("mobile", mobile)
                .add("password", password).add("code", server.api(AccountApi.class).lastSmsCode(mobile)).build()).build())
                .execute().close();
    }

    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        // logIn creates the user on the server; logging out afterwards leaves the app at the login
        // screen with no stored user.
        logIn("13800000002", false);
        AppContext.getInstance().Logout();
        setPassword("13800000002", "secret1");

        Activity login = startApp();
        click(login, R.id.bt_login_pwd);
        type(login, R.id.et_phone_number, "13800000002");
        type(login, R.id.et_pwd, "wrong12");
        click(login, R.id.bt_commit);
        // A wrong password shows "密码错误" and stores nothing, so user.uid stays null.
        waitFor("the refusal", () -> "密码错误".equals(lastToast()));
        assertFalse(AppContext.getInstance().isLogin());
        assertNull(AppContext.getInstance().getProperty("user.uid"));

        // The same screen is reused; only the password is retyped before the second commit.
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.bt_commit);
        waitFor("the log-in", () -> login.isFinishing());
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals("13800000002", AppContext.getInstance().getProperty("user.mobile"));
    }
}
