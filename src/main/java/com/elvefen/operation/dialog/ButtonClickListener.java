/*
 * Routes a click on one of a CustomAlertDialog's three buttons: it sends a copy of that button's
 * stored Message, then asks the dialog's handler to dismiss the dialog, unless the clicked view is
 * noDismissView.
 */
package com.elvefen.operation.dialog;

import android.os.Message;
import android.view.View;

/**
 * 按钮点击事件监听器
 *
 */
class ButtonClickListener implements View.OnClickListener {

	final CustomAlertDialog dialog;

	ButtonClickListener(CustomAlertDialog d) {
		dialog = d;
	}

	public void onClick(View v) {
		Message m = null;
		// Message.obtain copies the stored message, so the stored one stays reusable for later
		// clicks; a button without a message sends nothing.
		if (v == dialog.positiveButton && dialog.positiveMessage != null)
			m = Message.obtain(dialog.positiveMessage);
		else if (v == dialog.negativeButton && dialog.negativeMessage != null)
			m = Message.obtain(dialog.negativeMessage);
		else if (v == dialog.neutralButton && dialog.neutralMessage != null)
			m = Message.obtain(dialog.neutralMessage);

		if (m != null) {
			m.sendToTarget();
		}

		// 是否需要关闭对话框取决于是否存在不需要关闭的子视图
		if (dialog.noDismissView != v) {
			dialog.handler.obtainMessage(1, dialog)
					.sendToTarget();
		}
	}
}
