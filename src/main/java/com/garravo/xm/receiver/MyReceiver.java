/*
 * Handles JPush broadcasts for a logged-in user and turns them into app-local broadcasts, saved
 * unread flags and screen launches. onReceive ignores every intent while no user is logged in;
 * otherwise it first sends a badge broadcast, then branches on the intent action. Custom messages
 * and received notifications are parsed from the extra JSON into a NoticeType with the shared Gson
 * and rebroadcast under app-specific actions. Received notifications of some types also set
 * SharedPreferences flags, and type 8 updates the stored user's teacher verification status.
 * Opened notifications start TClassNoticeActivity, MainActivity or NewLoginActivity by type.
 */
package com.garravo.xm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.garravo.xm.AppContext;
import com.garravo.xm.bean.NoticeType;
import com.garravo.xm.bean.User;
import com.garravo.xm.ui.MainActivity;
import com.garravo.xm.ui.NewLoginActivity;
import com.garravo.xm.ui.TClassNoticeActivity;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.TLog;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	private String classId;
	private String type;
	private String topicId;
	private String liveId;
	private Boolean nowBoolean = true;
	Handler.Callback callback;

	private Bundle bundle;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppContext.getInstance().isLogin()) {
			// Kept in a field so that every branch and the activity launches below read this
			// intent's extras; each call overwrites the previous value.
			bundle = intent.getExtras();

			Intent intentBadge =new Intent();
			// Sent before any action check, so listeners on this action hear of every JPush
			// broadcast while logged in, registration and connection changes included.
			intentBadge.setAction("send.jpush.message.tomain");
			AppContext.context().sendBroadcast(intentBadge);

			// Null when the push carries no extra JSON; the custom-message branch parses it as
			// NoticeType (an empty one then).
			final String NoticeString = bundle.getString(JPushInterface.EXTRA_EXTRA);

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				// The registration id is only logged here, not stored.
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
				// The widget-update broadcast goes out before the send.jpush.message broadcast
				// below.
				processCustomMessage(context, bundle);
				String title = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				// The extra is NoticeType JSON; its type and the message text are rebroadcast.
				NoticeType noticeType = AppContext.createGson().fromJson(NoticeString, NoticeType.class);
				if (noticeType == null) {
					// A push without extra JSON gives an empty notice (no type).
					noticeType = new NoticeType();
				}
				// Listeners on send.jpush.message get the notice type (null when the JSON had
				// none) under key type and the message text under key title.
				Intent intentNo = new Intent();
				intentNo.putExtra("type", noticeType.getType());
				intentNo.putExtra("title", title);
				intentNo.setAction("send.jpush.message");
				AppContext.context().sendBroadcast(intentNo);

			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

				// Starts empty, so a notification without EXTRA_EXTRA yields no parsed notice and
				// falls into the empty-notice case below.
				String noticeString = "";

				// bundle came from intent.getExtras(), so this loop reads the same value as
				// bundle.getString(JPushInterface.EXTRA_EXTRA).
				for (String key : intent.getExtras().keySet()) {

					if (key.equals(JPushInterface.EXTRA_EXTRA)) {
						noticeString = bundle.getString(key);

					}

				}

				NoticeType noticeType = AppContext.createGson().fromJson(noticeString, NoticeType.class);
				if (noticeType == null) {
					// A push without extra JSON gives an empty notice (no type).
					noticeType = new NoticeType();
				}

				Log.d(TAG, "NoticeType: " + noticeType.getType());

				// Broadcast for every received notification, even one with no type, so
				// send.jpush.notices listeners get type and classId, which may be null.
				Intent intentNo = new Intent();
				intentNo.putExtra("type", noticeType.getType());
				intentNo.putExtra("classId", noticeType.getClassId());
				intentNo.setAction("send.jpush.notices");
				AppContext.context().sendBroadcast(intentNo);

				// The type arrives as a decimal string such as "3"; each check below runs
				// parseInt, which throws NumberFormatException on any other text.
				if (noticeType.getType() != null) {
					if (2 == Integer.parseInt(noticeType.getType())) {
						if (AppContext.getInstance().isLogin()) {
							// Types 2, 3 and 4 each set two flags to 1: one keyed by uid, class id
							// and type, and one keyed by uid, "home_page" and type. For example,
							// uid 5 with type 3 gives the home key "5home_page3".
							SharedPreferencesUtils.putInt(context, AppContext.getInstance().getLoginUid() + noticeType.getClassId() + noticeType.getType(), 1);
							SharedPreferencesUtils.putInt(context, AppContext.getInstance().getLoginUid() + "home_page" + noticeType.getType(), 1);
						}
					}
					if (3 == Integer.parseInt(noticeType.getType())) {
						if (AppContext.getInstance().isLogin()) {
							SharedPreferencesUtils.putInt(context, AppContext.getInstance().getLoginUid() + noticeType.getClassId() + noticeType.getType(), 1);
							SharedPreferencesUtils.putInt(context, AppContext.getInstance().getLoginUid() + "home_page" + noticeType.getType(), 1);
						}
					}
					if (4 == Integer.parseInt(noticeType.getType())){
						if (AppContext.getInstance().isLogin()) {
							SharedPreferencesUtils.putInt(context, AppContext.getInstance().getLoginUid() + noticeType.getClassId() + noticeType.getType(), 1);
							SharedPreferencesUtils.putInt(context, AppContext.getInstance().getLoginUid() + "home_page" + noticeType.getType(), 1);
						}
					}
					if (7 == Integer.parseInt(noticeType.getType())) {
					}
					if (8 == Integer.parseInt(noticeType.getType())){
						if (AppContext.getInstance().isLogin()) {
							// Type 8 parses the notice status as an int, stores it on the
							// logged-in user, persists it through updateUserInfo, then
							// rebroadcasts the raw status string on send.jpush.teaverify.
							User user = AppContext.getInstance().getLoginUser();
							user.setTeaVerifyStatus(Integer.parseInt(noticeType.getStatus()));
							AppContext.getInstance().updateUserInfo(user);

							Intent intenttV = new Intent();
							intenttV.putExtra("type", noticeType.getType());
							intenttV.putExtra("status", noticeType.getStatus());
							intenttV.setAction("send.jpush.teaverify");
							AppContext.context().sendBroadcast(intenttV);

						}
					}
					if (10 == Integer.parseInt(noticeType.getType())){
					}
					if (11 == Integer.parseInt(noticeType.getType())){
					}
					if (12 == Integer.parseInt(noticeType.getType())){
						// Type 12 sets only a per-class flag whose key ends in "XII" instead of
						// the type, and sets no home_page flag.
						SharedPreferencesUtils.putInt(context, AppContext.getInstance().getLoginUid()+noticeType.getClassId()+"XII", 1);
					}
				}
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				String s = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知s:" + s);
				NoticeType noticeType = AppContext.createGson().fromJson(s, NoticeType.class);
				if (noticeType == null) {
					// A push without extra JSON gives an empty notice (no type).
					noticeType = new NoticeType();
				}
				TLog.log(TAG, JPushInterface.ACTION_NOTIFICATION_OPENED + "------type:" + noticeType.getType());
				// An opened notification with no type starts no screen.
				if (noticeType.getType() != null) {
					if ("7".equals(noticeType.getType())) {
						// 点击系统通知进入系统通知消息界面的显示
						Intent notice = new Intent(context, TClassNoticeActivity.class);
						// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
						// an activity.
						notice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(notice);
					} else if ("2".equals(noticeType.getType()) || "3".equals(noticeType.getType()) || "4".equals(noticeType.getType()) || "12".equals(noticeType.getType())) {
						// Types 2, 3, 4 and 12 open MainActivity with NOTICE set to true and the
						// original push extras attached.
						Intent intent1 = new Intent(context, MainActivity.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.putExtra("NOTICE", true);
						intent1.putExtras(bundle);
						context.startActivity(intent1);
					} else {
						// Any other type opens MainActivity when logged in, otherwise
						// NewLoginActivity, each carrying NOTICE and the push extras.
						if (AppContext.getInstance().isLogin()) {
							Intent intent1 = new Intent(context, MainActivity.class);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent1.putExtra("NOTICE", true);
							intent1.putExtras(bundle);
							context.startActivity(intent1);
						} else {
							Intent intent2 = new Intent(context, NewLoginActivity.class);
							intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent2.putExtra("NOTICE", true);
							intent2.putExtras(bundle);
							context.startActivity(intent2);
						}
					}
				}
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Reads the notification id as an int and the connection flag as a boolean, because
		// Bundle.getString returns null for values of another type; each entry appears as a new
		// line of the form "key:K, value:V".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 发送更新广播
	private void processCustomMessage(Context context, Bundle bundle) {

		// Sent on every custom message; the bundle argument is not read.
		Intent msgIntent = new Intent("wwkj.beiyou.action.APPWIDGET_UPDATE");
		context.sendBroadcast(msgIntent);
	}

	private void openNotification(Context context, Intent intent, Bundle bundle) {

		String noticeString = "";

		for (String key : intent.getExtras().keySet()) {
			if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (key.equals(JPushInterface.EXTRA_EXTRA)) {
					noticeString = bundle.getString(key);
				}
			}
		}

		// Unlike the onReceive branches, this parse has no empty-notice fallback before getType is
		// read.
		NoticeType noticeType= AppContext.createGson().fromJson(noticeString,NoticeType.class);

		// Type 7 and every other type build the same MainActivity intent, with NOTICE set to true
		// and the push extras attached.
		if ( 7 == Integer.parseInt(noticeType.getType())) {

			Intent intents =new Intent(context, MainActivity.class);
			intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intents.putExtra("NOTICE",true);
			intents.putExtras(bundle);
			context.startActivity(intents);
			return ;
		}
		Intent intents =new Intent(context, MainActivity.class);
		intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intents.putExtra("NOTICE",true);
		intents.putExtras(bundle);
		context.startActivity(intents);
	}
}
