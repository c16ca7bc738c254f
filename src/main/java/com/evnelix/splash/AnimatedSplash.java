/*
 * Base splash step that loads an image through a subclass, then fades the root view in and out and
 * signals the step callback. run hands loadImage an AnimationStarter listener: onLoaded starts
 * fadeIn, and onError ends the step at once. The fade's end listener hides the view and then calls
 * the callback.
 */
package com.evnelix.splash;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evnelix.proxy.utils.MSLog;

public abstract class AnimatedSplash implements Step {

	/**
	 * Package-visible so that AnimationEndListener can hide it when the fade ends.
	 */
	View view;

	private ImageView imageView;

	public AnimatedSplash(View rootView, ImageView imageV) {
		view = rootView;
		imageView = imageV;
	}

	public interface Listener {
		void onLoaded();

		void onError();
	}

	protected abstract void loadImage(Activity activity, ImageView imageView,
			Listener listener);

	@Override
	public void run(Activity activity, Callback callback) {
		loadImage(activity, imageView, new AnimationStarter(this,
				activity, callback));
	}

	public void fadeIn(Activity activity, Callback callback) {
		Animation animation = createAnimation();
		animation.setAnimationListener(new AnimationEndListener(this,
				callback));
		MSLog.d("startAnimation");
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Timeline: the view fades in over 0–1 s with deceleration, stays fully visible from 1–2 s and
	 * fades out over 2–3 s with acceleration. AnimationSet(false) keeps each child's own
	 * interpolator.
	 */
	private Animation createAnimation() {
		Animation fadeInAnim = new AlphaAnimation(0F, 1F);
		fadeInAnim.setInterpolator(new DecelerateInterpolator());
		fadeInAnim.setDuration(1L * 1000L);
		Animation fadeOutAnim = new AlphaAnimation(1F, 0F);
		fadeOutAnim.setInterpolator(new AccelerateInterpolator());
		fadeOutAnim.setStartOffset(2L * 1000L);
		fadeOutAnim.setDuration(1L * 1000L);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeInAnim);
		animationSet.addAnimation(fadeOutAnim);
		return animationSet;
	}
}
