package com.landalia.statisticmob.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of records, as read from the database and sent in one upload.
 */
public class bodyData
{
	/**
	 * getLsRecords returns this very list, so a caller's changes to it change the batch.
	 */
	private final List<recordDataBase> lsRecords = new ArrayList<recordDataBase>();

	public List<recordDataBase> getLsRecords() {
		return lsRecords;
	}

	public void addRecord(recordDataBase record) {
		lsRecords.add(record);
	}

	public int size() {
		return lsRecords.size();
	}

	public void clear() {
		lsRecords.clear();
	}

	/** &lt;body&gt; with each record's &lt;record&gt; &lt;/body&gt;. */
	public String serialize() {
		// An empty batch gives "<body></body>".
		StringBuilder sb = new StringBuilder("<body>");
		for (recordDataBase r : lsRecords)
			sb.append(r.serialize());
		return sb.append("</body>").toString();
	}
}
