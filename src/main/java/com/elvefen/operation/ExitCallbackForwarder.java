/*
 * Passes the exit outcome to native code: 1 from onExit, 0 from onExitUnsupported.
 */
package com.elvefen.operation;

import com.elvefen.operation.login.LoginCallback;

final class ExitCallbackForwarder implements LoginCallback {
	@Override
	public void onExit() {
		OpSDK.nativeExitCallback(1);
	}

	@Override
	public void onExitUnsupported() {
		OpSDK.nativeExitCallback(0);
	}
}
