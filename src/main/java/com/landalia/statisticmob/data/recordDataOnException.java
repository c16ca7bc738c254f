package com.landalia.statisticmob.data;

/**
 * An exception trace and how often it occurred; the SQL and the upload split on its tag.
 */
public class recordDataOnException extends recordDataBase
{
	public recordDataOnException() {
		setTag("onException");
	}

	public void setException(String exception) {
		setField("exception", exception);
	}

	public void setOccurrence(int occurrence) {
		setField("occurrence", String.valueOf(occurrence));
	}

	/** Read back from data, so it works on a stored record's data; 0 when never set. */
	public int getOccurrence() {
		try {
			// An unset occurrence reads as null, and parseInt throws on null, so the result is 0.
			return Integer.parseInt(getField("occurrence"));
		} catch (Exception e) {
			return 0;
		}
	}
}
