/*
 * Feeds push-service broadcasts to the app's registered receiver and checks what it does with
 * them. The effects checked are unread flags in shared preferences, rebroadcasts inside the app,
 * the login user's teacher status, and the activities opened when a notification is tapped. push
 * builds each broadcast the way the push service does and idles the looper so the receiver runs at
 * once. sent reads and then clears the recorded broadcasts, so each call sees only those sent
 * since the previous call.
 */
package com.garravo.xm.receiver;

import android.app.Application;
import android.content.Intent;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.bean.User;
import com.garravo.xm.ui.MainActivity;
import com.garravo.xm.ui.TClassNoticeActivity;
import com.garravo.xm.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, delivered to the registered receiver as the push service broadcasts them. */
public class MyReceiverTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts a push action with the push permission as the push service does: a notification
     * id, the payload JSON as EXTRA_EXTRA (if any) and a custom message's text.
     */
    private void push(String action, String extraJson, String message) {
        // Setting both the package and the package-name category limits delivery to the app's own
        // receivers.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        // A null JSON leaves EXTRA_EXTRA out entirely, which gives the no-type case tested at the
        // end of the first test.
        if (extraJson != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
        }
        if (message != null) {
            intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        }
        // Only receivers holding the app's JPUSH_MESSAGE permission get this broadcast.
        app.sendBroadcast(intent, app.getPackageName() + ".permission.JPUSH_MESSAGE");
        // idle runs the receiver's onReceive before the caller checks anything.
        idle();
    }

    /** Actions of the broadcasts the app sent since the last call, with their "type" extra. */
    private List<String> sent() {
        List<String> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only actions starting with send.jpush count, each recorded as action:type, with
            // "null" when the extra is absent; for example, send.jpush.notices:3.
            if (i.getAction().startsWith("send.jpush")) {
                out.add(i.getAction() + ":" + i.getStringExtra("type"));
            }
        }
        shadowOf(app).clearBroadcastIntents();
        return out;
    }

    private int flag(String key) {
        // Flags are ints in the app's shared preferences; the tests expect 1 when set and 0 when
        // not.
        return SharedPreferencesUtils.getInt(app, key);
    }

    @Test
    public void notificationsSetTheUnreadFlagsAndAreRebroadcast() throws Exception {
        User user = logIn("13900000901", false);
        String uid = user.getUid();

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"3\",\"classId\":\"55\"}", null);
        // Type 3 with classId 55 sets two flags, one keyed uid + classId + type (…"553") and one
        // keyed uid + "home_page" + type.
        assertEquals(1, flag(uid + "553"));
        assertEquals(1, flag(uid + "home_page3"));
        assertEquals(List.of("send.jpush.message.tomain:null", "send.jpush.notices:3"), sent());

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"12\",\"classId\":\"55\"}", null);
        // Type 12 uses the suffix "XII" in the class key and sets no home_page flag.
        assertEquals(1, flag(uid + "55XII"));
        assertEquals(0, flag(uid + "home_page12"));

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"8\",\"status\":\"1\"}", null);
        // Type 8 copies its status into the logged-in user's teacher status and adds a teaverify
        // broadcast.
        assertEquals(1, AppContext.getInstance().getLoginUser().getTeaVerifyStatus());
        assertTrue(sent().containsAll(List.of("send.jpush.notices:8", "send.jpush.teaverify:8")));

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"10\"}", "班级有新通知");
        // The custom message is read as the last recorded broadcast, with its text passed on as
        // title.
        Intent message = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("send.jpush.message", message.getAction());
        assertEquals("班级有新通知", message.getStringExtra("title"));

        // A notification without the JSON extra is only rebroadcast (no type).
        sent();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null, null);
        assertEquals(List.of("send.jpush.message.tomain:null", "send.jpush.notices:null"), sent());
    }

    @Test
    public void tappedNotificationsOpenTheMessagesOrTheMainScreen() throws Exception {
        logIn("13900000902", false);

        // Tapping a type 7 notification opens the notices screen directly.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"7\"}", null);
        Intent notices = shadowOf(app).getNextStartedActivity();
        assertEquals(TClassNoticeActivity.class.getName(), notices.getComponent().getClassName());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"classId\":\"55\"}", null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Type 2 goes through the main screen instead, with NOTICE set and the raw payload passed
        // on as EXTRA_EXTRA.
        assertTrue(main.getBooleanExtra("NOTICE", false));
        assertEquals("{\"type\":\"2\",\"classId\":\"55\"}", main.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    @Test
    public void loggedOutPushesAreIgnored() throws Exception {
        logIn("13900000903", false);
        AppContext.getInstance().Logout();
        // Drops the broadcasts caused by the log-out itself, so only the effects of the pushes are
        // counted.
        shadowOf(app).clearBroadcastIntents();

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"2\",\"classId\":\"55\"}", null);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"classId\":\"55\"}", null);
        assertTrue(sent().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Pushes after log-out neither rebroadcast nor start anything, and they do not log the
        // user back in.
        assertFalse(AppContext.getInstance().isLogin());
    }
}
