/*
 * Posted by notifyPayFailed; it reports 1001 and an empty message to payListener.
 */
package com.elvefen.operation.login;

class PayFailedTask implements Runnable {
    final LoginTemplate owner;

    PayFailedTask(LoginTemplate loginTemplate) {
        owner = loginTemplate;
    }

    @Override
    public void run() {
        owner.payListener.onPayResult(1001, "");
    }
}
