/*
 * Splash step that shows a drawable resource. The image is set synchronously on the calling thread
 * and onLoaded fires immediately, so the fade starts within run.
 */
package com.evnelix.splash;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ResourceSplash extends AnimatedSplash {
	private int imageResId;

	public ResourceSplash(RelativeLayout root, ImageView imageView,
			int resourceId) {
		super(root, imageView);
		imageResId = resourceId;
	}

	@Override
	protected void loadImage(Activity activity, ImageView imageView,
			Listener listener) {
		imageView.setImageResource(imageResId);
		listener.onLoaded();
	}
}
