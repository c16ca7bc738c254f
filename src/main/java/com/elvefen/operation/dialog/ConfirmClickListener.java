/*
 * Listener for ConfirmDialog's ok button: it reports onConfirm when a callback is set, then
 * dismisses the dialog.
 */
package com.elvefen.operation.dialog;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialog dialog;

	ConfirmClickListener(ConfirmDialog d) {
		dialog = d;
	}

	public void onClick(DialogInterface dlg, int whichButton) {
		if (dialog.callback != null)
			dialog.callback.onConfirm();

		dlg.dismiss();
	}
}
