/*
 * Holds one shared instance that creates a tracker from the class name in AgooSettings on first
 * request, starts it with the app key and secret, and sends fixed-form events through it. The
 * event method only sends once the tracker already exists, so a(Context) must have succeeded at
 * least once before any event goes out.
 */
package org.android.agoo.e;

import android.content.Context;
import android.text.TextUtils;

import org.android.AgooSettings;

public class b {

    /**
     * Null until a(Context) builds and starts a tracker; volatile because the event method reads
     * it without the lock that guards creation.
     */
    private volatile  a tracker = null;

    private final static b instance = new b();

    public static b a() {
        return instance;
    }

    private b() {
    }


    /**
     * Creates the instance lazily from AgooSettings.trackerClassName; yields null when that
     * name is empty or when the key or secret is missing.
     */
    public synchronized final a a(Context context) throws Throwable {
        if (tracker == null) {
            String className = AgooSettings.trackerClassName(context);
            if (!TextUtils.isEmpty(className)) {
                // If Class.forName or newInstance throws, the exception reaches the caller before
                // tracker is assigned, so it stays null and the next call tries again.
                Class<? extends a> type = (Class<? extends a>) Class.forName(className);
                tracker = type.newInstance();
                String appKey = AgooSettings.appKey(context);
                String appSecret = AgooSettings.appSecret(context);
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                    String appKeySecret = AgooSettings.appKeySecret(context);
                    tracker.start(context, appKey, appKeySecret, appSecret);
                }else{
                    // Drops the instance just built, so a later call starts over from the class
                    // name.
                    tracker = null;
                }
            }
        }
        return tracker;
    }


    /**
     * Sends nothing until a tracker exists, so this never triggers creation; a(context) then just
     * returns that tracker. Any Throwable, including one from commitEvent, is swallowed here.
     */
    public  final void a(Context context, Object userInfo, String... data) {
        try {
            if(tracker != null){
                String packageName = AgooSettings.packageName(context);
                a(context).commitEvent(273791437, "agoo_android_module", packageName, userInfo, data);
            }
        } catch (Throwable e) {
        }
    }


}
