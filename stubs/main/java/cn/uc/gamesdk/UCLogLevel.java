// Stand-in for the UC game SDK (cn.uc.gamesdk); see UCGameSDK.
package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK's log levels (the UC SDK is not served by any registry).
 */
public enum UCLogLevel {
	ERROR, WARN, DEBUG
}
