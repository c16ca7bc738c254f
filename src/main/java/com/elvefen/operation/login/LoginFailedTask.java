/*
 * UI-thread task posted by notifyLoginFailed: it sends 1001 with empty user fields and channel
 * code -1.
 */
package com.elvefen.operation.login;

class LoginFailedTask implements Runnable {
    final LoginTemplate owner;

    LoginFailedTask(LoginTemplate loginTemplate) {
        owner = loginTemplate;
    }

    @Override
    public void run() {
        owner.loginListener.onLoginResult(1001, LoginTemplate.getChannelKey(), "", "", -1, "", "");
    }
}
