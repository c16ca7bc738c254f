/*
 * Singleton entry point that turns app callbacks (resume, pause, events, login and logout, app
 * init and exit, payments, exceptions) into record objects, stamps each with page, time and
 * session ID, and hands it to SaveDataManager for background storage. Uploads are triggered by
 * posting poll messages, often delayed, to UploadDataManager's handler, mostly gated by
 * UploadStrategy for the callback type. Session boundaries come from the last pause time and page,
 * kept in static fields and in SharedPreferences so they survive a restart. getInstance must be
 * called first, since the private constructor builds both managers and loads the saved pause
 * state.
 */
package com.landalia.statisticmob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.landalia.statisticmob.data.bodyData;
import com.landalia.statisticmob.data.headerData;
import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.data.recordDataOnAppExit;
import com.landalia.statisticmob.data.recordDataOnAppInit;
import com.landalia.statisticmob.data.recordDataOnEvent;
import com.landalia.statisticmob.data.recordDataOnException;
import com.landalia.statisticmob.data.recordDataOnLogin;
import com.landalia.statisticmob.data.recordDataOnLogout;
import com.landalia.statisticmob.data.recordDataOnPause;
import com.landalia.statisticmob.data.recordDataOnPaymentClicked;
import com.landalia.statisticmob.data.recordDataOnPaymentResult;
import com.landalia.statisticmob.data.recordDataOnResume;
import com.landalia.statisticmob.global.LandaliaLog;
import com.landalia.statisticmob.global.DebugConfig;
import com.landalia.statisticmob.global.InitParams;
import com.landalia.statisticmob.io.SqlUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.UUID;

public final class StatMob implements IStatistic {
	private SaveDataManager saveDataManager = null;
	private Context mContext = null;
	private UploadDataManager uploadDataManager = null;
	/**
	 * Upload interval in milliseconds: 180 * 1000 = 180000, three minutes, until setLogSenderTime
	 * changes it.
	 */
	private static long pollingInterval = 180 * 1000;
	private static StatMob singalInstance = null;

	private static final String KEY_TIME_LAST_ONPAUSE = "TIME_LAST_ONPAUSE_TIME";
	private static final String KEY_PAGE_LAST_LOADED = "PAGE_LAST_LOADED";
	/**
	 * Zero means no pause has been seen, in memory or in preferences; onResume treats that as a
	 * first load.
	 */
	private static long lastOnPauseTime = 0;
	private static String lastPage = "";
	public SaveDataManager getSaveDataManager() {
		return saveDataManager;
	}

