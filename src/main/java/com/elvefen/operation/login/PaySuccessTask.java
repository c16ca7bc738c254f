/*
 * Posted by notifyPaySuccess on the UI thread; it reports 1000 with the paid order id to
 * payListener.
 */
package com.elvefen.operation.login;

class PaySuccessTask implements Runnable {
    final String cpOrderId;
    final LoginTemplate owner;

    PaySuccessTask(LoginTemplate loginTemplate, String cpOrderId) {
        owner = loginTemplate;
        this.cpOrderId = cpOrderId;
    }

    @Override
    public void run() {
        owner.payListener.onPayResult(1000, cpOrderId);
    }
}
