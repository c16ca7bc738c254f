/*
 * Runs the SDK's upload rounds on a dedicated HandlerThread. Messages sent to MsgHandler call
 * startUpload, which reads the stored records through SqlUtil and splits them by tag into an
 * exception batch and a normal batch. Each batch is wrapped with the shared header and posted to a
 * server picked by the current time. Each post's callback stores its outcome in normalSent or
 * exceptionSent. Once both outcomes are known, checkPostFinished deletes only the accepted
 * batches, clears the busy flag and may queue another round up to upload_max_times. The normal
 * response parser applies the server's strategy, poll interval and round limit, then reschedules
 * polling.
 */
package com.landalia.statisticmob;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.landalia.statisticmob.data.bodyData;
import com.landalia.statisticmob.data.headerData;
import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.data.recordDataOnException;
import com.landalia.statisticmob.global.LandaliaLog;
import com.landalia.statisticmob.global.DebugConfig;
import com.landalia.statisticmob.global.InitParams;
import com.landalia.statisticmob.io.HttpManager;
import com.landalia.statisticmob.io.SqlUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

public final class UploadDataManager {
	/**
	 * Message codes read by MsgHandler: STOP only drops queued polls, POLL and PAYMENT_CALLBACK
	 * start a fresh round budget, and CONTINUE spends one round of the current budget.
	 */
	public static final int MSG_STOP_UPLOAD = 1;
	public static final int MSG_UPLOAD_POLL = 0;
	public static final int MSG_UPLOAD_CONTINUE = 2;
	public static final int MSG_UPLOAD_PAYMENT_CALLBACK = 3;
	public static final int MSG_UPLOAD_POLtrL = -1;
	

	public static final int STATUS_STANDBY = 0;
	public static final int STATUS_GETTING_DATA = 1;
	public static final int STATUS_UPLOADING = 2;

	/**
	 * Per-batch progress, ordered so that checkPostFinished can treat any value above SENT as a
	 * finished batch, whether it was accepted or not.
	 */
	private static final int UPLOAD_STATUS_NOT_SENT = 0;
	private static final int UPLOAD_STATUS_SENT = 1;
	private static final int UPLOAD_STATUS_RESPONSE_TRUE = 2;
	private static final int UPLOAD_STATUS_RESPONSE_FALSE = 3;
	
	/**
	 * NEVER means polling has not been switched on yet; setPollingFlag only moves between ON and
	 * OFF after something has left NEVER.
	 */
	public static final int POLLING_FLAG_NEVER = 0;
	public static final int POLLING_FLAG_ON = 1;
	public static final int POLLING_FLAG_OFF = 2;
	
	private static final String LOG_FILE = "/LandaliaStatPost.log";

	/**
	 * Picked by an index taken modulo this array's length, so UPLOAD_URL_4TEST must have at least
	 * as many entries as this array.
	 */
	private static final String[] UPLOAD_URL = { "http://tj01.stathost.example/v2/d.ashx",
			"http://tj01.stathost-backup.example/v2/d.ashx", "http://tj02.stathost.example/v2/d.ashx",
			"http://tj02.stathost-backup.example/v2/d.ashx" };

	private static final String[] UPLOAD_URL_4TEST = { "http://tj01.stathost.example/v2/d2.ashx",
			"http://tj01.stathost-backup.example/v2/d2.ashx", "http://tj02.stathost.example/v2/d2.ashx",
			"http://tj02.stathost-backup.example/v2/d2.ashx" };

	private static final String[] UPLOAD_EXCEPTION_URL = { "http://zu01.stathost.example/tj/q.ashx",
			"http://zu01.stathost-backup.example/tj/q.ashx" };
	
	/**
	 * Created lazily by getInstance, and keeps the context of its first caller.
	 */
	private static UploadDataManager instance = null;

	private Context mContext = null;
	/** 当前的状态 STATUS_STANDBY/STATUS_GETTING_DATA/STATUS_UPLOADING */
	private int mStatus = STATUS_STANDBY;
	/** 是否正在上传，true表示正在进行上传工作 */
	private boolean bussy = false;
	/** 上传的数据头 */
	private headerData mHd = null;
	/** 需要上传的异常记录 */
	private bodyData bd_exception = new bodyData();
	/** 需要上传的普通记录 */
	private bodyData bd_normal = new bodyData();
	
	private Handler mHandler = null;
	
