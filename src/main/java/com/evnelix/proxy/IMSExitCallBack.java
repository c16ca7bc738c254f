/*
 * Callback through which an exiter reports how an exit request ended.
 */
package com.evnelix.proxy;

public interface IMSExitCallBack {
	public void onNo3rdExiterProvide();

	public void onExit();
}
