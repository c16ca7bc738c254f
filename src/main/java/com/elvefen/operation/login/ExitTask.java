/*
 * Runs on the UI thread after LoginApi.exit posts it, and takes one exit path: ChannelLoginW's
 * exit if it reports one, else the Landalia SDK exit when its params enable it, else it tells the
 * callback that exit is unsupported. With a null callback and no exit path, nothing happens.
 */
package com.elvefen.operation.login;

import android.content.Context;

final class ExitTask implements Runnable {
    final Context context;
    final LoginCallback exitCallback;

    ExitTask(Context context, LoginCallback loginCallback) {
        this.context = context;
        exitCallback = loginCallback;
    }

    @Override
    public void run() {
        if (ChannelLoginW.isExitAvailable()) {
            ChannelLoginW.exit(context, exitCallback);
        } else if (LandaliaLogin.shouldShowExitDialog()) {
            LandaliaLogin.exit(context, exitCallback);
        } else if (exitCallback != null) {
            exitCallback.onExitUnsupported();
        }
    }
}
