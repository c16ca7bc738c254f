// Stand-in for the UC game SDK (cn.uc.gamesdk); see UCGameSDK.
package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK's login screen styles (the UC SDK is not served by any registry).
 */
public enum UCLoginFaceType {
	USE_STANDARD, USE_WIDGET
}
