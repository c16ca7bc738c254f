/*
 * Base for a single database operation. The caller injects the open database through
 * setSQLiteDatabase and then calls run, which works only through that handle.
 */
package com.landalia.statisticmob.io;

import android.database.sqlite.SQLiteDatabase;

public abstract class OperateTable implements Runnable {

	protected SQLiteDatabase sqlite;
	
	protected void setSQLiteDatabase(SQLiteDatabase sdb)
	{
		 sqlite=sdb;
	}

	@Override
	public abstract void run();
}
