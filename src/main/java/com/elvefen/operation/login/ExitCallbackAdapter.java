/*
 * Adapts the proxy SDK's exit callback to LoginCallback, forwarding only onExit and only when a
 * callback was supplied.
 */
package com.elvefen.operation.login;

import com.evnelix.proxy.IMSExitCallBack;

final class ExitCallbackAdapter implements IMSExitCallBack {
    final LoginCallback callback;

    ExitCallbackAdapter(LoginCallback loginCallback) {
        callback = loginCallback;
    }

    @Override
    public void onNo3rdExiterProvide() {
    }

    @Override
    public void onExit() {
        if (callback != null) {
            callback.onExit();
        }
    }
}
