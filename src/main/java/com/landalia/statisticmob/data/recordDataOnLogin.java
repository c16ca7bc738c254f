/*
 * Records a login: the constructor tags it onLogin and the setters store the user id and the
 * result.
 */
package com.landalia.statisticmob.data;

/**
 * A login and its result.
 */
public class recordDataOnLogin extends recordDataBase
{
	public recordDataOnLogin() {
		setTag("onLogin");
	}

	public void setUserId(String userId) {
		setField("userid", userId);
	}

	public void setLoginResult(String loginResult) {
		setField("result", loginResult);
	}
}
