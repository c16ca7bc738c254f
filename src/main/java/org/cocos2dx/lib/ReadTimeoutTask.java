/*
 * Disconnects the connection that CCHttp.post is waiting on when its timer fires, then logs a read
 * timeout.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.net.HttpURLConnection;
import java.util.TimerTask;

final class ReadTimeoutTask extends TimerTask {
	final HttpURLConnection connection;

	ReadTimeoutTask(HttpURLConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		connection.disconnect();
		Log.e("CCHttp", "reading timeout.");
	}
}
