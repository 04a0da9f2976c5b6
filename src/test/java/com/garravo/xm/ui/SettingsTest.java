/*
 * Drives the settings screen and the help centre under Robolectric, starting from a logged-in
 * launch of the app, and checks each effect both on screen and on the test server behind `server`.
 * Each test logs in with its own phone number and reaches a screen through fromMe. Taps go through
 * tap, which resets the double-click guard and then lets the main looper run before any assertion.
 * Server-side results are read back through the AccountApi handle from accounts(), and web screens
 * are checked by URL and by fetching the page with OkHttp. The update test clears FileProvider's
 * static root cache before running the download service, so the installer Uri is built against
 * this test's storage folders.
 */
package com.garravo.xm.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's entries and the help centre, from the Me tab. */
public class SettingsTest extends AppTest {

    /** Taps a view, a second after the last tap (the app drops taps closer than that). */
    private static void tap(Activity a, int id) {
        NoDoubleClickUtils.initLastClickTime();
        a.findViewById(id).performClick();
        // idle() comes after the click so that work the click queued on the main looper has run
        // before the caller asserts on it.
        idle();
    }

    /**
     * The text is set directly rather than typed key by key, so any text-change listeners on the
     * field still fire once through setText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The stub server's account API, used to read back SMS codes, user records and feedback that
     * the app sent.
     */
    private static AccountApi accounts() {
        return server.api(AccountApi.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the launcher, logged in: Main → 我的 → the entry with that id; returns the screen it opens. */
    private Activity fromMe(int entry) {
        Activity main = startApp();
        // The privacy agreement is accepted before the Me tab is tapped, which is tab index 3.
        MainScreenTest.agreeToPrivacy();
        MainScreenTest.tapTab(main, 3);
        // The entry below is clicked directly rather than through tap, so the double-click guard
        // is reset here by hand.
        NoDoubleClickUtils.initLastClickTime();
        // The entry is looked up in the view of the tab fragment that is currently shown.
        MainScreenTest.shownTab(main).getView().findViewById(entry).performClick();
        idle();
        // next(main) yields the activity that the entry's click started from the main screen.
        return next(main);
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which outlives the storage folders
     * Robolectric makes for each test; the installer's content Uri needs this test's ones.
     */
    private static void forgetFileProviderRoots() throws Exception {
        // If the support library's FileProvider has no field by this name, the lookup throws
        // NoSuchFieldException and the test errors instead of skipping the step.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void write(File file, int bytes) throws Exception {
        // Missing parent folders are created first. The file is filled with zero bytes, so only
        // its length affects the cache-size label.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void clearCacheEmptiesTheCachesAndTheArBundles() throws Exception {
        // The logged-in user is needed only so that the app opens past the login and reaches the
        // Me tab.
        logIn("13900500001", false);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        // 3 << 20 is 3,145,728 bytes (3 MiB), enough for the size label to show a figure in MB
        // before the clearing.
        write(cached, 3 << 20);
        // The bundle sits in the AR assets folder rather than the cache dir, so the test shows
        // that clearing reaches both places.
        File bundle = new File(AppConfig.AR_SAVE_ASSETS_PATH, "cat.assetbundle");
        write(bundle, 1000);
        Activity set = fromMe(R.id.ll_setting);
        // The label text is also the failure message, so a failing run prints what the screen
        // actually showed.
        assertTrue(text(set, R.id.tv_cache_size), text(set, R.id.tv_cache_size).endsWith("MB"));

        // Tapping this entry opens a confirmation dialog; its positive button, clicked next, is
        // what performs the clearing.
        tap(set, R.id.ll_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clearing runs from the dialog's click, so the looper is drained before the toast and
        // the files are checked.
        idle();
        assertEquals("缓存清除成功", lastToast());
        assertFalse(cached.exists());
        assertFalse(bundle.exists());
        // the user leaves the screen and comes back
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(set);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(set);
        assertFalse(text(set, R.id.tv_cache_size), text(set, R.id.tv_cache_size).endsWith("MB"));
    }

    @Test
    public void checkUpdateOffersTheNewVersionAndDownloadsIt() throws Exception {
        logIn("13900500002", false);
        Activity set = fromMe(R.id.ll_setting);
        tap(set, R.id.ll_aboutus);
        Activity about = next(set);
        // The version label reads the installed package's version name, which ends in 1.0 in this
        // setup.
        assertTrue(text(about, R.id.tv_version).endsWith("1.0"));

        tap(about, R.id.tv_update);
        // The version check is answered by the server, so the dialog does not exist right after
        // the tap and is polled for instead.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("北邮智信1.1版本:", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        // The storage permission is granted before "update now" is clicked, so the click goes
        // straight to starting the download service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.update_now).performClick();
        // Under Robolectric the click only records the service intent; the service is built and
        // started by hand below, using that same intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), start.getComponent().getClassName());

        // This must run before startCommand, because the service builds a content Uri for the
        // installer from FileProvider's roots.
        forgetFileProviderRoots();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
        // The download folder comes from the intent's "filePath" extra, and the service saves the
        // package there as xm.apk.
        File apk = new File(start.getStringExtra("filePath"), "xm.apk");
        // Both conditions are needed: downLoading alone is also false before the download begins,
        // and the file alone may still be only partly written.
        waitFor("the APK", () -> !DownloadApkService.downLoading && apk.exists());
        assertTrue(Files.readString(apk.toPath()).startsWith("Placeholder for the XM 1.1 APK"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is the download one, and its text tells the user to tap it
        // to install.
        assertEquals("下载完成,点击安装", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString(Notification.EXTRA_TEXT));
        // After the download the service starts an installer activity, whose intent carries the
        // APK package-archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void checkUpdateOfTheCurrentVersionSaysThereIsNone() throws Exception {
        logIn("13900500003", false);
        // Raising the installed versionCode to 2 before the app starts is what turns the server's
        // reply into the no-update case, shown as a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        Activity set = fromMe(R.id.ll_setting);
        tap(set, R.id.ll_aboutus);
        Activity about = next(set);
        tap(about, R.id.tv_update);
        waitFor("the answer", () -> "暂无更新".equals(lastToast()));
    }

    @Test
    public void changePhoneBindsTheNewNumberAfterItsSmsCode() throws Exception {
        User user = logIn("13900500004", false);
        Activity set = fromMe(R.id.ll_setting);
        tap(set, R.id.ll_change_phone);
        Activity change = next(set);
        type(change, R.id.et_phone_number, "13900500099");
        tap(change, R.id.bt_sms);
        // The SMS code exists only on the stub server, so the test waits for the code-sent toast
        // and then reads the code back for that number.
        waitFor("the SMS code", () -> "验证码已发送".equals(lastToast()));
        // lastSmsCode is looked up by the new number, the one the code was sent to.
        type(change, R.id.et_smscode, accounts().lastSmsCode("13900500099"));
        tap(change, R.id.bt_commit);
        // On success the screen finishes itself, so isFinishing marks the end of the round trip.
        waitFor("the change", change::isFinishing);

        assertEquals("手机号更换成功", lastToast());
        // The new number is checked both in the app's stored properties and in the server's user
        // record.
        assertEquals("13900500099", AppContext.getInstance().getProperty("user.mobile"));
        assertEquals("13900500099", accounts().user(user.getUid()).mobile);
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        User user = logIn("13900500006", false);
        Activity set = fromMe(R.id.ll_setting);
        tap(set, R.id.ll_feedback);
        Activity feedback = next(set);
        type(feedback, R.id.et_content, "希望增加夜间模式");
        tap(feedback, R.id.bt_commit);
        waitFor("the reply", feedback::isFinishing);

        assertEquals("感谢您的反馈", lastToast());
        // Matching on both uid and content means feedback left by other tests cannot satisfy the
        // check.
        assertTrue(accounts().feedbacks.stream()
                .anyMatch(f -> f.uid.equals(user.getUid()) && f.content.equals("希望增加夜间模式")));
    }

    @Test
    public void userAgreementShowsTheServersPage() throws Exception {
        logIn("13900500007", false);
        Activity set = fromMe(R.id.ll_setting);
        tap(set, R.id.ll_service_agreenment);
        Activity agreement = next(set);
        assertTrue(agreement instanceof AgreementActivity);
        assertEquals("用户协议", text(agreement, R.id.tv_mToolbar));
        // The agreement page lives under Constants.HOST at agreement/index.html, and the fetched
        // page must contain its heading.
        assertServed(agreement, Constants.HOST + "agreement/index.html", "<h1>用户协议</h1>");
    }

    @Test
    public void helpCentreShowsTheServersHelpPage() throws Exception {
        logIn("13900500008", false);
        Activity help = fromMe(R.id.ll_help);
        assertEquals("帮助中心", text(help, R.id.tv_mToolbar));
        assertServed(help, Constants.HELP_URL, "<h1>帮助中心</h1>");
    }

    /** The screen's web view loaded url, and stubs/server serves that page. */
    private static void assertServed(Activity a, String url, String part) throws Exception {
        // The screen's web view is the X5 WebView class, and its getUrl must equal the requested
        // URL exactly.
        assertEquals(url, ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.web_view)).getUrl());
        // Each check opens a fresh OkHttpClient. Try-with-resources closes the response after the
        // status and body have been read, and the body is read once.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().string().contains(part));
        }
    }
}
