package org.android.agoo.e;

import android.content.Context;
import android.text.TextUtils;

import org.android.a_2;

public class b {

    private volatile  a b = null;

    private final static b a = new b();

    public static b a() {
        return a;
    }

    private b() {
    }


    /**
     * Creates the instance lazily from the class name that a_2.g returns; yields null when that
     * name is empty or when the key or secret is missing.
     */
    public synchronized final a a(Context context) throws Throwable {
        if (b == null) {
            String packageName = a_2.g(context);
            if (!TextUtils.isEmpty(packageName)) {
                Class<? extends a> type = (Class<? extends a>) Class.forName(packageName);
                b = type.newInstance();
                String appKey = a_2.b(context);
                String appSecret = a_2.c(context);
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                    String appKeySecret = a_2.d(context);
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
                String packageName = a_2.e(context);
                a(context).commitEvent(273791437, "agoo_android_module", packageName, userInfo, data);
            }
        } catch (Throwable e) {
        }
    }


}
