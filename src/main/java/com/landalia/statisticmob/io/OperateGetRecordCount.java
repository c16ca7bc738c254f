/*
 * Counts the rows in the record table with a single count(rId) query. getCount returns 0 if the
 * query fails or run has not been executed.
 */
package com.landalia.statisticmob.io;

import android.database.Cursor;

import com.landalia.statisticmob.global.LandaliaLog;

public class OperateGetRecordCount extends OperateTable {
	
	int mcount=0;
	
	@Override
	public void run() 
	{
		Cursor cusor=null;
		
		try {
			cusor = sqlite.query(TableDef.TABLE_NAME,new String[]{"count("+TableDef.FIElD_RID+") AS 'c'"}, null, null,
					null, null, null);
			
			// An aggregate query yields one row, so moveToFirst succeeds whenever the query itself
			// does.
			cusor.moveToFirst();
			
			mcount=cusor.getInt(0);
			
		} catch (Exception e) {

			LandaliaLog.v("get count error!");
			LandaliaLog.d(e.toString());
		} finally {
			if (cusor != null) {
				cusor.close();
			}
		}
		
	}

	int getCount(){
		return mcount;
	}
}
