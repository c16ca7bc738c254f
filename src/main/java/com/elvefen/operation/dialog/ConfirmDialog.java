/*
 * Shows a title, a message and one or two buttons on CustomAlertDialog, and reports the user's
 * choice through ConfirmCallback: onConfirm from the ok button, and onCancel from the cancel
 * button or from cancel(). The constructor records the texts and registers the buttons at once;
 * the layout itself is built later, when the dialog is created.
 */
package com.elvefen.operation.dialog;

import android.content.Context;
import android.os.Bundle;

public class ConfirmDialog extends CustomAlertDialog {

	private String titleText;
	private String messageText;
	private String okText;
	private String cancelText;
	private boolean singleButton;
	ConfirmCallback callback;

	public ConfirmDialog(Context ctx, String title, String message,
			String okText, String cancelText, boolean singleButton,
			ConfirmCallback callback) {
		super(ctx);

		titleText = title;
		messageText = message;
		this.okText = okText;
		this.cancelText = cancelText;
		this.callback = callback;
		this.singleButton = singleButton;

		setupWindow();
	}

	private void setupWindow() {

		setTitle(titleText);
		setMessage(messageText);
		if (!singleButton) {
			// setButton fills the positive slot (button1) with the cancel text, and setButton2
			// fills the negative slot (button2) with the ok text; in single-button mode only the
			// ok button has text.
			setButton(cancelText, new CancelClickListener(this));
		}
		setButton2(okText, new ConfirmClickListener(this));
	}

	public static void show(Context ctx, String title, String message,
			String okText, ConfirmCallback callback) {
		// 显示一个按钮的对话框

		ConfirmDialog dialog = new ConfirmDialog(ctx, title, message, okText,
				null, true, callback);
		dialog.show();
	}

	/**
	 * Covers cancel paths such as the back key; the buttons dismiss rather than cancel, so they do
	 * not reach this method.
	 */
	@Override
	public void cancel() {
		super.cancel();
		if (callback != null)
			callback.onCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public interface ConfirmCallback {
		void onConfirm();

		void onCancel();
	}
}
