/*
 * Listener for ConfirmDialog's cancel button: it reports onCancel when a callback is set, then
 * dismisses the dialog.
 */
package com.elvefen.operation.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog d) {
		dialog = d;
	}

	public void onClick(DialogInterface dlg, int whichButton) {
		if (dialog.callback != null)
			dialog.callback.onCancel();

		dlg.dismiss();
	}
}
