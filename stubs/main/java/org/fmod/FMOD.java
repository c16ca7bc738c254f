// Stand-in for the FMOD audio library; see the class comment.
package org.fmod;

import android.content.Context;

/**
 * Stand-in for the FMOD audio library's Java side (not served by any registry): init keeps the
 * context the native audio engine works with, close lets it go.
 */
public class FMOD {
    private static Context gContext;

    public static void init(Context context) {
        gContext = context;
    }

    public static void close() {
        gContext = null;
    }

    /** Whether init has run and close has not. */
    public static boolean checkInit() {
        return gContext != null;
    }
}
