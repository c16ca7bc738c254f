/*
 * A record tagged onAppExit, with no fields beyond the base columns.
 */
package com.landalia.statisticmob.data;

/**
 * The game left.
 */
public class recordDataOnAppExit extends recordDataBase
{
	public recordDataOnAppExit() {
		setTag("onAppExit");
	}
}
