// Stand-in for Umeng's C++ analytics helper; see the class comment.
package com.umeng.mobclickcpp;

import android.content.Context;

/**
 * Stand-in for Umeng's C++ analytics helper (not served by any registry): init keeps the context
 * the native analytics calls report against.
 */
public class MobClickCppHelper {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return mContext;
    }
}
