package com.garravo.xm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.garravo.xm.bean.User;
import com.garravo.xm.util.MD5Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.AccountApi;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stubs/server per test JVM, the app started from its launcher, and
 * waits for what the network threads post to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("xm.server", server.url());
        }
    }

    /**
     * Logs a user in by SMS code as the log-in screen does (the server creates a new mobile's user)
     * and stores it with the app's AppContext.saveUserInfo; a teacher is first verified by the
     * server's staff.
     */
    protected static User logIn(String mobile, boolean teacher) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String v3 = server.url() + "api/v3/";
        String preMsg = post(http, v3 + "sms/preSmsMsg", new FormBody.Builder().build()).get("data").getAsString();
        post(http, v3 + "sms/join", new FormBody.Builder().add("mobile", mobile).add("preMsg", preMsg)
                .add("smsCode", MD5Util.encrypt(preMsg.substring(4, 19))).build());
        String code = server.api(AccountApi.class).lastSmsCode(mobile);
        JsonObject reply = post(http, v3 + "login/loginBySms",
                new FormBody.Builder().add("mobile", mobile).add("code", code).build());
        User user = new Gson().fromJson(reply.get("data"), User.class);
        if (teacher) {
            server.api(AccountApi.class).approveTeacher(user.getUid());
            user.setTeaVerifyStatus(1);
        }
        AppContext.getInstance().saveUserInfo(user);
        return user;
    }

    private static JsonObject post(OkHttpClient http, String url, FormBody body) throws Exception {
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    /** FileDownloader's download service: the host makes it once per run, as its own process lives on. */
    private static FileDownloadService downloadService;

    /**
     * The host runs FileDownloader's download service when the app binds it, as Android would. One
     * service serves the whole run: FileDownloader keeps it in static fields, and a second one
     * would take its messages away from the first. A connection left by an earlier test's app is
     * closed first, so this test's app binds again.
     */
    protected static void runDownloadService() {
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindService();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), downloadService.onBind(intent));
    }

    /** The host's clock starts again in each test: a tap time left by the last test would read as a double tap. */
    @Before
    public void forgetLastTap() {
        com.garravo.xm.util.NoDoubleClickUtils.initLastClickTime();
    }

    /**
     * Runs what the test's last step posted: ButterKnife's click listeners lock all clicks until a
     * post of theirs runs, and the host drops the posts left at the end of a test.
     */
    @After
    public void runLastPosts() {
        idle();
    }

    /** Runs the launcher and returns the screen it opens, created and resumed. */
    protected Activity startApp() {
        Activity start = Robolectric.buildActivity(com.garravo.xm.ui.StartActivity.class).setup().get();
        return next(start);
    }

    /** The activity that {@code from} started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity was started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts that the visible TextViews of a view tree show, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("(" + h + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
