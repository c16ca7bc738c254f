/*
 * Asks a server to confirm a channel login. checkLogin builds a signed JSON request from an
 * MSUserInfo and posts it on a new thread. It parses the reply there and hands the outcome to a
 * Handler, which calls the listener. When the status is 200, the returned user id is kept in
 * static fields and reported to StatMob. The Handler binds to the Looper of the thread that
 * constructs the checker, so callbacks run on that thread and construction needs a thread that has
 * a Looper.
 */
package com.evnelix.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.landalia.statisticmob.IStatistic;
import com.landalia.statisticmob.StatMob;
import com.evnelix.proxy.https.HttpUtil;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.util.encrypt.MD5;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class MSLoginChecker {
	private static final String Tag = "MSLoginChecker";

	// json tag
	private static final String JSON_REQUEST_NAME = "ms_request";
	private static final String JSON_CHECK_LOGIN = "check_login";
	// udata
	private static final String JSON_USERDATA = "udata";
	private static final String JSON_UID = "id";
	private static final String JSON_ACCESS_TOKEN = "access_token";
	//cinfo
	private static final String JSON_CHANNEL_INFO = "cinfo";
	private static final String JSON_CHANNEL_NAME = "cname";
	private static final String JSON_CHANNEL_ID = "cid";
	private static final String JSON_APPID = "appid";
	//extend
	private static final String JSON_EXTEND_JSON="extendJson";
	
	private static final String JSON_SIGN = "sign";
	private IMSLoginCheckListener checkListener;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String ret = "";
			if (msg.obj != null)
				ret = (String) msg.obj;
			// Only status 200 counts as success. Any other server status, and the 0 set on
			// exceptions, goes to checkFail.
			if (msg.what == 200)
				checkListener.checkSuccess(ret);
			else
				checkListener.checkFail(ret);
		}
	};

	/**
	 * Process-wide values, shared by every checker instance and changed only through
	 * setLoginUserID.
	 */
	private static String uid = "";
	//最近一次登录校验所返回的uid  
	private static String loginUid = "";

	/**
	 * A null value leaves the previous id in place.
	 */
	private final static void setUserId(String value) {
		synchronized (MSLoginChecker.class) {
			if (value != null)
				uid = value;
		}
	}
	
	public final static String getCurrentUserId(){
		return uid;
	}
	public final static String getLoginUid(){
		return loginUid;
	}
	/**
	 * Null or empty ids are ignored. Otherwise both static ids are updated, and StatMob gets the
	 * id and a login event.
	 */
	public static void setLoginUserID(Context context,String value)
	{
		if(value!=null&&value.length()>0)
		{
			setUserId(value);
			loginUid = value;
			IStatistic statistic = StatMob.getInstance(context);
			statistic.setUserId("" + loginUid);
			statistic.onLogin(null, 0, value, null);
		}
	}
	

	/**
	 * Returns false without starting anything if any argument is null. True only means the request
	 * thread was started; the real outcome arrives through the listener.
	 */
	public boolean checkLogin(final Context context, final MSUserInfo userinfo,
			final String url, IMSLoginCheckListener listener) {
		if (context == null || userinfo == null || url == null
				|| listener == null)
			return false;
		this.checkListener = listener;
		this.mContext = context;

		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = 0;
				String ret = "";
				try {
					HttpUtil httputil = new HttpUtil(mContext, url, null);
					httputil.setmConnTimeout(25000);
					httputil.setmSoTimeout(25000);
					// The request is built inside the try, so a failure while building it is also
					// reported as "network error".
					String json = getJosn(userinfo).toString();
					// 请求内容含access_token，不写入日志
					MSLog.d(Tag, "MSLoginChecker json length=" + json.length());
					ByteArrayEntity ae = new ByteArrayEntity(
							json.getBytes("UTF-8"));

					String data = httputil.getString(ae);
					
					MSLog.d(""+data);
					
					JSONObject root = new JSONObject(data);

					int status = root.getInt("status");
					msg.what = status;
					if (status == 200) {
						try
						{
							// The id is extracted in its own try. If res.udata.id is missing, the
							// call still reports success, but no login id is recorded.
							JSONObject jo = root.getJSONObject("res");
							jo = jo.getJSONObject(JSON_USERDATA);
							// This local uid hides the static uid field, which is updated only
							// through setLoginUserID.
							String uid = jo.getString(JSON_UID);
							MSLog.d("loginUid = " + uid);
							setLoginUserID(context, uid);
						}
						catch(Exception ex)
						{
							MSLog.e(StatMob.getTrace(ex));
						}
						// On success the listener receives the whole res object as JSON text. If
						// res itself is absent, this throws and the outer catch reports failure
						// instead.
						ret = root.getJSONObject("res").toString();
					} else {
						// A non-200 reply must carry a string msg; otherwise the outer catch turns
						// it into "network error".
						ret = root.getString("msg");
					}
				} catch (Exception e) {
					// Any exception (I/O, unparseable body, missing status) is sent as code 0 with
					// the fixed text "network error".
					msg.what = 0;
					ret = "network error";
					e.printStackTrace();
				}
				MSLog.d(Tag, "ret=" + ret);
				msg.obj = ret;
				mHandler.sendMessage(msg);
			}
		}.start();
		return true;
	}

	/**
	 * Produces ms_request, udata {id, access_token}, sign, cinfo {cname, cid, appid} and, when
	 * available, extendJson. The sign is the MD5 of appid, channel id and appkey joined with no
	 * separator. For example, appid "10", cid "7" and appkey "k" hash the text "107k". The access
	 * token is not part of the sign.
	 */
	private JSONObject getJosn(MSUserInfo userinfo) throws Exception {
		JSONObject json = new JSONObject();

		json.put(JSON_REQUEST_NAME, JSON_CHECK_LOGIN);

		JSONObject udata = new JSONObject();
		udata.put(JSON_UID, userinfo.getChannelUid());
		udata.put(JSON_ACCESS_TOKEN, userinfo.getChannelToken());
		json.put(JSON_USERDATA, udata);

		JSONObject channel = new JSONObject();
		channel.put(JSON_CHANNEL_NAME, userinfo.getChannelName());
		channel.put(JSON_CHANNEL_ID, userinfo.getChannelId());
		channel.put(JSON_APPID, userinfo.getAppid());

		String md5 = MD5.toMD5(userinfo.getAppid() + userinfo.getChannelId()
				+ userinfo.getAppkey());
		json.put(JSON_SIGN, md5);

		json.put(JSON_CHANNEL_INFO, channel);
		
		try
		{
			// When the stored extend text is absent or is not a JSON object, the empty catch drops
			// it and the request is sent without extendJson.
			JSONObject extjson = new JSONObject(userinfo.getExtendJson());
			json.put(JSON_EXTEND_JSON,extjson);
		}
		catch(Exception ex)
		{
			
		}
		return json;
	}

	private Context mContext;
}
