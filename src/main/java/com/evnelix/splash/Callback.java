/*
 * Completion signal passed between splash steps and the chain that runs them.
 */
package com.evnelix.splash;

public interface Callback {
	public void onDone();
}
