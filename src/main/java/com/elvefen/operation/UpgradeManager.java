/*
 * Runs the in-app upgrade. startUpgrade stores the URL, version and context, sets the upgrading
 * flag and shows a confirm dialog. Confirming leads to downloadOrInstall. If a non-empty APK at
 * getApkPath is already signed like the installed app, it is installed. Otherwise any file there
 * is deleted and DownloadManager fetches a new one to that path. queryDownloadStatus installs the
 * APK once the enqueued download reports success, and installApk checks the signature again before
 * opening the installer.
 */
package com.elvefen.operation;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.elvefen.operation.dialog.ConfirmDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpgradeManager {

	/**
	 * The id returned by enqueue, which queryDownloadStatus uses to find this download.
	 */
	static long downloadId;
	private static boolean upgrading = false;
	static String downloadUrl = "";
	/**
	 * Kept by startUpgrade; downloadOrInstall builds the download title with it instead of its own
	 * parameter.
	 */
	private static Context context;
	/**
	 * Part of the APK file name; null until startUpgrade runs.
	 */
	static String upgradeVersion;

	/**
	 * One shared receiver, registered each time a download is enqueued.
	 */
	private static BroadcastReceiver downloadReceiver = new DownloadReceiver();

	public static void startUpgrade(String url, String version, Context ctx) {
		downloadUrl = url;
		upgradeVersion = version;
		upgrading = true;
		context = ctx;

		ConfirmDialog.show(ctx,
				ctx.getResources().getString(
						ResourceIds
								.getStringId("ggsop_upgrade_hint_title")),
				ctx.getResources().getString(
						ResourceIds
								.getStringId("ggsop_upgrade_hint_message")),
				ctx.getResources().getString(
						ResourceIds
								.getStringId("ggsop_upgrade_hint_button")),
				new UpgradeDialogCallback(ctx));
	}

	/**
	 * After startUpgrade, the first call returns true and every later call returns false.
	 */
	public static boolean consumeUpgradeFlag() {
		boolean ret = upgrading;
		upgrading = false;
		return ret;
	}

	/**
	 * False for a null path, a missing file, a zero-length file or any exception.
	 */
	private static boolean isFileNonEmpty(String path) {
		boolean result = false;
		try {
			if (path != null) {
				File file = new File(path);
				if (file.exists() && file.length() != 0) {
					result = true;
				}
			}
		} catch (Exception e) {

		}
		return result;
	}

	static void openStorePage(Context context) {
		String marketUrl = "market://details?id=" + context.getPackageName();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(marketUrl));
		context.startActivity(i);
	}

	static void downloadOrInstall(Context context) {
		String apkPath = getApkPath(context);

		// A partial, empty or differently signed file goes to the download branch.
		if (isFileNonEmpty(apkPath) && isSignedLikeInstalledApp(context, apkPath)) {
			installApk(context);
		} else {
			// A file that failed the checks is removed before it is downloaded again.
			File staleApk = new File(apkPath);
			if (staleApk.exists()) {
				staleApk.delete();
			}
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(downloadUrl);
			Request request = new Request(uri);
			// Allows mobile data and Wi-Fi, but not roaming.
			request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);

			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The MIME type comes from the URL's extension and is null when the URL has none.
			String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
							.getFileExtensionFromUrl(downloadUrl));
			request.setMimeType(mimeString);

			request.setVisibleInDownloadsUi(true);

			// Must match getApkPath. For example, package com.elvefen.leidian2 with version 1.2 gives
			// download/com.elvefen.leidian2_1.2.apk on external storage.
			request.setDestinationInExternalPublicDir("/download/",
					context.getPackageName() + "_" + upgradeVersion + ".apk");

			request.setTitle(UpgradeManager.context
					.getResources()
					.getString(
							ResourceIds
									.getStringId("ggsop_upgrade_download_package"))
					+ getAppLabel(context));

			IntentFilter intentFilter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// Registered before enqueue, so a completion broadcast cannot arrive before the
			// receiver is listening.
			context.registerReceiver(downloadReceiver, intentFilter);

			downloadId = downloadManager.enqueue(request);
		}
	}

	/**
	 * Only a successful status leads to an install; other statuses are ignored. The cursor is
	 * closed in every case.
	 */
	static void queryDownloadStatus(Context context) {
		Logger.logDebug("UpgradeApi", "queryDownloadStatus");
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = manager.query(query);
		if (c != null && c.moveToFirst()) {
			int status = c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_SUCCESSFUL:
				installApk(context);
				break;
			default:

			}
		}
		if (c != null) {
			c.close();
		}
	}

	/**
	 * True only when the archive has the app's own package name and the same set of signatures as
	 * the installed app, compared in any order; any exception gives false.
	 */
	private static boolean isSignedLikeInstalledApp(Context context, String path) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path,
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed == null || installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The signature is checked again because this is also reached after a download; a mismatching
	 * file is deleted and nothing is installed.
	 */
	private static void installApk(Context context) {
		String apkPath = getApkPath(context);
		if (!isSignedLikeInstalledApp(context, apkPath)) {
			new File(apkPath).delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + getApkPath(context)),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * The path depends on upgradeVersion; before startUpgrade it is null, and the name ends in
	 * "_null.apk".
	 */
	private static String getApkPath(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/download/" + context.getPackageName() + "_"
				+ upgradeVersion + ".apk";
	}

	/**
	 * Looks the label up through the application context's PackageManager.
	 */
	private static String getAppLabel(Context context) {
		ApplicationInfo applicationInfo = null;
		PackageManager applicationManager = null;
		try {
			applicationManager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = applicationManager.getApplicationInfo(context
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		String applicationName = (String) applicationManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}
}
