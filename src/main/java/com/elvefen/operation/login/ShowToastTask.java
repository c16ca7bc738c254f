/*
 * Shows a long toast using the shared LoginTemplate context; showToast posts it to run on the UI
 * thread.
 */
package com.elvefen.operation.login;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
    final String message;

    ShowToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(LoginTemplate.context, message, Toast.LENGTH_LONG).show();
    }
}
