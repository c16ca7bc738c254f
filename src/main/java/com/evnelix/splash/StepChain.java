/*
 * Runs its steps one at a time in insertion order. Each step gets a StepContinuation that restarts
 * runFrom at the next index. The outer callback fires after the last step, or at once for an empty
 * list.
 */
package com.evnelix.splash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class StepChain {
	private List<Step> steps = new ArrayList<Step>();

	final void runFrom(Activity activity, Callback callback, int index) {
		if (index >= steps.size()) {
			callback.onDone();
		} else {
		    Step step = steps.get(index);
			step.run(activity, new StepContinuation(this, activity, callback,
					index));
		}
	}

	public void run(Activity activity, Callback callback) {
		runFrom(activity, callback, 0);
	}

	public void addStep(Step step) {
		steps.add(step);
	}
}
