package org.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Agoo settings, read from the application's meta-data in the manifest; a missing entry reads as
 * "".
 */
public class AgooSettings {

    /** Class name of the tracker (an org.android.agoo.e.a). */
    public static String trackerClassName(Context context) {
        return meta(context, "agoo_tracker");
    }

    /** App key. */
    public static String appKey(Context context) {
        return meta(context, "agoo_app_key");
    }

    /** App secret. */
    public static String appSecret(Context context) {
        return meta(context, "agoo_app_secret");
    }

    /** App key secret. */
    public static String appKeySecret(Context context) {
        return meta(context, "agoo_app_key_secret");
    }

    /** Package name sent with each event. */
    public static String packageName(Context context) {
        return context.getPackageName();
    }

    private static String meta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // A missing meta-data bundle and a missing entry both read as "".
            Object value = data == null ? null : data.get(name);
            // toString keeps non-string entries usable, so a numeric meta-data value of 123 comes
            // back as "123".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package also reads as "".
            return "";
        }
    }
}
