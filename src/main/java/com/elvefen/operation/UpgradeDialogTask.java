/*
 * Starts the upgrade prompt with the stored URL and version, using OpSDK.mContext; OpSDK posts it
 * to the UI thread.
 */
package com.elvefen.operation;

final class UpgradeDialogTask implements Runnable {
	final String url;
	final String version;

	UpgradeDialogTask(String url, String version) {
		this.url = url;
		this.version = version;
	}

	@Override
	public void run() {
		UpgradeManager.startUpgrade(url, version, OpSDK.mContext);
	}
}
