package com.landalia.statisticmob.data;

import java.util.HashMap;

/**
 * A named event of the game with its parameters.
 */
public class recordDataOnEvent extends recordDataBase
{
	public recordDataOnEvent(String eventName, HashMap<String, String> params) {
		setTag("onEvent");
		setField("event", eventName);
		// Without params, data holds only the event element.
		if (params != null)
			setParams(params);
	}
}
