/*
 * Handles the upgrade prompt. Confirming downloads or installs the new package when both the URL
 * and version are set, and otherwise opens the store page. Cancelling ends the process.
 */
package com.elvefen.operation;

import android.content.Context;
import android.text.TextUtils;

import com.elvefen.operation.dialog.ConfirmDialog;

final class UpgradeDialogCallback implements ConfirmDialog.ConfirmCallback {
	final Context context;

	UpgradeDialogCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onConfirm() {

		if (!TextUtils.isEmpty(UpgradeManager.downloadUrl)
				&& !TextUtils.isEmpty(UpgradeManager.upgradeVersion)) {
			UpgradeManager.downloadOrInstall(context);
		} else {

			UpgradeManager.openStorePage(context);
		}
	}

	@Override
	public void onCancel() {
		System.exit(0);
	}
}
