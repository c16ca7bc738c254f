/*
 * Moves record storage off the caller's thread: saveRecord copies a record's sid, time, tag, data
 * and page into a message bundle and posts it to a handler on its own HandlerThread. There
 * MsgHandler rebuilds a plain record from those five strings, makes sure the database exists and
 * inserts it through SqlUtil. If the worker thread dies, initHandler runs again and replaces both
 * the thread and the handler that saveRecord posts to.
 */
package com.landalia.statisticmob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.data.recordDataOnException;
import com.landalia.statisticmob.global.LandaliaLog;
import com.landalia.statisticmob.io.SqlUtil;

@SuppressLint("HandlerLeak")
public final class SaveDataManager {
	private Context mContext = null;
	/**
	 * Replaced on every initHandler call, so saveRecord posts to the newest worker.
	 */
	Handler mHandler = null;
	HandlerThread handlerThread = null;
	public static final int MSG_ADD_RECORD = 0;

	/**
	 * When the worker thread dies, this restarts it, logs the trace and tries to queue an exception
	 * record through the singleton on the new thread. Any failure while recording is swallowed.
	 */
	private class mUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler 
	{

		@Override
		public void uncaughtException(Thread thread, Throwable ex) 
		{
			LandaliaLog.w(StatMob.getTrace(ex));
			// restart the worker thread after it died, so the record below reaches a live handler
			initHandler();
			try
			{
				if(mContext != null)
				{
					StatMob sm = ((StatMob) StatMob.getInstance(mContext));
					SaveDataManager sdm = sm.getSaveDataManager();
					if(sdm != null)
					{
						recordDataOnException r = new recordDataOnException();
						r.setPage("LANDALIA_UPLOAD_UNCAUGHT");
						r.setException( StatMob.getTrace(ex));
						sdm.saveRecord(r);
					}
				}
			}catch(Exception e){}
		}
		
	}
	
	private class MsgHandler extends Handler 
	{
		
		MsgHandler(Looper looper) 
		{
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case MSG_ADD_RECORD:
					// Runs before each insert so the database exists even for the first record
					// after a start or restart.
					SqlUtil.createDataBase(mContext);
					String sid = msg.getData().getString("KEY_SID");
					String time = msg.getData().getString("KEY_REC_TIME");
					String tag = msg.getData().getString("KEY_TAG");
					String data = msg.getData().getString("KEY_DATA");
					String page = msg.getData().getString("KEY_PAGE");
					recordDataBase rec = new recordDataBase();
					rec.setSid(sid);
					rec.setTag(tag);
					rec.setRecTime(time);
					rec.setData(data);
					rec.setPage(page);
					insert(rec);
					break;
				default:
					// Any other message code gets the default Handler dispatch.
					super.dispatchMessage(msg);
					break;
				
			}
		}

		
		
	}

	public SaveDataManager(Context context) {
		LandaliaLog.d("SaveDataManager construct.");
		synchronized (this) {
			this.mContext = context;
			initHandler();
		}
	}
	

	public void saveRecord(recordDataBase rec)
	{
		LandaliaLog.v("saveRecord");
		// Without a handler the record is dropped and only a log line shows it.
		if(mHandler != null)
		{
			Message msg = Message.obtain();
			msg.what = MSG_ADD_RECORD;
			msg.getData().putString("KEY_SID", rec.getSid());
			msg.getData().putString("KEY_REC_TIME", rec.getRecTime());
			msg.getData().putString("KEY_TAG", rec.getTag());
			msg.getData().putString("KEY_DATA", rec.getData());
			msg.getData().putString("KEY_PAGE", rec.getPage());
			mHandler.sendMessage(msg);
		}else
			LandaliaLog.d("handler not found");
	}
	
	private synchronized void insert(recordDataBase rec)
	{
		// A -1 return means the insert failed; it is only logged and the record is not retried.
		long ret = SqlUtil.insertRecord(rec);
		if(ret == -1)
			LandaliaLog.d("insert failed!");
	}

	private void initHandler()
	{
		handlerThread = new HandlerThread("SaveRecordHandler");
		handlerThread.setUncaughtExceptionHandler(new mUncaughtExceptionHandler());
		handlerThread.start();
		// getLooper waits until the started thread has prepared its looper, so it must follow
		// start().
		Looper looper = handlerThread.getLooper();
		mHandler = new MsgHandler(looper);
	}
}
