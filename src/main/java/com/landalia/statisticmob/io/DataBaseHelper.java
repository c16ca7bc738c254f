/*
 * Opens the SQLite file idata.db at schema version 1. On first creation it builds the single
 * record table and caps the database size. The columns come from TableDef: an autoincrementing
 * integer rId key, an integer RecTime, and VARCHAR sId, Tag, page and data.
 */
package com.landalia.statisticmob.io;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landalia.statisticmob.global.LandaliaLog;

public  class DataBaseHelper extends SQLiteOpenHelper {
	private final static String DataBaseName="idata.db";
	private final static int DataBaseVer=1;
	/**
	 * Size cap in bytes, 1 MiB by default (1024*1024 = 1048576). It is applied only in onCreate,
	 * so setDBSize must run before the database file is first created to have any effect.
	 */
	private static long dbSize=1024*1024;
	
	public final static void setDBSize(long size)
	{
		// Zero or negative sizes are ignored and the previous cap is kept.
		if(size>0)
		{
			dbSize=size;
		}
	}
	
	
	
	
	protected static String  getCreateDataBaseSql()
	  {
		  StringBuffer sql=new StringBuffer();
		      sql.append("CREATE TABLE ");
		      sql.append(TableDef.TABLE_NAME);
		      sql.append("(");
		      sql.append(TableDef.FIElD_RID);
		      sql.append("  INTEGER PRIMARY KEY autoincrement, ");
		      sql.append(TableDef.FIElD_SID);
		      sql.append(" VARCHAR, ");
		      sql.append(TableDef.FIElD_RT);
		      sql.append(" INTEGER, ");
		      sql.append(TableDef.FIElD_TAG);
		      sql.append(" VARCHAR, ");
		      sql.append(TableDef.FIElD_PAGE);
		      sql.append(" VARCHAR, ");
		      sql.append(TableDef.FIElD_DATA);
		      sql.append(" VARCHAR)");
		     LandaliaLog.d("create database sql="+sql.toString());
		     return sql.toString();
	  }
	
	
	
	public DataBaseHelper(Context context) {
		this(context,DataBaseName,null,DataBaseVer);
	}

	public DataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int ver) {
		
		super(context, name, factory, ver);
	}

	@Override
	public void onCreate(SQLiteDatabase sdb)
	{
	  LandaliaLog.d("DBH Create database. "+dbSize);
	  if(sdb!=null&&sdb.isOpen())
	  {
		  try
		  {
			  // The table is created inside a transaction. If execSQL throws an SQLException, the
			  // remaining steps, including the size cap, are skipped and only a log line is
			  // written.
			  sdb.beginTransaction();
			  sdb.execSQL(getCreateDataBaseSql());
			  sdb.setTransactionSuccessful();
			  sdb.endTransaction();
			  // SQLite rounds the cap to a multiple of its page size, so the logged value can
			  // differ from dbSize.
			  sdb.setMaximumSize(dbSize);
			  LandaliaLog.d("dbMaxSize = "+sdb.getMaximumSize());
		  }catch(SQLException e)
		  {
			  LandaliaLog.v("DBH database create failed!");  
		  }
	  }else
	  {
		  LandaliaLog.d("DBH database is not open!");
	  }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	
	}
	
	

}
