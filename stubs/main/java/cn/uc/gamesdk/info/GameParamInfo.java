// Stand-in for the UC game SDK (cn.uc.gamesdk); see UCGameSDK.
package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK's game parameters given at init (the UC SDK is not served by any
 * registry).
 */
public class GameParamInfo {
	private int cpId;
	private int gameId;
	private FeatureSwitch featureSwitch;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		this.featureSwitch = featureSwitch;
	}
}
