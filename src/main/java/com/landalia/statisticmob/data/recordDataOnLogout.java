/*
 * Records a logout under the tag onLogout, with the user id kept under userid.
 */
package com.landalia.statisticmob.data;

/**
 * A user logged out.
 */
public class recordDataOnLogout extends recordDataBase
{
	public recordDataOnLogout() {
		setTag("onLogout");
	}

	public void setUserId(String userId) {
		setField("userid", userId);
	}
}
