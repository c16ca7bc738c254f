package com.elvefen.operation;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the download whose id UpgradeManager stored; completions of other downloads are
 * ignored.
 */
final class DownloadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logDebug("UpgradeApi", "BroadcastReceiver,onReceive");
		// getLong returns 0 when the extra is absent, so a broadcast without an id matches only if
		// downloadId is 0.
		long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);

		if (id == UpgradeManager.downloadId)
			UpgradeManager.queryDownloadStatus(context);
	}
}
