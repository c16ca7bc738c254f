/*
 * Deletes from the record table each row whose rId matches a record in the given batch. It issues
 * one delete per record on the database the caller has set.
 */
package com.landalia.statisticmob.io;

import com.landalia.statisticmob.data.bodyData;
import com.landalia.statisticmob.data.recordDataBase;

public class OperateDelete extends OperateTable 
{
	private bodyData mBd;
	
	public OperateDelete(bodyData bd) {
		mBd = bd;
	}

	@Override
	public void run() 
	{
		for (recordDataBase i : mBd.getLsRecords()) {

			sqlite.delete(TableDef.TABLE_NAME, TableDef.FIElD_RID + "=?", new String[] { String.valueOf(i.getRid()) });
		}

	}

}
