package org.android.agoo.e;

import android.content.Context;

/**
 * The event tracker b creates by the class name in the settings (AgooSettings); it needs a public
 * no-argument constructor.
 */
public abstract class a {

    /**
     * The three secrets arrive in this order, which differs from AgooSettings' order.
     */
    public abstract void start(Context context, String appKey, String appKeySecret, String appSecret);

    /**
     * data is varargs, so callers may pass any number of trailing strings, including none.
     */
    public abstract void commitEvent(int eventId, String module, String packageName, Object userInfo, String... data);
}
