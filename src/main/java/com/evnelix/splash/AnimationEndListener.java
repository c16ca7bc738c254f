package com.evnelix.splash;

import android.view.View;
import android.view.animation.Animation;

import com.evnelix.proxy.utils.MSLog;

 /**
  * Listener attached by AnimatedSplash.fadeIn. When the fade-in/fade-out set ends, it hides the
  * splash view and completes the step through its callback; start and repeat events are only
  * logged.
  */
 class AnimationEndListener implements Animation.AnimationListener {
    final AnimatedSplash owner;
    private final Callback callback;

    AnimationEndListener(AnimatedSplash owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	MSLog.d("onAnimationEnd");
        // Hidden because an AlphaAnimation without fillAfter restores full opacity once it ends.
        owner.view.setVisibility(View.INVISIBLE);
        callback.onDone();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    	MSLog.d("onAnimationRepeat");
    }

    @Override
    public void onAnimationStart(Animation animation) {
    	MSLog.d("onAnimationStart");
    }
}