	public static IStatistic getInstance(Context context)
	{
		// Locking on the class lets only one instance be built; calls after the first ignore their
		// context argument.
		synchronized (StatMob.class) {
			if(singalInstance == null)
			{
				singalInstance = new StatMob(context);
				LandaliaLog.v("DeviceId = "+ InitParams.getDeviceId(context));
			
			}
			return singalInstance;
		}
	}
	private StatMob(Context context) 
	{
		// Only a null context is thrown back; any failure inside the try below is logged and
		// recorded through onException, which can leave the instance partly set up.
		if(context == null)
			throw new IllegalArgumentException("context can not be null value.");
		InitParams.checkPermission(context);
		try {
			DebugConfig.initLogConfig(context);
			// The application context is kept rather than the argument, so the instance does not
			// hold on to an activity passed here.
			mContext = context.getApplicationContext();
			uploadDataManager = UploadDataManager.getInstance(getContext());
			saveDataManager = new SaveDataManager(getContext());
			loadLastOnPauseStatus();
			headerData.getInstance(context).setResolution(InitParams.getResolution(context));
			// Posts one poll right away, so uploading starts as soon as the instance exists.
			Handler h = getUploadDataManager().getHandler();
			if(h != null)
				h.sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);

		} catch (Exception ex) {
			LandaliaLog.e(getTrace(ex));
			onException(null, ex);
		}
	}

	public UploadDataManager getUploadDataManager() {
		return uploadDataManager;
	}

	@SuppressLint("NewApi")
	private final synchronized void saveLastOnPauseStatus(long lastOnPauseTime, String page)
	{
		if(getContext() != null)
		{
			SharedPreferences sp = InitParams.getSharedPreferences(getContext());
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(KEY_TIME_LAST_ONPAUSE, lastOnPauseTime);
			editor.putString(KEY_PAGE_LAST_LOADED, page);
			try
			{
				// commit is used below Gingerbread, where apply does not exist; failures while
				// writing are ignored.
				if(InitParams.getApiLevel() < Build.VERSION_CODES.GINGERBREAD)
					editor.commit();
				else
					editor.apply();
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Called once from the constructor; a missing value gives an empty page and a pause time of 0.
	 */
	private final synchronized void loadLastOnPauseStatus()
	{
		if(getContext() != null)
		{
			// Save goes through InitParams.getSharedPreferences while this reads "LANDALIA_IDATA" by
			// name. Both must be the same file for the values to round-trip.
			SharedPreferences sp = getContext().getSharedPreferences("LANDALIA_IDATA", Context.MODE_PRIVATE);
			lastPage = sp.getString(KEY_PAGE_LAST_LOADED, "");
			lastOnPauseTime = sp.getLong(KEY_TIME_LAST_ONPAUSE, 0);
		}
	}
	
	private final void makeOnResumeRecord(Context context, String page, long timetick)
	{
		if(context != null)
		{
			// Falls back to the given context when none was stored yet.
			if(mContext == null)
				mContext = context.getApplicationContext();
			recordDataOnResume r = new recordDataOnResume();
			r.setPage(page);
			r.setRecTime(String.valueOf(timetick));
			r.setSid(InitParams.getSessionID(getContext()));
			saveDataManager.saveRecord(r);
		}
	}
	private final void makeOnPauseRecord(Context context, String page, long timetick)
	{
		// A null context or page skips the record without any log.
		if(context != null && page != null)
		{
			recordDataOnPause r = new recordDataOnPause();
			r.setPage(page);
			r.setRecTime(String.valueOf(timetick));
			r.setSid(InitParams.getSessionID(getContext()));
			saveDataManager.saveRecord(r);
		}
	}
	@Override
	public final void onResume( Activity activity) {
		long now = -1;
		Handler h = null;
		String page = "";
		if (getContext() != null) {
			try {
		        now = System.currentTimeMillis();
		        if(activity != null)
		        	page = activity.getComponentName().toShortString();
				LandaliaLog.d("~~ onResume  timetick=" + now);
				// Each resume turns polling back on, which onPause may have switched off.
				UploadDataManager.setPollingFlag(UploadDataManager.POLLING_FLAG_ON);
				h = getUploadDataManager().getHandler();
				// First load: write a resume record and, if the strategy allows, poll after 3000
				// ms.
				if( lastOnPauseTime == 0)
				{
					LandaliaLog.v("first loaded!");
					makeOnResumeRecord(activity, page, now);
					if(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_RESUME, getContext()))
					{
						h.sendEmptyMessageDelayed(UploadDataManager.MSG_UPLOAD_POLL, 3000);
					}
				}else
				{
					// a pause of 30 seconds or more ends the session
					if((now - lastOnPauseTime) >= 30000 &&  lastOnPauseTime <= now)
					{
						// Both tests must pass: the gap must be at least 30000 ms and the stored
						// pause must not lie in the future. Example: pause at 1000000 and resume
						// at 1031000 gives 31000, a new session; resume at 1020000 gives 20000 and
						// writes no record at all.
						LandaliaLog.v("Session over time.");
						// Closes the old session with its saved page and pause time; this runs
						// before makeNewSession so the record still takes the old session ID.
						makeOnPauseRecord(activity, lastPage, lastOnPauseTime);
						// Saving now as the pause time keeps a second resume right after this one
						// from opening yet another session.
						saveLastOnPauseStatus(now, page);
						lastOnPauseTime = now;
						// The new session starts only after the closing pause record, so the
						// resume record below gets the new ID.
						InitParams.makeNewSession(getContext());
						makeOnResumeRecord(activity, page, now);
						if ((h != null)  && UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_RESUME, getContext()))
						{
							h.sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);
						}
				    }else
				    	LandaliaLog.v("Session in time.");
				}
			} catch (Throwable ex) {
				LandaliaLog.e(getTrace(ex));
				onException(activity, ex);
			}
		}
	}

	

	@Override
	public final void onPause(Activity activity) {
		long now = System.currentTimeMillis();
		String page = "";
		if (getContext() != null) {
			try {
				// Time and page go both to static fields and to preferences, so the next onResume
				// can measure the gap in this process or after a restart.
				lastOnPauseTime = now;
				if(activity != null)
		        	page = activity.getComponentName().toShortString();
				lastPage = page;
				LandaliaLog.d("~~ onPause  timetick=" + now);
				saveLastOnPauseStatus(now, page);
				if(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_PAUSE, getContext()))
				{
					Handler h = getUploadDataManager().getHandler();
					if (h != null) {
						// Polling is switched off and one upload poll is posted 5000 ms later,
						// only when the strategy allows uploads on pause.
						UploadDataManager.setPollingFlag(UploadDataManager.POLLING_FLAG_OFF);
						h.sendEmptyMessageDelayed(UploadDataManager.MSG_UPLOAD_POLL,
								5000);
					}
				}
			} catch (Exception ex) {
				LandaliaLog.e(getTrace(ex));
				onException(activity, ex);
			}
		}
	}
	
	@Override
	public final String onPaymentClick(Activity activity, 
			String chargeNode,			
			double currencyAmount, 		
			String currencyType, 		
			double virtualCurrencyAmount, 
			String paymentType, 
			HashMap<String, String> params){
		String orderID = null;
		if (getContext() != null) {
			// The order ID is the UUID's 32 hex digits without dashes followed by the current
			// millisecond time mod 10000; a time ending in 51234 gives suffix 1234, while a
			// remainder of 42 gives just 42, so the length varies. Without a context the method
			// returns null.
			orderID = UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis() % 10000;
			try
			{
			    String page = "";
		        if(activity != null)
		        	page = activity.getComponentName().toShortString();
		        recordDataOnPaymentClicked r = new recordDataOnPaymentClicked();
				r.setPage(page);
				r.setRecTime(InitParams.getCurrentTime());
				r.setSid(InitParams.getSessionID(getContext()));
				if( chargeNode != null)
					r.setChargeNode(chargeNode);
				// Zero or negative amounts are left unset, as are null strings.
				if( currencyAmount > 0)
					r.setCurrencyAmount(currencyAmount);
				if( currencyType != null)
					r.setCurrencyType(currencyType);
				if( paymentType != null)
					r.setPaymentType(paymentType);
				if( virtualCurrencyAmount > 0)
					r.setVirtualAmount(virtualCurrencyAmount);
				if(orderID != null)
					r.setOrderId(orderID);
				if(params != null)
					r.setParams(params);
				LandaliaLog.d("~~ onPaymentClick  timetick=" + r.getRecTime());
				saveDataManager.saveRecord(r);
			} catch (Exception ex) 
			{
				LandaliaLog.e(getTrace(ex));
				onException(activity, ex);
			}
		}
		return orderID;
	}

	@Override
	public final void onException(Activity activity, Throwable throwable) {
		// A null throwable or missing context records nothing.
		if (getContext() != null && throwable != null) {
			try {
				String page = "";
				if (activity != null)
					page = activity.getComponentName().toShortString();
				recordDataOnException r = new recordDataOnException();
				r.setPage(page);
				r.setRecTime(InitParams.getCurrentTime());
				r.setSid(InitParams.getSessionID(getContext()));
				String exception = getTrace(throwable);
				r.setException(exception);
				LandaliaLog.d("~~ onException  timetick=" + r.getRecTime());
				// Looks for stored exception records whose data contains this same trace; single
				// quotes are doubled so the trace fits in the SQL string literal.
				String whereString = "Tag = 'onException' and data LIKE '%"
						+ exception.replace("'", "''") + "%'";
				bodyData bd = SqlUtil.getRecords(whereString);
				LandaliaLog.d("count = " + bd.getLsRecords().size());
				// an identical exception already stored: replace it and count it again
				if (bd.getLsRecords().size() > 0) {
					recordDataOnException tmp = new recordDataOnException();
					tmp.setData(bd.getLsRecords().get(0).getData());
					SqlUtil.delRecords(bd);
					// The old count is read from the first match's data; a stored 0 counts as 1,
					// so a second occurrence is saved as 2 and a stored 2 becomes 3.
					int count = tmp.getOccurrence();
					if (count == 0)
						count = 1;
					count++;
					r.setOccurrence(count);
				}
				saveDataManager.saveRecord(r);
			} catch (Exception e) {
				// Failures here are only logged and not passed to onException, so a failing save
				// cannot loop back into this method.
				LandaliaLog.e(getTrace(e));
			}
		}

	}

	public static final synchronized void setLogSenderTime(Context context, long time) {
		// Keeps the new interval in memory and persists it through UploadStrategy; errors are only
		// logged.
		LandaliaLog.v("setLogSenderTime " + time);
		
		try {
			pollingInterval = time;
			UploadStrategy.saveUploadDuration(context, time);
		} catch (Exception ex) {
			LandaliaLog.e(getTrace(ex));
		}
	}

	public static final synchronized long getLogSenderTime() {
		return pollingInterval;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public IDebug getDebuger() {
		// Each call returns a new wrapper; its upload handler and device ID are looked up afresh
		// on every call.
		return new IDebug() {

			@Override
			public void saveRecord(recordDataBase record) {
				if(saveDataManager != null)
					saveDataManager.saveRecord(record);
			}

			@Override
			public Handler getUploadHandler() {
				return UploadDataManager.getInstance(getContext()).getHandler();
			}

			@Override
			public String getDeviceID() {
				return InitParams.getDeviceId(getContext());
			}
		};
	}

	/**
	 * Returns the full printed stack trace, or an empty string when printing fails, for instance
	 * with a null throwable.
	 */
	public static final String getTrace(Throwable ex) {
		String ret = "";
		StringWriter sw;
		try {
			sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw, true));
			ret = sw.toString();
		} catch (Exception e) {
			LandaliaLog.d(e.toString());
		}
		return ret;
	}

	
	
	@Override
	public String getVersion() {
		return "2.0.001";
	}

	@Override
	public void onEvent(Activity activity, String eventName,
			HashMap<String, String> params) {
		if (getContext() != null) {
			try {
		        String page = "";
		        if(activity != null)
		        	page = activity.getComponentName().toShortString();
				// The event name and params are handed to the record constructor as given.
				recordDataOnEvent r = new recordDataOnEvent(eventName, params);
				r.setPage(page);
				r.setRecTime(InitParams.getCurrentTime());
				r.setSid(InitParams.getSessionID(getContext()));
				LandaliaLog.d("~~ onEvent  timetick=" + r.getRecTime());
				saveDataManager.saveRecord(r);
			} catch (Exception ex) {
				LandaliaLog.e(getTrace(ex));
				onException(activity, ex);
			}
		}
	}

	@Override
	public void onLogin(Activity activity,int loginResult,  String userid, HashMap<String, String> params) {
		
        // Unlike most callbacks there is no context check or try block, so any exception here
        // reaches the caller.
        recordDataOnLogin r = new recordDataOnLogin();
        String page = "";
        if(activity != null)
        	page = activity.getComponentName().toShortString();
		r.setPage(page);
		if(params != null)
			r.setParams(params);
		if(userid != null)
		{
			r.setUserId(userid);
			// A non-null user ID is also stored globally through setUserId.
			setUserId(userid);
		}
		
		r.setRecTime(String.valueOf(System.currentTimeMillis()));
		r.setSid(InitParams.getSessionID(getContext()));
		r.setLoginResult(loginResult + "");
 		saveDataManager.saveRecord(r);
		// When allowed, a poll follows 1000 ms after the login record is queued.
		if(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_LOGIN_CALLBACK, getContext()))
		{
			Handler h = getUploadDataManager().getHandler();
			if (h != null) {
				h.sendEmptyMessageDelayed(UploadDataManager.MSG_UPLOAD_POLL,
						1000);
			}
		}
		
	}
	@Override
	public void onLogout(Activity activity, String userid, HashMap<String, String> params) {
		try {
			recordDataOnLogout r = new recordDataOnLogout();
			String page = "";
	        if(activity != null)
	        	page = activity.getComponentName().toShortString();
			r.setPage(page);
			if(params != null)
				r.setParams(params);
			// The user ID is set even when null.
			r.setUserId(userid);
			r.setRecTime(String.valueOf(System.currentTimeMillis()));
			r.setSid(InitParams.getSessionID(getContext()));
			saveDataManager.saveRecord(r);
		} catch (Exception ex) {
			LandaliaLog.e(getTrace(ex));
			onException(activity, ex);
		}
	}

	@Override
	public void onAppInit(Activity activity, HashMap<String, String> params) {
		try 
		{
			String page = "";
			if(activity != null)
				page = activity.getComponentName().toShortString();
			recordDataOnAppInit r = new recordDataOnAppInit();
			r.setPage(page);
			r.setRecTime(String.valueOf(System.currentTimeMillis()));
			r.setSid(InitParams.getSessionID(getContext()));
			if(params != null)
				r.setParams(params);
			saveDataManager.saveRecord(r);
			// Polls 1000 ms after the init record when the strategy allows uploads on init.
			if(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_INIT, getContext()))
			{
				Handler h = getUploadDataManager().getHandler();
				if (h != null) {
					h.sendEmptyMessageDelayed(UploadDataManager.MSG_UPLOAD_POLL,
						1000);
				}
		    }
		} catch (Exception ex) {
			LandaliaLog.e(getTrace(ex));
			onException(activity, ex);
		}
	}

	@Override
	public void onAppExit(Activity activity, HashMap<String, String> params) {
		try 
		{
			String page = "";
			if(activity != null)
				page = activity.getComponentName().toShortString();
			recordDataOnAppExit r = new recordDataOnAppExit();
			r.setPage(page);
			r.setRecTime(String.valueOf(System.currentTimeMillis()));
			r.setSid(InitParams.getSessionID(getContext()));
			if(params != null)
				r.setParams(params);
			// Exit posts no upload message; the record is only queued for storage.
			saveDataManager.saveRecord(r);
		} catch (Exception ex) {
			LandaliaLog.e(getTrace(ex));
			onException(activity, ex);
		}
	}

	@Override
	public void onPaymentCallback(Activity activity, 
			String StatOrderId, 
			String CpOrderId,
			String chargeNode, 				
			double currencyAmount, 		
			String currencyType, 		
			double virtualCurrencyAmount, 
			String paymentType, 
			HashMap<String, String> userData,
			int result){
		// A null order ID records nothing.
		if(StatOrderId != null){
			try 
			{
				String page = "";
				if(activity != null)
					page = activity.getComponentName().toShortString();
				
				recordDataOnPaymentResult r = new recordDataOnPaymentResult();
				r.setPage(page);
				r.setRecTime(String.valueOf(System.currentTimeMillis()));
				r.setSid(InitParams.getSessionID(getContext()));
				r.setOrderId(StatOrderId);
				if(CpOrderId != null)
					r.setCPOrderId(CpOrderId);
				if(chargeNode != null)
					r.setChargeNode(chargeNode);
				// Amounts are always set here, even zero, unlike onPaymentClick, which skips
				// non-positive ones.
				r.setCurrencyAmount(currencyAmount);
				r.setVirtualAmount(virtualCurrencyAmount);
				if(currencyType != null)
					r.setCurrencyAmount(currencyAmount);
				if(currencyType != null)
					r.setCurrencyType(currencyType);
				if(paymentType != null)
					r.setPaymentType(paymentType);
				if(userData != null)
					r.setParams(userData);
				r.setResult(result);
				// Result 0 tags the record onPaymentSuccess; any other value, such as -1 or 1,
				// tags it onPaymentFail.
				if(result == 0)
					r.setTag("onPaymentSuccess");
				else
					r.setTag("onPaymentFail");
				
				saveDataManager.saveRecord(r);
				if(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_PAYMENT_CALLBACK, getContext()))
				{
					Handler h = getUploadDataManager().getHandler();
					if (h != null) {
						// Posts the payment-callback message instead of a plain poll, 1000 ms
						// later.
						h.sendEmptyMessageDelayed(UploadDataManager.MSG_UPLOAD_PAYMENT_CALLBACK,
							1000);
					}
			    }
			} catch (Exception ex) {
				LandaliaLog.e(getTrace(ex));
				onException(activity, ex);
			}
		}
	}

	@Override
	public void setLandaliaAppId(String landaliaAppId) {
		// A null ID is ignored and leaves the earlier value in place.
		if(landaliaAppId != null)
			InitParams.setLandaliaAppId(landaliaAppId);
	}

	@Override
	public void setLandaliaChannelId(String landaliaChannelId) {
		if(landaliaChannelId != null)
			InitParams.setLandaliaChannel(landaliaChannelId);
	}

	@Override
	public void setSubChannelId(String subChannelId) {
		if(subChannelId != null)
			InitParams.setSubChannelId(subChannelId);
	}

	@Override
	public void setUserId(String userId) {
		if(userId != null)
			InitParams.setUserId(userId);
	}

	@Override
	public void setPaymentVersion(String paymentVer) {
		if(paymentVer != null)
			InitParams.setPaymentVer(paymentVer);
	}

	@Override
	public void setUserData(HashMap<String, String> userData) {
		// Passed on as is, null included.
		InitParams.setUserData(userData);
	}

}
