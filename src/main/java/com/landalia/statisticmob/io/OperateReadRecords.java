/*
 * Reads up to 50 rows from the record table, lowest rId first, optionally filtered by a WHERE
 * clause. Each row becomes a record added to a new batch. Columns are matched by name, so their
 * order in the table does not matter. The batch is available through getRecords after run.
 */
package com.landalia.statisticmob.io;

import android.database.Cursor;

import com.landalia.statisticmob.data.bodyData;
import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.global.LandaliaLog;

public class OperateReadRecords extends OperateTable 
{
	private bodyData mBd = null;
	
	/**
	 * A raw WHERE clause without the keyword; null selects all rows. The selection arguments
	 * passed are empty, so the clause cannot use ? placeholders.
	 */
	private String mConditions=null;
	
	public OperateReadRecords() 
	{
		mConditions=null;
	}
	
	public OperateReadRecords(String conditions) 
	{
		mConditions=conditions;
	}

	@Override
	public void run() 
	{
		getRecords(50);
	}

	private void getRecords(int rows) 
	{
		Cursor cusor=null;
		try 
		{
			// Ordering by rId with a limit of rows returns the matching rows with the smallest
			// ids; with 50, that is the 50 smallest.
			cusor = sqlite.query(TableDef.TABLE_NAME,null, 
					mConditions, new String[]{}, null,
					null,TableDef.FIElD_RID,rows+"");
			
			// The batch is created only after the query succeeds, so a failing query leaves
			// getRecords returning null. An error partway through the loop keeps the records read
			// so far.
			mBd = new bodyData();

			while(cusor!=null&&cusor.moveToNext())
			{
				recordDataBase rdb=new recordDataBase();
				
				for(int i=0;i<cusor.getColumnCount();i++)
				{
					if(cusor.getColumnName(i).equals(TableDef.FIElD_RID))
					{
						rdb.setRid(cusor.getInt(i));
						
						continue;
					}
					
					if(cusor.getColumnName(i).equals(TableDef.FIElD_SID))
					{
						rdb.setSid(cusor.getString(i));
						
						continue;
					}
					
					if(cusor.getColumnName(i).equals(TableDef.FIElD_RT))
					{
						// RecTime is declared INTEGER in the schema but is read back here as a
						// string.
						rdb.setRecTime(cusor.getString(i));
						
						continue;
					}
					
					if(cusor.getColumnName(i).equals(TableDef.FIElD_TAG))
					{
						rdb.setTag(cusor.getString(i));
						
						continue;
					}
					
					if(cusor.getColumnName(i).equals(TableDef.FIElD_PAGE))
					{
						rdb.setPage(cusor.getString(i));
						
						continue;
					}
					
					if(cusor.getColumnName(i).equals(TableDef.FIElD_DATA))
					{
						rdb.setData(cusor.getString(i));
						
						continue;
					}
					
				}
				
				mBd.addRecord(rdb);

			}
			

		} catch (Exception e) 
		{
			LandaliaLog.v("get records error!");
			LandaliaLog.d(e.toString());
		} finally {
			if (cusor != null) {
				cusor.close();
			}
		}
	}

	public bodyData getRecords() {
		return mBd;
	}
}
