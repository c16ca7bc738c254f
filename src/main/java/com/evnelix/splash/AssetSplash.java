/*
 * Splash step whose image is decoded from a named asset file by a LoadAssetTask off the main
 * thread. The task reports success or failure to the listener passed to loadImage.
 */
package com.evnelix.splash;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AssetSplash extends AnimatedSplash {

	String assetName;

	public AssetSplash(RelativeLayout root, ImageView imageView, String asset) {
		super(root, imageView);
		assetName = asset;
	}

	@Override
	protected void loadImage(Activity activity, ImageView imageView,
			Listener listener) {
		new LoadAssetTask(this, activity, listener, imageView).execute(assetName);
	}

}
