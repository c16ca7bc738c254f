/*
 * Wraps the Umeng PushAgent for push control and local notifications. init must run first, because
 * it creates the shared pushAgent. Local notifications are scheduled under a caller key, but the
 * agent looks them up by title, so the key-to-title map links scheduling and cancelling. Times are
 * whole seconds since the epoch.
 */
package com.elvefen.operation;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.local.UmengLocalNotification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PushManager {

	public static PushAgent pushAgent;
	// Titles by key: notifications are found by title, so cancelling by key looks its title up here.
	private static Map<String, String> notificationTitles = new HashMap<String, String>();

	/**
	 * Clears local notifications on every start, so those left over from earlier runs are dropped.
	 */
	public static void init(Context context) {
		pushAgent = PushAgent.getInstance(context);
		pushAgent.onAppStart();
		clearAllNotifications(context);

	}

	/**
	 * The key mapping is removed first, and an unknown key does nothing. Every notification with
	 * that title is deleted, including ones scheduled under another key with the same title.
	 */
	public static void cancelLocalNotifications(Context context, String key) {
		String title = notificationTitles.remove(key);
		if (title == null) {
			return;
		}
		List<UmengLocalNotification> items = 
				pushAgent.findLocalNotifications(title);
		for (UmengLocalNotification item : items) {
			pushAgent.deleteLocalNotification(item.getId());
		}
	}

	/**
	 * Times earlier than now are ignored without error. Example: time = now + 3600 schedules one
	 * hour ahead; time * 1000 converts to milliseconds before formatting as local "yyyy-MM-dd
	 * HH:mm:ss".
	 */
	public static void scheduleLocalNotification(Context context, String key,
			String title, String message, long time) {
		long ctime = System.currentTimeMillis() / 1000;

		if (time >= ctime) {
			notificationTitles.put(key, title);
			UmengLocalNotification item = null;
			boolean existItem = false;

			List<UmengLocalNotification> items = 
					pushAgent.findLocalNotifications(title);
			// An existing notification with the same title is updated, so rescheduling a title
			// replaces it instead of adding another.
			if (items != null && items.size() > 0) {
				item = items.get(0);
				existItem = true;
			} else {
				item = new UmengLocalNotification();
			}
			item.setTicker(title);
			item.setTitle(title);
			item.setContent(message);

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateTime = format.format(new Date(time * 1000));
			item.setDateTime(dateTime);

			if (existItem) {
				pushAgent.updateLocalNotification(item);
			} else {
				Logger.logDebug("UmengPush", "startPush addLocalNotification,"
						+ pushAgent.addLocalNotification(item) + ",time=" + dateTime);

			}
		}
	}

	public static void enablePush(Context context, boolean enable,
			String channel, String alias) {
		setPushEnabled(enable);

		Logger.logDebug("UmengPush",
				"device token=" + UmengRegistrar.getRegistrationId(context));
		// Called after setPushEnabled, so this 23:00 to 07:00 quiet window is the last one set,
		// even when push has just been disabled.
		pushAgent.setMessageChannel(channel);
		pushAgent.setNoDisturbMode(23, 0, 7, 0);
		// Alias failures are only logged and never reach the caller.
		try {
			pushAgent.addAlias(alias, "FLY_EAGLE");
		} catch (JSONException e) {
			Logger.logDebug("UmengPush", "addAlias failed," + e);
		} catch(Exception e) {
			Logger.logDebug("UmengPush", "addAlias failed," + e);
		}
	}

	private static void setPushEnabled(boolean enabled) {
		Logger.logDebug("UmengPush", "enablePush," + enabled);
		if (enabled) {
			pushAgent.enable();
			pushAgent.setNoDisturbMode(22, 0, 8, 0);
		} else {
			// Disabling also removes every scheduled local notification.
			pushAgent.disable();
			pushAgent.clearLocalNotifications();
		}
	}

	public static void clearAllNotifications(Context context) {
		pushAgent.clearLocalNotifications();
	}
}
