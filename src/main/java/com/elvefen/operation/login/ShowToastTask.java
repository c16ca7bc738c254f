package com.elvefen.operation.login;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
    final String message;

    ShowToastTask(String str) {
        message = str;
    }

    @Override
    public void run() {
        Toast.makeText(LoginTemplate.context, message, 1).show();
    }
}
