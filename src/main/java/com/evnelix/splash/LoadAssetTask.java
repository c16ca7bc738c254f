/*
 * Background task that decodes the owner's asset into a Bitmap and then, back on the main thread,
 * shows it in the ImageView and notifies the listener. doInBackground runs loadBitmap off the main
 * thread. onPostExecute passes the result to applyBitmap, which reports onLoaded or onError.
 */
package com.evnelix.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evnelix.proxy.utils.MSLog;

import java.io.InputStream;

class LoadAssetTask extends AsyncTask {
	final AssetSplash owner;
	private final Activity activity;
	private final AnimatedSplash.Listener listener;
	private final ImageView imageView;

	LoadAssetTask(AssetSplash owner, Activity activity, AnimatedSplash.Listener listener, ImageView imageView) {

			this.owner = owner;
            this.activity = activity;
            this.listener = listener;
            this.imageView = imageView;
	}

	protected Bitmap loadBitmap(Object... objs) {
		Bitmap bitmap = null;
		InputStream in = null;
		// Any open or decode exception yields null, and BitmapFactory also returns null for
		// undecodable data; applyBitmap turns both cases into onError.
		try {
			in = activity.getAssets().open(owner.assetName);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			MSLog.e("load asset splash failed : " + owner.assetName + " "
					+ e.toString());
		} finally {
			// Errors on close are ignored so they cannot discard a bitmap that has already been
			// decoded.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	protected void applyBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			listener.onError();
		} else {
			imageView.setImageBitmap(bitmap);
			listener.onLoaded();
		}
	}

	@Override
	protected Object doInBackground(Object... objs) {
		return loadBitmap(objs);
	}

	@Override
	protected void onPostExecute(Object obj) {
		applyBitmap((Bitmap)obj);
	}
}