	/**
	 * Written by startUpload and by the post callbacks, and read by checkPostFinished to decide
	 * when a round is over.
	 */
	private int normalSent = UPLOAD_STATUS_NOT_SENT;
	private int exceptionSent = UPLOAD_STATUS_NOT_SENT;
	/**
	 * Static, so the constructor, the normal parser and setPollingFlag all change the one shared
	 * value.
	 */
	private static int pollingFlag = POLLING_FLAG_NEVER;
	private HandlerThread mTh = null;
	public final Handler getHandler(){
		return mHandler;
	}
	
	public final Context getContext() {
		return mContext;
	}
	
	/**
	 * Limit on chained rounds, set from the server response and from stored preferences. With a
	 * value of 1, a poll runs one round; its finish sees 0<1 and queues CONTINUE (count becomes
	 * 1); that round's finish sees 1<1 and stops, so two rounds run in all.
	 */
	public static int upload_max_times = 1;
	private int upload_cur_times = 0;
	public void resetUploadTimes(){
		upload_cur_times = 0;
	}
	/**
	 * Returns -1 without a context and 0 when KEY_STRATEGY_V2 is unset in the "LANDALIA_IDATA"
	 * preferences; the constructor turns polling on only for 0.
	 */
	private static final int getStrategy(Context context){
		int ret = -1;
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences("LANDALIA_IDATA",Context.MODE_PRIVATE);
			ret = sp.getInt("KEY_STRATEGY_V2", 0);
		}
		LandaliaLog.v("getStrategy "+ret);
		return ret;
	}
	/**
	 * Runs when the upload thread dies. It stores the trace as an exception record through
	 * SaveDataManager, so the crash is itself uploaded in a later round.
	 */
	private class mUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			try {
				StringWriter sw = new StringWriter();
				ex.printStackTrace(new PrintWriter(sw, true));
				LandaliaLog.w(sw.toString());
			} catch (Exception e) {
				LandaliaLog.d(e.toString());
			}
			LandaliaLog.w(ex.toString());
			if(getContext()!=null){
				StatMob sm = (StatMob)StatMob.getInstance(mContext);
				SaveDataManager sdm = sm.getSaveDataManager();
				if(sdm!=null){
					recordDataOnException r = new recordDataOnException();
					r.setPage("LANDALIA_UPLOAD_UNCAUGHT");
					r.setException(StatMob.getTrace(ex));
					sdm.saveRecord(r);
				}
			}
			// This replaces mHandler, so messages still queued on the dead thread's handler are
			// not carried over. A round cut short by the crash no longer holds the busy flag.
			setBussy(false);
			initHandler();
		}
	}
	/**
	 * Each call starts a new thread. HandlerThread.getLooper blocks until that thread's looper
	 * exists, so mHandler is valid once this returns.
	 */
	private void initHandler(){
		mTh = new HandlerThread("uploadThread");
		mTh.setUncaughtExceptionHandler(new mUncaughtExceptionHandler());
		mTh.start();
		Looper looper = mTh.getLooper();
		mHandler = new MsgHandler(looper);
	}
	
	private class MsgHandler extends Handler{
		MsgHandler(Looper looper){
			super(looper);
		}
		/**
		 * Overrides dispatchMessage rather than handleMessage, so this switch sees every message;
		 * other codes fall through to the standard dispatch.
		 */
		public void dispatchMessage(Message msg){
			switch(msg.what){
			case MSG_STOP_UPLOAD:
				LandaliaLog.d("MSG_STOP_UPLOAD");
				removeMessages(MSG_UPLOAD_POLL);
				break;
			case MSG_UPLOAD_CONTINUE:
				LandaliaLog.d("MSG_UPLOAD_CONTINUE");
				removeMessages(MSG_UPLOAD_POLL);
				// Counted before the round starts, so checkPostFinished compares against the
				// already-incremented count.
				upload_cur_times++;
				startUpload(getContext());
				if(pollingFlag == POLLING_FLAG_ON&&StatMob.getLogSenderTime()>0){
					Message ms = Message.obtain();
					ms.what = MSG_UPLOAD_POLL;
					sendMessageDelayed(ms,StatMob.getLogSenderTime());
				}
				break;
			case MSG_UPLOAD_POLL:
				LandaliaLog.d("MSG_UPLOAD_POLL");
				removeMessages(MSG_UPLOAD_POLL);
				resetUploadTimes();
				startUpload(getContext());
				if(pollingFlag == POLLING_FLAG_ON&&StatMob.getLogSenderTime()>0){
					Message ms = Message.obtain();
					ms.what = MSG_UPLOAD_POLL;
					// A follow-up poll is queued only while bit 3 (ON_POLL) of the stored strategy
					// is set; otherwise polling pauses until some other message starts it again.
					if(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_POLL, mContext)){
						sendMessageDelayed(ms,StatMob.getLogSenderTime());
					}
				}
				break;
			case MSG_UPLOAD_PAYMENT_CALLBACK:
				LandaliaLog.d("MSG_UPLOAD_PAYMENT_CALLBACK");
				removeMessages(MSG_UPLOAD_POLL);
				resetUploadTimes();
				startUpload(getContext());
				break;
			default:
				super.dispatchMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * A new instance is made for each post; both outcomes funnel into checkPostFinished.
	 */
	private class NormalPostCallbacks implements HttpManager.IHttpCallback {

		private HttpManager.IResponseParse mParser = new httpNormalParser();

		@Override
		public int success() {
			LandaliaLog.v("post success cb");
			// 上传完成后的处理
			normalSent = UPLOAD_STATUS_RESPONSE_TRUE;
			checkPostFinished();
			return 1;
		}

		@Override
		public int failed(String expInfo) {
			// 失败后的处理
			normalSent = UPLOAD_STATUS_RESPONSE_FALSE;
			checkPostFinished();
			return 1;
		}

		@Override
		public HttpManager.IResponseParse getParser() {
			return mParser;
		}
	}

	private class ExceptionPostCallbacks implements HttpManager.IHttpCallback {

		private HttpManager.IResponseParse mParser = new httpExceptionParser();

		@Override
		public int success() {
			exceptionSent = UPLOAD_STATUS_RESPONSE_TRUE;
			checkPostFinished();
			return 1;
		}

		@Override
		public int failed(String expInfo) {
			exceptionSent = UPLOAD_STATUS_RESPONSE_FALSE;
			checkPostFinished();
			return 1;
		}

		@Override
		public HttpManager.IResponseParse getParser() {
			return mParser;
		}

	}

	public static UploadDataManager getInstance(Context context) {
		LandaliaLog.v("UploadDataManager.getInstance");
		if (instance == null) {
			instance = new UploadDataManager(context);
		}
		return instance;
	}

	/**
	 * Polling starts switched on only when the stored strategy reads 0, and the worker thread is
	 * started here before any message can be sent.
	 */
	private UploadDataManager(Context context) {
		mContext = context;
		if(getStrategy(mContext)==0){
			pollingFlag = POLLING_FLAG_ON;
		}
		initHandler();
	}

	public final int getStatus() {
		return mStatus;
	}

	private final void setStatus(int value) {
		mStatus = value;
	}

	public final boolean isBussy() {
		return bussy;
	}
	protected final synchronized void setBussy(Boolean value){
		bussy = value;
	}

	/**
	 * 上传信息到服务器，获取bodyData
	 * @param context
	 */
	public final synchronized void startUpload(Context context) {
		LandaliaLog.d("startUpload "+pollingFlag);
		// A busy, contextless or offline call does nothing and queues no retry; a later poll or
		// message starts the next attempt.
		if (context == null || isBussy()) {
			LandaliaLog.v("isBussy!");
		} else {
			if(!HttpManager.isNetworkConnected(context)){
				LandaliaLog.v("network is not availible!");
			}else{
				setBussy(true);
				setStatus(STATUS_GETTING_DATA);
				
				// Reset before any post, so outcomes left over from the previous round cannot
				// complete this one.
				normalSent = UPLOAD_STATUS_NOT_SENT;
				exceptionSent = UPLOAD_STATUS_NOT_SENT;
				
				SqlUtil.createDataBase(context);
				bodyData mBd = SqlUtil.getRecords();

				bd_exception.clear();
				bd_normal.clear();
				
				if (mBd.size() > 0) {
					List<recordDataBase> l = mBd.getLsRecords();
					// Number of records left in storage after this batch, sent in the header; for
					// example, 250 stored with 100 fetched gives 150.
					int remain = SqlUtil.getRecordCount()-mBd.size();
					for (recordDataBase i : l) {
						// getTag must not return null here, because equals is called on its
						// result.
						if(i.getTag().equals("onException")){
							bd_exception.addRecord(i);
						}else{
							bd_normal.addRecord(i);
						}
					}
					mHd = headerData.getInstance(context);
					mHd.updateData(context);
					mHd.setAccess(InitParams.getCurNetworkType(context));
					// A UUID without hyphens, 32 hex characters. The exception batch gets a fresh
					// id at 345, so the normal pack must be serialized before mHd is changed
					// there.
					String pid = UUID.randomUUID().toString().replace("-", "");
					mHd.setPostId(pid);
					mHd.setCountForRemain(remain);
					String buf_normal;
					String buf_exception;
					
					setStatus(STATUS_UPLOADING);
					
					// pick one of the servers by the current time
					int index = (int) (System.currentTimeMillis()%UPLOAD_URL.length);
					String url_n;
					if(DebugConfig.getPostlogSwitch()){
						url_n = UPLOAD_URL_4TEST[index];
					}else{
						url_n = UPLOAD_URL[index];
					}
					index = (int) (System.currentTimeMillis()%UPLOAD_EXCEPTION_URL.length);
					String url_e = UPLOAD_EXCEPTION_URL[index];
					if(bd_normal.size()>0){
						buf_normal= makeDataPack(bd_normal,mHd);
						StringBuilder sb = new StringBuilder();
						List<recordDataBase> normalRecords = bd_normal.getLsRecords();
						for(recordDataBase i:normalRecords){
							sb.append(i.getRid());
							sb.append("/");
						}
						LandaliaLog.toFile(LOG_FILE, "PostNOR: url=" + url_n + ",PostID=" + pid +
								",cout=" + bd_normal.size() + ",tick=" + System.currentTimeMillis() +
										",Rids="+sb.toString());
						LandaliaLog.d(buf_normal);
						// Marked SENT before posting, so checkPostFinished keeps waiting until
						// this batch's callback stores a response value.
						normalSent = UPLOAD_STATUS_SENT;
						postData(url_n, buf_normal, new NormalPostCallbacks());	
					}else{
						// An empty batch counts as finished with nothing to delete.
						normalSent = UPLOAD_STATUS_RESPONSE_FALSE;
					}
					if(bd_exception.size()>0){
						pid = UUID.randomUUID().toString().replace("-", "");
						mHd.setPostId(pid);
						buf_exception = makeDataPack(bd_exception,mHd);
						StringBuilder sb = new StringBuilder();
						List<recordDataBase> exceptionRecords = bd_exception.getLsRecords();
						for(recordDataBase i:exceptionRecords){
							sb.append(i.getRid());
							sb.append("/");
						}
						LandaliaLog.toFile(LOG_FILE, "PostEXP: url=" + url_e + ",PostID=" + pid +
								",cout=" + bd_exception.size() + ",tick=" + System.currentTimeMillis() +
										",Rids="+sb.toString());
						LandaliaLog.d(buf_exception);
						exceptionSent = UPLOAD_STATUS_SENT;
						postData(url_e, buf_exception, new ExceptionPostCallbacks());
					}else{
						// No callback will come for an empty exception batch, so the check runs
						// here. The normal batch is non-empty in this case, and if its response
						// has not arrived yet, its own callback completes the round.
						exceptionSent = UPLOAD_STATUS_RESPONSE_FALSE;
						checkPostFinished();
					}
				} else {
					LandaliaLog.v("record is empty!");
					// No round end is reached, so no CONTINUE is queued and the chain of rounds
					// stops here.
					setBussy(false);
				}
			}
		}
	}
	
	/**
	 * Produces "<list>" + header + body + "</list>", or an empty string when either argument is
	 * null.
	 */
	private final static String makeDataPack(bodyData bd, headerData hd) {
		LandaliaLog.d("makeDataPack");
		StringBuilder sb = new StringBuilder();
		if (hd != null && bd != null) {
			try {
				sb.append("<list>");
				sb.append(hd.serialize());
				sb.append(bd.serialize());
				sb.append("</list>");
			} catch (Exception e) {

			}
		}
		return sb.toString();
	}
	/**
	 * Skips the post when the URL or payload is empty. The body is sent as UTF-8, and an exception
	 * from the request puts the status back to STANDBY.
	 */
	private final void postData(String url, String str, HttpManager.IHttpCallback cb) {

		if (url != null && url.length() > 0 && str != null && str.length() > 0) {
			LandaliaLog.d("postData to:" + url);

			HttpManager hm = new HttpManager(getContext());
			HttpUriRequest req = HttpManager.createRequest(url, null, str, "UTF-8",true);

			try {
				hm.request(req, cb);
			} catch (Exception ex) {
				setStatus(UploadDataManager.STATUS_STANDBY);
				LandaliaLog.d(ex.toString());
			}

		}
	}

	/**
	 * Returns false for null content or content ResultParser cannot read, and true otherwise; only
	 * the normal batch's log lines use this.
	 */
	private class httpNormalParser implements HttpManager.IResponseParse {
		@Override
		public boolean parse(String content, Header[] headers) {
			boolean ret = false;
			LandaliaLog.v("parse result.");
			if (content != null) {
				
					ResultParser rp = new ResultParser();
					InputStream is = new ByteArrayInputStream(content.getBytes());
					try {
						rp.parse(is);
					} catch (Exception e) {
						return ret;
					}
					
					// The response counts as true once it parsed, so the records for this post are
					// deleted. The postId check below only affects what gets logged.
					ret = true;
					try{
						LandaliaLog.d("type=" + rp.getType()+",param="+rp.getParam()+",postId="+rp.getPostId());
						if(rp.getPostId().length()==0){
							LandaliaLog.toFile(LOG_FILE, "PostFailed:" + "PostID=" + rp.getPostId() +
									",cout=" + bd_normal.size() + ",tick=" + System.currentTimeMillis());	
						}else{
							LandaliaLog.toFile(LOG_FILE, "PostSuccess:" + "PostID=" + rp.getPostId() +
									",cout=" + bd_normal.size()  + ",tick=" + System.currentTimeMillis());
						}
						// The round limit takes effect at once through the static field; the
						// strategy, duration and limit are also persisted for
						// UploadStrategy.loadParams.
						upload_max_times = rp.getMaxTimes();
						UploadStrategy.saveUploadDuration(getContext(),rp.getParam());
						UploadStrategy.saveStrategy(getContext(),rp.getType());
						UploadStrategy.saveMaxTimes(getContext(),rp.getMaxTimes());
						// A positive type disables polling. A zero or negative type turns polling
						// on if it was NEVER; the poll queued just below is then replaced by the
						// one queued after the removal.
						if(rp.getType()>0){
							pollingFlag = POLLING_FLAG_NEVER;
						}else if(pollingFlag == POLLING_FLAG_NEVER){
							pollingFlag = POLLING_FLAG_ON;
							Handler h = getHandler();
							if(h!=null){
								Message msg = h.obtainMessage();
								msg.what = MSG_UPLOAD_POLL;
								h.sendMessageDelayed(msg, rp.getParam());
							}
						}
						Handler h = getHandler();
						if(h!=null){
							h.removeMessages(MSG_UPLOAD_POLL);
						}
						// The server's param becomes both the new poll interval and the delay of
						// the next poll, queued after the pending polls are dropped.
						StatMob.setLogSenderTime(getContext(), rp.getParam());
						if(h!=null){
							Message msg = h.obtainMessage();
							msg.what = MSG_UPLOAD_POLL;
							h.sendMessageDelayed(msg, rp.getParam());
						}
						is.close();
					}catch(Exception e){
						LandaliaLog.d(e.toString());
					}

			}
			return ret;
		}
	}
	/**
	 * Accepts every response, so an answered exception post always counts as accepted.
	 */
	private class httpExceptionParser implements HttpManager.IResponseParse {

		@Override
		public boolean parse(String content, Header[] headers) {
			LandaliaLog.toFile(LOG_FILE, "httpExceptionParser parse");
			return true;
		}
	}

	/**
	 * Synchronized because both post callbacks call it. It acts only once both outcomes are past
	 * SENT, deletes only the batches answered true, and clears the busy flag before queuing
	 * CONTINUE so the next round is not refused.
	 */
	private synchronized void checkPostFinished(){
		LandaliaLog.v("checkPostFinished "+normalSent+","+exceptionSent);
		if(normalSent>UPLOAD_STATUS_SENT&&exceptionSent>UPLOAD_STATUS_SENT){
			LandaliaLog.d("FINISHED");
			if(normalSent == UPLOAD_STATUS_RESPONSE_TRUE){
				if(bd_normal.size()>0){
					SqlUtil.delRecords(bd_normal);
					bd_normal.clear();
				}
				
			}
			if(exceptionSent == UPLOAD_STATUS_RESPONSE_TRUE){
				if(bd_exception.size()>0){
					SqlUtil.delRecords(bd_exception);
					bd_exception.clear();
				}
			}
			setStatus(STATUS_STANDBY);
			setBussy(false);
			if(upload_cur_times<upload_max_times){
				mHandler.sendEmptyMessage(MSG_UPLOAD_CONTINUE);
			}
		}else{
			LandaliaLog.d("NOT YET");
		}
	}


	/**
	 * NEVER is always accepted, and ON or OFF only once the flag has left NEVER; any other value
	 * is stored as given.
	 */
	public static void setPollingFlag(int value){
		LandaliaLog.v("setPollingFlag "+value);
		if(value == POLLING_FLAG_NEVER){
			pollingFlag = value;
			
		}else if(value == POLLING_FLAG_ON){
			if(pollingFlag!=POLLING_FLAG_NEVER){
				pollingFlag =POLLING_FLAG_ON;
			}
			
		}else if(value == POLLING_FLAG_OFF){
			if(pollingFlag!=POLLING_FLAG_NEVER){
				pollingFlag =POLLING_FLAG_OFF;
			}
		}else{
			pollingFlag = value;
		}
	}
}
