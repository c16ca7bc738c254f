/*
 * Exit outcome callback: either the exit proceeded or no exit path exists.
 */
package com.elvefen.operation.login;

public interface LoginCallback {
    void onExit();
    void onExitUnsupported();
}
