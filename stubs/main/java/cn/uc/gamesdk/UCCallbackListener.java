// Stand-in for the UC game SDK (cn.uc.gamesdk); see UCGameSDK.
package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK's result listener (the UC SDK is not served by any registry).
 */
public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
