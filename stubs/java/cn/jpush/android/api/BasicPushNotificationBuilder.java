/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: the notification style
 * the app fills in and hands to JPushInterface.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Small icon resource. */
    public int statusBarDrawable;
    /** android.app.Notification FLAG_* bits. */
    public int notificationFlags;
    /** android.app.Notification DEFAULT_* bits. */
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
