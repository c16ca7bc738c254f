package com.evnelix.proxy.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class MSAssetUtil {

	/**
	 * Opens a file under the app's assets; the caller closes the stream.
	 */
	public static InputStream open(Context context, String path) throws IOException {
		// path is relative to the assets root, e.g. "mssdk/ms_modules.xml"; a missing file throws
		// IOException.
		return context.getAssets().open(path);
	}
}
