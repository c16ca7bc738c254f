package com.evnelix.proxy;

import android.content.Context;

/**
 * A wrapper that finds its channel component once, from initSdk.
 */
public interface IMSComponent {
	/**
	 * The implementations here catch and log lookup failures instead of throwing from init.
	 */
	public void init(Context context);
}
