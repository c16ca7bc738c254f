/*
 * Shows a one-button notice asking the user to install WeChat; the button has no further effect.
 */
package com.elvefen.operation;

import com.elvefen.operation.dialog.ConfirmDialog;

final class WeChatInstallPrompt implements Runnable {
	@Override
	public void run() {
		ConfirmDialog.show(OpSDK.mContext, "友情提醒!", "请先安装微信!", "我知道了",
				new NoOpDialogCallback(this));
	}
}
