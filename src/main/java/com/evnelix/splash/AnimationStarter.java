package com.evnelix.splash;

import android.app.Activity;

/**
 * Bridges image loading to the fade: a loaded image starts AnimatedSplash.fadeIn with the stored
 * activity and callback, while a load error skips the animation and completes the step directly.
 */
class AnimationStarter implements AnimatedSplash.Listener {
	final AnimatedSplash owner;
    private final Activity activity;
    private final Callback callback;

    AnimationStarter(AnimatedSplash owner,
                     Activity activity, Callback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

	@Override
	public void onLoaded() {
		owner.fadeIn(activity, callback);
	}

	@Override
	public void onError() {
		callback.onDone();
	}
}
