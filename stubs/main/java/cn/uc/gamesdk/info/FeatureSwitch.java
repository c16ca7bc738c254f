// Stand-in for the UC game SDK (cn.uc.gamesdk); see UCGameSDK.
package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK's feature switches given at init (the UC SDK is not served by any
 * registry); the stand-in only keeps them.
 */
public class FeatureSwitch {
	private final boolean[] switches;

	public FeatureSwitch(boolean first, boolean second) {
		this.switches = new boolean[] { first, second };
	}
}
