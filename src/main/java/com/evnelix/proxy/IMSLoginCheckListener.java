package com.evnelix.proxy;

/**
 * Result of MSLoginChecker.checkLogin, delivered on the main thread.
 */
public interface IMSLoginCheckListener {
	/**
	 * Runs on the main thread, so long work here blocks the UI.
	 */
	public void checkSuccess(String data);

	public void checkFail(String msg);
}
