/*
 * Names the record table and its six columns, shared by the schema builder and the operation
 * classes. The private constructor prevents instances.
 */
package com.landalia.statisticmob.io;

public final class TableDef {
	 protected static final String TABLE_NAME="idata_record";
	  protected static final  String FIElD_RID="rId";
	  protected static final  String FIElD_SID="sId";
	  protected static final String  FIElD_RT="RecTime";
	  public static final  String FIElD_TAG="Tag";
	  protected static final  String FIElD_PAGE="page";
	  public static final String FIElD_DATA="data";
	  
	  private TableDef(){}
	 
}
