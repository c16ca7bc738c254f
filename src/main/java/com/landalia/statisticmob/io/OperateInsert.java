/*
 * Inserts one record's sId, RecTime, Tag, page and data as a new row. SQLite assigns the
 * autoincrement rId, which getRet exposes after run.
 */
package com.landalia.statisticmob.io;

import android.content.ContentValues;

import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.global.LandaliaLog;

public class OperateInsert extends OperateTable 
{

	private recordDataBase mRdb;
	
	/**
	 * -1 means not inserted. It stays -1 when the record is null or run never executes, and
	 * SQLiteDatabase.insert also returns -1 on error.
	 */
	private long ret=-1;

	public OperateInsert(recordDataBase rdb) {
		mRdb = rdb;
		
		ret=-1;
	}

	public long getRet() {
		return ret;
	}

	@Override
	public void run() 
	{
		if (mRdb != null) 
		{
			ContentValues cvs = new ContentValues();

			cvs.put(TableDef.FIElD_SID, mRdb.getSid());

			cvs.put(TableDef.FIElD_RT, mRdb.getRecTime());

			cvs.put(TableDef.FIElD_TAG, mRdb.getTag());
			
			cvs.put(TableDef.FIElD_PAGE, mRdb.getPage());
			
			cvs.put(TableDef.FIElD_DATA, mRdb.getData());
			
			long id=sqlite.insert(TableDef.TABLE_NAME, null, cvs);
			
			LandaliaLog.d("insert id="+id);
			
			ret=id;
		}
	}

}
