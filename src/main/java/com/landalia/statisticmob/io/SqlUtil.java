/*
 * Static entry point to the record store. Each public call wraps one operation object, opens the
 * database, runs the operation and closes the database again. Writes run inside a transaction that
 * commits only if the operation finishes without throwing; reads run without one. createDataBase
 * must be called first. Before that the helper is null, every operation fails into the logged
 * catch, and the calls return null, -1 or 0.
 */
package com.landalia.statisticmob.io;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.landalia.statisticmob.data.bodyData;
import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.global.LandaliaLog;

public class SqlUtil 
{
	private  static DataBaseHelper mDataBaseHelper;
	
	private  static  DataBaseHelper  getDataBase()
	{
		return mDataBaseHelper;
	}

	/**
	 * This method is not synchronized itself, but both of its callers are, which keeps writes from
	 * overlapping.
	 */
	private  static void operateTableByWrite(OperateTable operate) {
		SQLiteDatabase sqlite = null;
		
		try {
			sqlite = getDataBase().getWritableDatabase();

			sqlite.beginTransaction();

			operate.setSQLiteDatabase(sqlite);

			operate.run();

			sqlite.setTransactionSuccessful();

			sqlite.endTransaction();

		} catch (Exception e) {

			LandaliaLog.v("write table error!");
		} finally {
			
			if (sqlite != null) {
				// run threw: roll the open transaction back before closing
				if (sqlite.inTransaction())
					sqlite.endTransaction();
				sqlite.close();
			}
		}
	}

	private synchronized static void operateTableByRead(OperateTable operate) {
		SQLiteDatabase sqlite = null;
		try {
			// The database is closed after every read, so the operation must finish using it
			// inside run.
			sqlite = getDataBase().getReadableDatabase();

			operate.setSQLiteDatabase(sqlite);

			operate.run();

		} catch (Exception e) {

			LandaliaLog.v("read table error!");
		} finally {
			if (sqlite != null) {
				sqlite.close();

			}
		}
	}
	
	public synchronized static bodyData getRecords(String conditions){
		OperateReadRecords orr = new OperateReadRecords(conditions);

		operateTableByRead(orr);

		return orr.getRecords();
	}

	public static void createDataBase(Context context) 
	{
		// Only the first call creates the helper, and later contexts are ignored. Constructing the
		// helper does not open the file; that happens on the first read or write.
		if (mDataBaseHelper == null) 
		{
			try 
			{
				mDataBaseHelper = new DataBaseHelper(context);
			} catch (Exception ex) 
			{
				LandaliaLog.v(ex.toString());
			}
		}

	}

	public synchronized static long insertRecord(recordDataBase rdb) 
	{
		long ret=-1;
		if (rdb != null) 
		{
			LandaliaLog.d("insert :"+rdb.getSid()+","+rdb.getTag());
			OperateInsert oi = new OperateInsert(rdb);

			operateTableByWrite(oi);
			
			ret=oi.getRet();
			
		}
		
		return ret;

	}

	public synchronized static bodyData getRecords() {
		OperateReadRecords orr = new OperateReadRecords();

		operateTableByRead(orr);

		return orr.getRecords();
	}
	
	
	public synchronized static void delRecords(bodyData bd) 
	{
		if (bd != null) 
		{
			OperateDelete od = new OperateDelete(bd);

			operateTableByWrite(od);
			
			// The batch is emptied even if the delete failed, since write errors are only logged.
			bd.clear();

		}
	}
	
	public synchronized static int getRecordCount() {
		OperateGetRecordCount ogrc = new OperateGetRecordCount();

		operateTableByRead(ogrc);

		return ogrc.getCount();
	}

	
}
