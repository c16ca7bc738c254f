package org.android.agoo.e;

import android.content.Context;
import android.text.TextUtils;

import org.android.AgooSettings;

public class b {

    private volatile  a b = null;

    private final static b a = new b();

    public static b a() {
        return a;
    }

    private b() {
    }


    /**
     * Creates the instance lazily from AgooSettings.trackerClassName; yields null when that
     * name is empty or when the key or secret is missing.
     */
    public synchronized final a a(Context context) throws Throwable {
        if (b == null) {
            String packageName = AgooSettings.trackerClassName(context);
            if (!TextUtils.isEmpty(packageName)) {
                Class<? extends a> type = (Class<? extends a>) Class.forName(packageName);
                b = type.newInstance();
                String appKey = AgooSettings.appKey(context);
                String appSecret = AgooSettings.appSecret(context);
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                    String appKeySecret = AgooSettings.appKeySecret(context);
                    b.start(context, appKey, appKeySecret, appSecret);
                }else{
                    // Clears the new instance so a later call retries instead of keeping one that
                    // never had start called.
                    b = null;
                }
            }
        }
        return b;
    }


    public  final void a(Context context, Object userInfo, String... data) {
        try {
            // Events are dropped until a(Context) has set up an instance; every Throwable is
            // swallowed.
            if(b != null){
                String packageName = AgooSettings.packageName(context);
                a(context).commitEvent(273791437, "agoo_android_module", packageName, userInfo, data);
            }
        } catch (Throwable e) {
        }
    }


}
