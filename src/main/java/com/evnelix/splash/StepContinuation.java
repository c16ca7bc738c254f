/*
 * Callback given to the step at index, whose onDone resumes the chain at index + 1. For example,
 * with two steps, finishing step 0 runs step 1, and finishing step 1 reaches the chain's final
 * callback.
 */
package com.evnelix.splash;

import android.app.Activity;

class StepContinuation implements Callback {
	final StepChain chain;
    private final Activity activity;
    private final Callback callback;
    private final int index;

    StepContinuation(
    		StepChain chain, Activity activity, Callback callback, int index) {
        this.chain = chain;
        this.activity = activity;
        this.callback = callback;
        this.index = index;
    }

	@Override
	public void onDone() {
		chain.runFrom(activity, callback, index + 1);
	}
}
