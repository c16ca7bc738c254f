/*
 * Dialog callback that, on either button, finishes the activity held in context and then ends the
 * process with System.exit(0). The context must be an Activity.
 */
package com.elvefen.operation;

import android.app.Activity;
import android.content.Context;

import com.elvefen.operation.dialog.ConfirmDialog;

final class ExitAppCallback implements ConfirmDialog.ConfirmCallback {
	final Context context;

	ExitAppCallback(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void onConfirm() {
		((Activity) context).finish();
		System.exit(0);
	}

	@Override
	public void onCancel() {
		((Activity) context).finish();
		System.exit(0);
	}
}
