package com.garravo.xm.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.User;
import com.garravo.xm.service.DownloadApkService;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12-J15: the settings screen's entries and the help centre. The Me tab (NewMeFragment) does not
 * start in this branch yet, so each test opens its screen with the intent NewMeFragment builds.
 */
public class SettingsTest extends AppTest {

    /** Taps a view, a second after the last tap (the app drops taps closer than that). */
    private static void tap(Activity a, int id) {
        NoDoubleClickUtils.initLastClickTime();
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static AccountApi accounts() {
        return server.api(AccountApi.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Me → 设置, as NewMeFragment's AccountSetActivity.show builds it. */
    private static ActivityController<AccountSetActivity> settings() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AccountSetActivity.class, new Intent(app, AccountSetActivity.class)).setup();
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void clearCacheEmptiesTheCachesAndTheArBundles() throws Exception {
        logIn("13900000001", false);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        write(cached, 3 << 20);
        File bundle = new File(AppConfig.AR_SAVE_ASSETS_PATH, "cat.assetbundle");
        write(bundle, 1000);
        ActivityController<AccountSetActivity> c = settings();
        AccountSetActivity set = c.get();
        assertTrue(text(set, R.id.tv_cache_size), text(set, R.id.tv_cache_size).endsWith("MB"));

        tap(set, R.id.ll_clear);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("缓存清除成功", lastToast());
        assertFalse(cached.exists());
        assertFalse(bundle.exists());
        c.pause().resume();
        assertFalse(text(set, R.id.tv_cache_size), text(set, R.id.tv_cache_size).endsWith("MB"));
    }

    @Test
    public void checkUpdateOffersTheNewVersionAndDownloadsIt() throws Exception {
        logIn("13900000002", false);
        AccountSetActivity set = settings().get();
        tap(set, R.id.ll_aboutus);
        Activity about = next(set);
        assertTrue(text(about, R.id.tv_version).endsWith("1.0"));

        tap(about, R.id.tv_update);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("北邮智信1.1版本:", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.update_now).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
        File apk = new File(start.getStringExtra("filePath"), "xm.apk");
        waitFor("the APK", () -> !DownloadApkService.downLoading && apk.exists());
        assertTrue(Files.readString(apk.toPath()).startsWith("Placeholder for the XM 1.1 APK"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void checkUpdateOfTheCurrentVersionSaysThereIsNone() throws Exception {
        logIn("13900000003", false);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        AccountSetActivity set = settings().get();
        tap(set, R.id.ll_aboutus);
        Activity about = next(set);
        tap(about, R.id.tv_update);
        waitFor("the answer", () -> "暂无更新".equals(lastToast()));
    }

    @Test
    public void changePhoneBindsTheNewNumberAfterItsSmsCode() throws Exception {
        User user = logIn("13900000004", false);
        AccountSetActivity set = settings().get();
        tap(set, R.id.ll_change_phone);
        Activity change = next(set);
        type(change, R.id.et_phone_number, "13900000005");
        tap(change, R.id.bt_sms);
        waitFor("the SMS code", () -> "验证码已发送".equals(lastToast()));
        type(change, R.id.et_smscode, accounts().lastSmsCode("13900000005"));
        tap(change, R.id.bt_commit);
        waitFor("the change", change::isFinishing);

        assertEquals("手机号更换成功", lastToast());
        assertEquals("13900000005", AppContext.getInstance().getProperty("user.mobile"));
        assertEquals("13900000005", accounts().user(user.getUid()).mobile);
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        User user = logIn("13900000006", false);
        AccountSetActivity set = settings().get();
        tap(set, R.id.ll_feedback);
        Activity feedback = next(set);
        type(feedback, R.id.et_content, "希望增加夜间模式");
        tap(feedback, R.id.bt_commit);
        waitFor("the reply", feedback::isFinishing);

        assertEquals("感谢您的反馈", lastToast());
        assertTrue(accounts().feedbacks.stream()
                .anyMatch(f -> f.uid.equals(user.getUid()) && f.content.equals("希望增加夜间模式")));
    }

    @Test
    public void userAgreementShowsTheServersPage() throws Exception {
        logIn("13900000007", false);
        AccountSetActivity set = settings().get();
        tap(set, R.id.ll_service_agreenment);
        Activity agreement = next(set);
        assertTrue(agreement instanceof AgreementActivity);
        assertEquals("用户协议", text(agreement, R.id.tv_mToolbar));
        assertServed(agreement, Constants.HOST + "agreement/index.html", "<h1>用户协议</h1>");
    }

    @Test
    public void helpCentreShowsTheServersHelpPage() throws Exception {
        logIn("13900000008", false);
        // Me → 帮助中心, as NewMeFragment builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra(WebPageActivity.BUNDLE_KEY_URL, Constants.HELP_URL)
                .putExtra(WebPageActivity.BUNDLE_KEY_TITLE, "帮助中心");
        Activity help = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        assertEquals("帮助中心", text(help, R.id.tv_mToolbar));
        assertServed(help, Constants.HELP_URL, "<h1>帮助中心</h1>");
    }

    /** The screen's web view loaded url, and stubs/server serves that page. */
    private static void assertServed(Activity a, String url, String part) throws Exception {
        assertEquals(url, ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.web_view)).getUrl());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().string().contains(part));
        }
    }
}
