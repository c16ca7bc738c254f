/*
 * Posted by notifyPayCancelled; it reports 1002 with an empty message to the owner's pay listener.
 */
package com.elvefen.operation.login;

class PayCancelledTask implements Runnable {
    final LoginTemplate owner;

    PayCancelledTask(LoginTemplate loginTemplate) {
        owner = loginTemplate;
    }

    @Override
    public void run() {
        owner.payListener.onPayResult(1002, "");
    }
}
