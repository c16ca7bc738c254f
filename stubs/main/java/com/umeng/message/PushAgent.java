// Stand-in for the Umeng push SDK (not served by any registry). There is no push server: local notifications
// are kept in this process (add, find by title, update, delete by id, clear); the enabled state, the no-disturb
// window, the message channel, the aliases and the registration id are kept in the app's preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.local.UmengLocalNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {
	private static PushAgent instance;

	private final Context context;
	private final List<UmengLocalNotification> notifications = new ArrayList<UmengLocalNotification>();
	private int lastId = 0;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	/** Registers this install once: the registration id stays the same afterwards. */
	public void onAppStart() {
		if (UmengRegistrar.getRegistrationId(context).length() == 0) {
			prefs(context).edit().putString("registration_id",
					UUID.randomUUID().toString().replace("-", "")).apply();
		}
	}

	public void enable() {
		prefs(context).edit().putBoolean("enabled", true).apply();
	}

	public void disable() {
		prefs(context).edit().putBoolean("enabled", false).apply();
	}

	public boolean isEnabled() {
		return prefs(context).getBoolean("enabled", true);
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		prefs(context).edit().putString("no_disturb",
				String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute)).apply();
	}

	/** "HH:mm-HH:mm", "" when never set. */
	public String getNoDisturbMode() {
		return prefs(context).getString("no_disturb", "");
	}

	public void setMessageChannel(String channel) {
		prefs(context).edit().putString("channel", channel).apply();
	}

	public String getMessageChannel() {
		return prefs(context).getString("channel", null);
	}

	/** Adds alias to the aliases of the given type; an alias already there is kept once. */
	public boolean addAlias(String alias, String type) throws JSONException {
		JSONObject all = getAliases();
		JSONArray list = all.optJSONArray(type);
		if (list == null) {
			list = new JSONArray();
			all.put(type, list);
		}
		for (int i = 0; i < list.length(); i++) {
			if (list.getString(i).equals(alias)) {
				return true;
			}
		}
		list.put(alias);
		prefs(context).edit().putString("aliases", all.toString()).apply();
		return true;
	}

	/** Alias type to the array of its aliases. */
	public JSONObject getAliases() throws JSONException {
		return new JSONObject(prefs(context).getString("aliases", "{}"));
	}

	public synchronized boolean addLocalNotification(UmengLocalNotification item) {
		item.setId(String.valueOf(++lastId));
		notifications.add(item);
		return true;
	}

	public synchronized boolean updateLocalNotification(UmengLocalNotification item) {
		for (int i = 0; i < notifications.size(); i++) {
			if (notifications.get(i).getId().equals(item.getId())) {
				notifications.set(i, item);
				return true;
			}
		}
		return false;
	}

	public synchronized List<UmengLocalNotification> findLocalNotifications(String title) {
		List<UmengLocalNotification> found = new ArrayList<UmengLocalNotification>();
		for (UmengLocalNotification item : notifications) {
			if (item.getTitle() != null && item.getTitle().equals(title)) {
				found.add(item);
			}
		}
		return found;
	}

	public synchronized void deleteLocalNotification(String id) {
		for (int i = notifications.size() - 1; i >= 0; i--) {
			if (notifications.get(i).getId().equals(id)) {
				notifications.remove(i);
			}
		}
	}

	public synchronized void clearLocalNotifications() {
		notifications.clear();
	}
}
