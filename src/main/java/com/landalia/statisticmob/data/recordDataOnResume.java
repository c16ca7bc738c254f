package com.landalia.statisticmob.data;

/**
 * Start of a page in a session.
 */
public class recordDataOnResume extends recordDataBase
{
	public recordDataOnResume() {
		// The tag marks a page start; there are no fields.
		setTag("onResume");
	}
}
