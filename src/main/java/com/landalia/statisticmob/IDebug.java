/*
 * Lets debug code save records, reach the upload handler and read the device ID.
 */
package com.landalia.statisticmob;

import android.os.Handler;

import com.landalia.statisticmob.data.recordDataBase;

public interface IDebug
{
    public void saveRecord(recordDataBase record);
    public Handler getUploadHandler();
    public String  getDeviceID();
}
