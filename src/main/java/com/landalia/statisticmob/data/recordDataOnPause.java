package com.landalia.statisticmob.data;

/**
 * End of the last page of a session, stamped with the time of its pause.
 */
public class recordDataOnPause extends recordDataBase
{
	public recordDataOnPause() {
		// The tag marks the pause; the record keeps no other field.
		setTag("onPause");
	}
}
