/*
 * Fast-login dispatcher that LoginApi.startFastLogin posts to the UI thread. It tests the login
 * type against each handler in a fixed order, Landalia first, and starts only the first match. An
 * unmatched type does nothing, and the listener is never called.
 */
package com.elvefen.operation.login;

import android.content.Context;

final class FastLoginTask implements Runnable {
    final Context context;
    final String loginType;
    final LoginResultListener loginListener;

    FastLoginTask(String loginType, Context context, LoginResultListener loginListener) {
        this.loginType = loginType;
        this.context = context;
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        // loginType must be non-null, because isSupportLogin calls equalsIgnoreCase on it before
        // any channel key is compared.
        if (LandaliaLogin.isSupportLogin(loginType)) {
            new LandaliaLogin().fastLogin(context, loginType, loginListener);
        } else if (loginType.equals(ChannelLoginX.getChannelKey())) {
            new ChannelLoginX().login(context, loginListener);
        } else if (loginType.equals(ChannelLoginY.getChannelKey())) {
            new ChannelLoginY().login(context, loginListener);
        } else if (loginType.equals(ChannelLoginU.getChannelKey())) {
            new ChannelLoginU().fastLogin(context, loginListener);
        } else if (loginType.equals(ChannelLoginW.getChannelKey())) {
            new ChannelLoginW().fastLogin(context, loginListener);
        } else if (loginType.equals(ChannelLoginV.getChannelKey())) {
            new ChannelLoginV().fastLogin(context, loginListener);
        }
    }
}
