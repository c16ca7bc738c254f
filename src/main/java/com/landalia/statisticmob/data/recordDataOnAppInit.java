/*
 * A record tagged onAppInit, with no fields beyond the base columns.
 */
package com.landalia.statisticmob.data;

/**
 * The SDK started.
 */
public class recordDataOnAppInit extends recordDataBase
{
	public recordDataOnAppInit() {
		setTag("onAppInit");
	}
}
