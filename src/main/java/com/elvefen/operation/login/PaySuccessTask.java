package com.elvefen.operation.login;

class PaySuccessTask implements Runnable {
    final String cpOrderId;
    final LoginTemplate owner;

    PaySuccessTask(LoginTemplate loginTemplate, String str) {
        owner = loginTemplate;
        cpOrderId = str;
    }

    @Override
    public void run() {
        owner.payListener.onPayResult(1000, cpOrderId);
    }
}
