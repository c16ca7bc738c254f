/*
 * Turns a completion signal into a call to the owner's onStepsDone.
 */
package com.evnelix.splash;

class CallbackAdapter implements Callback {
	final StepHost owner;

	CallbackAdapter(StepHost owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		owner.onStepsDone();
	}
}
