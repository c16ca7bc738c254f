/*
 * One unit of the splash sequence; it must call callback.onDone for the chain to advance.
 */
package com.evnelix.splash;

import android.app.Activity;

public interface Step {
	void run(final Activity activity, final Callback callback);
}
