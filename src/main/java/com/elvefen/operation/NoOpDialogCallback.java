/*
 * Dialog callback that ignores both buttons, so dismissing the WeChat install notice has no
 * further effect.
 */
package com.elvefen.operation;

import com.elvefen.operation.dialog.ConfirmDialog;

class NoOpDialogCallback implements ConfirmDialog.ConfirmCallback {
	final WeChatInstallPrompt prompt;

	NoOpDialogCallback(WeChatInstallPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
	}
}
