/*
 * Adapts the UC game SDK to the proxy's channel interfaces through one lazily created instance.
 * init reads the "uc" channel config and starts UC initialization. A login that arrives before
 * init has finished starts init itself and continues once init succeeds. UC login can then be
 * followed by a server check of the session id. Payment first posts an encrypted order to an order
 * server on a worker thread, and dataHandler hands the reply back before UC's pay screen opens. An
 * ordered integer state gates these steps, and results go back through the user listener and pay
 * callback that callers supply.
 */
package com.evnelix.proxy.uc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.landalia.statisticmob.IStatistic;
import com.landalia.statisticmob.StatMob;
import com.evnelix.proxy.IMSExitCallBack;
import com.evnelix.proxy.IMSLoginCheckListener;
import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.IMSUserListener;
import com.evnelix.proxy.MSConfigData;
import com.evnelix.proxy.MSGameProxy;
import com.evnelix.proxy.MSLoginChecker;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.MSUserInfo;
import com.evnelix.proxy.https.HttpUtil;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.util.common.MSSdkUtil;
import com.evnelix.util.crypt.CryptUtils;
import com.evnelix.util.json.MSCPOrderUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSUCSdk {
	private final static String Tag = "MSUCSdk";
	private final static String CompName = "uc";
	/***版本信息*/
	public static final String VERSION = "UC_1.0.005";
	
	/**
	 * getInstance uses double-checked locking, which needs this field to be volatile so no thread
	 * sees a partly built instance.
	 */
	private static volatile MSUCSdk msucsdk = null;
	
	/***用户信息回调接口*/
	private IMSUserListener userListener;
	/***支付回调接口*/
	private IMSPayCallBack payCallBack;
	
	/**
	 * Filled with the channel id during init and copied into every MSUserInfo and into the pay
	 * info in sendPay.
	 */
	private static String CompId = "";
	/**
	 * Keys read from the "uc" MSConfigData in ucSdkInit.
	 */
	private static final String UC_DebugLevel = "_debuglevel";
	private static final String UC_Cpid = "uc_cpid";
	private static final String UC_GameId = "uc_gameid";
	private static final String UC_DebugMode = "uc_debugmode";
	private static final String UC_Orientation = "uc_orientation";
	private static final String UC_Skin = "uc_skin";
	private static final int USE_STANDARD = 1;
	
	/**
	 * These codes are compared with "<": below State_Inited, login first runs init, and below
	 * State_Logined, sendPay refuses to pay.
	 */
	private static final int State_Default = 0;
	private static final int State_Initing = 100;
	private static final int State_Inited = 101;
	private static final int State_Login = 200;
	private static final int State_Logined = 201;
	private Bundle sdkParams = null;// sdk信息
	
	private Activity mActivity;
	private String msAppid;
	private String msAppkey;	
	private MSPayInfo mPayinfo;
	private MSConfigData ucData;
	private String payOrderUrl = "http://pay.example:8000/CpOrder/pay_order.php";
	/**
	 * Replaced in ucSdkInit by the "uc_checkloginurl" config value when that value is non-empty.
	 */
	private String CheckLoginUrl = "http://pay.example:8000/CpLogin/check_login.php";
	private boolean isInit = false;
	private int mState = State_Default;
	/**
	 * Set when login is asked for before init has completed, so the init callback goes on into
	 * login or reports the failure to userListener.
	 */
	private boolean loginAfterInit = false;
	/**
	 * Reset to false on each login attempt, then taken from the "needCheck" boolean of the login
	 * Bundle when that key is present.
	 */
	boolean isNeedCheckLogin = false;
	
	private IStatistic statistic = null;//统计实例

	/**
	 * The handler is bound to the looper of the thread that creates the instance and receives
	 * sendOrder's result there. msg.what is the server status, or 0 if the request threw, and
	 * msg.obj is the "res" JSON.
	 */
	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			boolean isFail = true;
			// Only status 200 with readable "payorderid" and "url" fields opens the UC pay screen;
			// any other status or any parse error reports 400 to payCallBack.
			if (msg.what == 200)
			{
				try
				{
					JSONObject json = new JSONObject((String) msg.obj);
					MSLog.w(msg.obj.toString());
					String orderid = (String) json.get("payorderid");
					String url =  (String) json.get("url");
					pay(url,orderid);
					isFail = false;
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (isFail)
				payCallBack.onPayResult(400, null);
		}
	};
	
	/**
	 * Posted to the activity's UI thread; any exception is printed and dropped.
	 */
	private void ucSdkShowFloatButton()
	{
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                	UCGameSDK.defaultSDK().showFloatButton(mActivity, 0, 50, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}
	/**
	 * On login success this runs before ucSdkShowFloatButton, and both are queued in that order on
	 * the UI thread. The button's callback only logs.
	 */
	private void ucSdkCreateFloatButton()
	{
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                	UCGameSDK.defaultSDK().createFloatButton(mActivity,
	                        new UCCallbackListener<String>() {
	                            @Override
		                        public void callback(int statuscode, String data) {
                                    Log.d("SelectServerActivity floatButton Callback","statusCode == "+statuscode+"  data == "+data);
	                            }
	                        }
	                );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}
	/**
	 * Called from the logout notify listener, and only when the status code is 0.
	 */
	private void ucSdkDestoryFloatButton()
	{
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	UCGameSDK.defaultSDK().destoryFloatButton(mActivity);
            }
        });
	}
	/**
	 * UC初始化接口
	 * 初始化过程无UI,结果会在回调参数中返回。
	 * @param customParams 客户透传参数
	 */
    private void ucSdkInit(final Object customParams){
    	mState = State_Initing;
        // Setup runs only while not yet initialized. The UC callback later sets State_Inited on
        // code 0, or State_Default on any other code.
        if (!isInit){
        	try {
        		msAppid = MSSdkUtil.getAppid(mActivity);
				msAppkey = MSSdkUtil.getAppKey(mActivity);
				CompId = MSSdkUtil.getChannelId(mActivity);
				// All UC settings come from the config data stored under the channel name "uc".
				ucData = MSGameProxy.getInstance().getConfigData(CompName);
                int cpid = ucData.getInt(UC_Cpid);
                int gameid = ucData.getInt(UC_GameId);
                // Kept at 0 and only logged.
                int serverId = 0;
                int orientation = ucData.getInt(UC_Orientation);
                int skin = ucData.getInt(UC_Skin);
                int debugLevel = ucData.getInt(UC_DebugLevel);
                int debugMode = ucData.getInt(UC_DebugMode);
                String chkUrl = ucData.getString("uc_checkloginurl");
                if(chkUrl != null && chkUrl.length()>0){
                	CheckLoginUrl = chkUrl;
                }
                MSLog.d(Tag, "cpid="+cpid+",gameid="+gameid+",serverId="+serverId);
                MSLog.d(Tag, "orientation="+orientation+",skin="+skin+",debugLevel="+debugLevel+",debugMode="+debugMode);
                
                GameParamInfo gpi = new GameParamInfo();
                gpi.setCpId(cpid);// CP商ID
                gpi.setGameId(gameid);// 游戏ID
                gpi.setFeatureSwitch(new FeatureSwitch(true, false));// 功能开关
                // An orientation value of 1 selects landscape and any other value selects
                // portrait; likewise a skin value of 1 selects the standard login UI and anything
                // else the widget UI.
                if(orientation == 1){
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
                }else{
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
                }

                if(skin == 1){
                    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_STANDARD);
                }else{
                    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
                }
    			
                // Log level mapping: 1 gives WARN, 2 gives DEBUG, and any other value, including
                // 0, stays at ERROR. Only debugMode 1 turns the debug flag on.
                UCLogLevel level = UCLogLevel.ERROR;
                if(debugLevel == 1){
                    level = UCLogLevel.WARN;
                }else if(debugLevel == 2){
                	level = UCLogLevel.DEBUG;
                }
                boolean mode = false;
                if(debugMode == 1){
                	mode = true;
                }
                
		        UCGameSDK.defaultSDK().initSDK(mActivity, level, mode, gpi, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						MSLog.d("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:"+msg+",code:"+code);
						switch (code) {
						case 0:// 初始化成功
							isInit = true;
							mState = State_Inited;
							// When a login started this init, the login resumes here with the same
							// customParams.
							if(loginAfterInit){
								ucSdkLogin(customParams);
							}
							break;
						default:
							isInit = false;
							mState = State_Default;
							if(loginAfterInit){
								userListener.onLoginFailed(msg,customParams);
							}
							break;
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				// An exception during setup returns the state to default, and the failure is
				// reported only if a login is waiting on it.
				mState = State_Default;
				if(loginAfterInit){
					userListener.onLoginFailed("init err",customParams);
				}
			}
		}
    }
    /**
     * UC登录接口
     * 登陆过程及结果通过UC提供的UI及回调函数返回，游戏客户端无需关心
     * @param customParams 客户透传参数
     */
    private void ucSdkLogin(final Object customParams){
    	// While in State_Default or State_Initing, login is deferred: the flag makes the init
    	// callback call this method again.
    	if (mState < State_Inited) {
    		loginAfterInit = true;
    		ucSdkInit(customParams);
    	} else {
	    	try {
	    		mState = State_Login;
	    		isNeedCheckLogin = false;
	    		// A non-null customParams must be a Bundle. Any other type throws
	    		// ClassCastException, which the catch below prints, and no listener is called.
	    		if(customParams != null){
	    			Bundle b = (Bundle)customParams;
	    			if(b.containsKey("needCheck")){
	    				isNeedCheckLogin = b.getBoolean("needCheck");
	    			}
	    		}
	    		UCGameSDK.defaultSDK().login(mActivity, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						MSLog.d(Tag, "ucSdkLogin:code="+code+",msg="+msg);
						switch (code) {
						// Code 0 sets State_Logined and shows the float button, then
						// onLoginSuccess builds the user and may run the server check.
						case 0:// 登录成功
							mState = State_Logined;
							UCGameSDK.defaultSDK().getSid();
							//显示UC浮动按钮
							ucSdkCreateFloatButton();
							ucSdkShowFloatButton();
							onLoginSuccess(isNeedCheckLogin, customParams);
							break;
						// Code -600 reports nothing to the listener.
						case -600://login exit
							break;
						// Code -10 reports the failure and then reruns init, so a later login call
						// can go through.
						case -10:// 尚未初始化或初始化未完成
							userListener.onLoginFailed(msg,customParams);
							ucSdkInit(customParams);
							break;
						default:
							userListener.onLoginFailed(msg,customParams);
							break;
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
    /**
     * UC登出接口
     * @param customParams 客户透传参数
     */
    protected void ucSdkLogout(final Object customParams){
    	// The notify listener is registered before logout() is called so that it receives this
    	// logout's notification. It calls onLogout whatever the status, but removes the float
    	// button only on status 0.
    	try { // 注册账户注销回调通知监听器
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				public void callback(int statuscode, String msg) {
					MSLog.d(Tag, "游戏接收到用户退出通知。" + msg + statuscode);
					if(statuscode==0){
						ucSdkDestoryFloatButton();
					}
					userListener.onLogout(customParams);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		try { // 调用注销接口
			// Exceptions from the UC logout call are swallowed.
			UCGameSDK.defaultSDK().logout();
		} catch (Exception e) {
		}
    }

    public static MSUCSdk getInstance(){
    	if(msucsdk == null){
    		synchronized(MSUCSdk.class){
    			if(msucsdk == null){
    				msucsdk = new MSUCSdk();
    			}
    		}
    	}
    	return msucsdk;
    }

    /**
     * SDK初始化 
     * @param activity 
     */
	public void init(final Activity activity) {
		// Debug logging is switched on for every run.
		MSLog.setDebug(true);
		MSLog.d("MSUCSdk.init~~");
		mActivity = activity;
		
		// The statistics instance is tagged with this adapter's VERSION string.
		statistic = StatMob.getInstance(mActivity);
		statistic.setPaymentVersion(VERSION);
		
		// At this point loginAfterInit is normally false, so an init failure here is logged but
		// not reported to any listener.
		ucSdkInit(null);
	}

	/**
	 * SDK登陆接口
	 * @param activity
	 * @param customParams
	 */
	public void login(final Activity activity, final Object customParams) {
		// The first activity stored is kept; later activity arguments are ignored once mActivity
		// is set.
		if (mActivity == null) {
			mActivity = activity;
		}
		ucSdkLogin(customParams);
	}

	/**
	 * SDK登出接口
	 *
	 * @param activity
	 * @param customParams
	 */
	public void logout(final Activity activity, final Object customParams) {
		if (mActivity == null) {
			mActivity = activity;
		}
		ucSdkLogout(customParams);
	}

	/**
	 * 设置用户回调接口
	 * @param listener 回调接口
	 */
	public void setUserListener(Activity activity,IMSUserListener listener){
		// The activity argument is unused. The listener must be set before login or logout results
		// arrive, because the callbacks call it without a null check.
		userListener = listener;
	}

	/**
	 * 登录成功
	 *
	 * @param isneedCheck
	 * @param customParams
	 */
	public void onLoginSuccess(boolean isneedCheck, final Object customParams) {
		// The UC session id serves as the channel token, and the channel uid starts empty. Without
		// a check, the user is passed on with that empty uid.
		String userid = "";//允许用户id为空
		String accesstoken = UCGameSDK.defaultSDK().getSid();
		final MSUserInfo user = new MSUserInfo();
		user.setChannelName(CompName);
		user.setChannelId(CompId);
		user.setChannelUid(userid);
		user.setChannelToken(accesstoken);
		user.setAppid(msAppid);
		user.setAppkey(msAppkey);
		if(isneedCheck){
			MSLoginChecker loginChecker = new MSLoginChecker();
			loginChecker.checkLogin(mActivity, user, CheckLoginUrl, new IMSLoginCheckListener() {
				
				@Override
				public void checkSuccess(String data) {
					String uid = "";
					String sex = "";
					String nickname = "";
					String icon = "";
					// Example: data {"cinfo":{"uid":"123"}} gives uid "123". Missing or malformed
					// JSON leaves uid empty, which reports "logincheck err".
					if (data != null && data.length() > 0) {
						try {
							JSONObject root = new JSONObject(data);
							JSONObject cinfoJson = root.getJSONObject("cinfo");
							uid = cinfoJson.getString("uid");
						} catch (JSONException e) {
							MSLog.e(StatMob.getTrace(e));
						}
					}
					if(uid.length() == 0){
						userListener.onLoginFailed("logincheck err", customParams);
					}else{
						user.setChannelUid(uid);
						String extendJson = "";
						// The extend JSON holds the uid, loginChannel "uc", and empty icon,
						// nickName and sex, since no source fills those three.
						JSONObject jo = new JSONObject();
						try {
							jo.put("uid", uid);
							jo.put("userIcon", icon);
							jo.put("nickName", nickname);
							jo.put("sex", sex);
							jo.put("loginChannel", CompName);
							extendJson = jo.toString();
						} catch (JSONException e) {
							MSLog.e(StatMob.getTrace(e));
						}
						user.setExtendJson(extendJson);
						userListener.onLoginSuccess(user, customParams);
					}
				}
				
				@Override
				public void checkFail(String msg) {
					userListener.onLoginFailed("logincheck err", customParams);
				}
			});
		}else{
    		userListener.onLoginSuccess(user, customParams);	
		}
	}

	/**
	 * SDK退出接口
	 *
	 * @param paramActivity
	 * @param exitcb
	 */
	public void exit(final Activity paramActivity, final IMSExitCallBack exitcb) {
		MSLog.d(Tag, "exit " + exitcb);
		UCGameSDK.defaultSDK().exitSDK(paramActivity, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				MSLog.d(Tag, "exit callback code="+code+",msg="+msg);
				// 只有确认退出(-702)时才通知游戏退出
				if (-703 != code && -702 == code) {
					exitcb.onExit();
				}
			}
		});
	}

	/**
	 * 发送购买请求SDK请求购买接口
	 *
	 * 
	 * @param activity
	 */
	public void sendPay(final Activity activity, final MSPayInfo payinfo, final IMSPayCallBack paycb) {
		if (mActivity == null) {
			mActivity = activity;
		}
		// Without a finished init or a completed login, the callback gets 402 at once and no order
		// is sent.
		if (!isInit) {
			paycb.onPayResult(402, null);
			MSLog.d(Tag, "sendPay error=sdk init failed!");
			return;
		}
		if (mState < State_Logined) {
			paycb.onPayResult(402, null);
			MSLog.d(Tag, "sendPay error=no login!");
			return;
		}
		payCallBack = paycb;
		mPayinfo = payinfo;
		// The caller's MSPayInfo is stamped with the channel id and stored for pay() to read after
		// the order reply arrives.
		mPayinfo.setChannelId(CompId);
		sendOrder();
	}

	private void sendOrder()
	{
		// Network work runs on a new thread. The result always returns through dataHandler, which
		// runs pay() on the handler's looper.
		new Thread()
		{

			public void run()
			{
				Message msg = dataHandler.obtainMessage();
				// what starts at 0, so any exception below makes the handler report 400.
				msg.what = 0;
				String result;
				try
				{
					HttpUtil httputil = new HttpUtil(mActivity, payOrderUrl, null);
					// Both timeouts are 25000 ms, that is 25 seconds each.
					httputil.setmConnTimeout(25000);
					httputil.setmSoTimeout(25000);
					String txt = MSCPOrderUtil.payOrderToJson(mPayinfo,msAppid,msAppkey).toString();
					MSLog.d(Tag,"send order json="+txt);
					// encryptContent returns a pair: element [1] is sent as the UTF-8 request body
					// and element [0] is used to decrypt the reply.
					String[] encrpts = CryptUtils.encryptContent(txt);
					MSLog.d(Tag, "encrpts="+encrpts[1]);
					ByteArrayEntity ae = new ByteArrayEntity(encrpts[1].getBytes("UTF-8"));
					result = httputil.getString(ae);
					MSLog.d("result = " + result);
					String data = CryptUtils.decryptContent(result, encrpts[0]);
					MSLog.e(data);
					JSONObject root = new JSONObject(data);
					MSLog.d(Tag, "get order json="+root);
					int status = root.getInt("status");
					msg.what = status;
					// The "res" object is attached only for status 200; for other statuses the
					// handler reports failure.
					if(status == 200){
						String orderinfo = root.getJSONObject("res").toString();
						msg.obj = orderinfo;
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				dataHandler.sendMessage(msg);
			}

		}.start();
	}
	
	/**
	 * Set by UC pay code 0. The result goes out only when the pay screen closes (-500): 200 if
	 * success was seen, otherwise 401.
	 */
	private boolean paySucceeded = false;
	private void pay(String url,String orderid){
		// The cast to float happens before dividing, so an amount of 650 becomes 6.5 rather than
		// 6.
		float amount = (float) mPayinfo.getAmount()/100;
		int serverid = 0;
		paySucceeded = false;
		
		String roleid = mPayinfo.getRoleId();
		String rolename = mPayinfo.getRoleName();
		String rolelevel = mPayinfo.getRoleLevel();
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo("");
		pInfo.setServerId(serverid);
		pInfo.setRoleId(roleid);
		pInfo.setRoleName(rolename);
		pInfo.setGrade(rolelevel);
		// The notify url and the CP transaction number both come from the order server's reply in
		// dataHandler.
		pInfo.setNotifyUrl(url);
		pInfo.setAmount(amount);
		pInfo.setTransactionNumCP(orderid);
		MSLog.d(Tag, "sid="+UCGameSDK.defaultSDK().getSid()+"\nServerId="+pInfo.getServerId());
		try {
        	UCGameSDK.defaultSDK().pay(mActivity.getApplicationContext(), pInfo,
            	new UCCallbackListener<OrderInfo>() {
				@Override
        		public void callback(int statudcode, OrderInfo orderInfo) {
					String ordereId = "";
                    int payWay = -1;
                    if (orderInfo != null) {
                    	ordereId = orderInfo.getOrderId();
                        float orderAmount = orderInfo.getOrderAmount();
                        payWay = orderInfo.getPayWay();
                        String payWayName = orderInfo.getPayWayName();
                        MSLog.d(Tag,""+ordereId + "," + orderAmount + "," + payWay + "," + payWayName );
                    }
                    // When orderInfo is null, the map carries an empty orderid and a payway of
                    // "-1".
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("orderid", ordereId);
                    map.put("payway", ""+payWay);
                    MSLog.d(Tag, "pay code="+statudcode);
                    switch(statudcode){
                	case 0:// 支付成功
                		paySucceeded = true;
        				break;
        			case -500:// 退出支付界面
        				// paySucceeded is reset at the start of each pay, so an earlier success
        				// does not carry over.
        				if(paySucceeded){
        					MSLog.d(Tag, "payOk");
                            payCallBack.onPayResult(200, map);
        				}else {
        					MSLog.d(Tag, "payFail");
        					payCallBack.onPayResult(401, map);
        				}
        				break;
        			default:
        				break;
                	}//switch(statudcode)
        		}
        	});
        }catch (Exception e) {
        	e.printStackTrace();
        }
	}

	/**
	 * 可选操作 上传额外信息
	 * @param activity
	 * @param extra
	 */
	public void setExtraData(Activity activity, Map<String, String> extra) {	    
		// A null map sends nothing to UC.
		if(extra == null){
			return;
		}
		// The event type is always "loginGameRole".
		String type = "loginGameRole";
		String roleId = "";
		String roleName = "";
		String roleLevel = "";
		int zoneId = 0;
		String zoneName = "";
		try {
			// The fields are read in this order, so a missing or non-numeric zoneId, which makes
			// parseInt throw, leaves zoneId at 0 while the string fields are already read. An
			// absent string key gives null, and org.json's put drops a null value from the JSON.
			roleId = extra.get("roleId");
			roleName = extra.get("roleName");
			roleLevel = extra.get("roleLevel");
			zoneName = extra.get("zoneName");
			zoneId = Integer.parseInt(extra.get("zoneId"));
		} catch (Exception e) {
		}
		try {
			JSONObject json = new JSONObject();
			json.put("roleId", roleId);
			json.put("roleName", roleName);
			json.put("roleLevel", roleLevel);
			json.put("zoneId", zoneId);
			json.put("zoneName", zoneName);
			MSLog.d(Tag, "setExtraData json="+json.toString());
			UCGameSDK.defaultSDK().submitExtendData(type, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取SDK配置信息
	 *
	 * @return
	 */
	public Bundle getSdkParams() {
	    // Built once, then cached and returned on every later call.
	    if(sdkParams == null){
    	    sdkParams = new Bundle();
    		sdkParams.putString("sdkver", VERSION);
    		sdkParams.putString("containExiter", "1");
    		try {
    			JSONArray ja = new JSONArray();
    			JSONObject jo = new JSONObject();
    			// supportedLogin is a JSON array with one entry whose id is "UC".
    			jo.put("id", "UC");
    			jo.put("desc", "UC登录");
    			ja.put(jo);
    			sdkParams.putString("supportedLogin", ja.toString());
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
		}
		return sdkParams;
	}

	/**
	 * 快速登录鉴权
	 *
	 * @param activity
	 */
	public MSUserInfo fastLoginCheck(Context activity) {
		return null;
	}
}
