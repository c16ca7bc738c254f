/*
 * Receives pay outcomes: 1000 for success, 1001 for failure and 1002 for cancellation.
 */
package com.elvefen.operation.login;

public interface PayResultListener {
	void onPayResult(int result, String msg);
}
