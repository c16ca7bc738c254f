/*
 * Implements IMSProxy by passing each call to pluggable parts: five given to the constructor, an
 * optional SDK-params source, and a user manager set afterwards. Along the way it records app
 * events in a StatMob IStatistic. initSdk runs setup once: it reads app id, key and channel id
 * from manifest meta-data, creates the IStatistic, loads ComponentManager, then initialises each
 * part that is an IMSComponent. Login, logout, exit and payment run on the UI thread, and the
 * exit, payment and user-listener callbacks are wrapped so results also reach statistics.
 * isOnAppExitCalled keeps the app-exit event from being sent twice.
 */
package com.evnelix.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.landalia.statisticmob.IStatistic;
import com.landalia.statisticmob.StatMob;
import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.utils.MSLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MSBaseProxy implements IMSProxy {
	private IMSExiter exiter;
	private IMSPayment payment;
	private IMSStatist statist;
	private IMSUserManager manager;
	private IMSExtraData extraListener;
	private IMSMoreInterface moreInf;
	private IMSSdkParams sdkparams;
	/**
	 * Set once init has returned; guards initSdk against repeat setup and gates getConfigData.
	 */
	private boolean isInit = false;
	/**
	 * Created in init and null until initSdk has run, so every method that uses it needs initSdk
	 * called first.
	 */
	private IStatistic statistic = null;
	private Context mcontext = null;
	/**
	 * Set once the app-exit event is sent, either from onDestroy or from the exit callback, so the
	 * other path does not send it again.
	 */
	private boolean isOnAppExitCalled = false;

	/**
	 * Filled from meta-data in init; empty until then, and empty when a key is absent.
	 */
	protected String appid = "";
	protected String appkey = "";
	protected String channelid = "";

	private static final String KEY_APPID = "ms_appid";
	private static final String KEY_APPKEY = "ms_appkey";
	private static final String KEY_CHANNELID = "ms_channelid";

	public Context getContext() {
		return mcontext;
	}

	public IStatistic getStat() {
		return statistic;
	}

	public MSBaseProxy(IMSExiter exiter, IMSPayment payment, IMSStatist statist,
			IMSExtraData extraListener, IMSMoreInterface moreInf, IMSSdkParams sdkparams) {
		super();
		this.exiter = exiter;
		this.payment = payment;
		this.statist = statist;
		this.extraListener = extraListener;
		this.moreInf = moreInf;
		this.sdkparams = sdkparams;
	}

	/**
	 * Call before initSdk so init can initialise the manager as a component; login, logout and
	 * setUserListener also need it set.
	 */
	public void setUserManager(IMSUserManager manager) {
		this.manager = manager;
	}

	/**
	 * Returns the meta-data value via toString, or an empty string when the key is absent or the
	 * lookup throws; for example, an integer value 5 comes back as "5".
	 */
	static public String getParamMetadata(String name, Context mcontext) {
		Object obj = null;
		PackageManager pm = mcontext.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(mcontext.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				obj = info.metaData.get(name);
			}
		} catch (Exception e) {
			MSLog.e(StatMob.getTrace(e));
		}
		if (obj == null) {
			MSLog.d("The name '" + name
					+ "' is not defined in the manifest file's meta data.");
			obj = "";
		}

		return obj.toString();
	}

	/**
	 * Order matters: ids and the statistics object come first, then ComponentManager loads its
	 * components, and only then are the parts initialised, because parts such as MSMoreInterface
	 * fetch their objects from ComponentManager in their own init.
	 */
	private void init(Activity activity) {
		if (activity != null) {
			statistic = StatMob.getInstance(activity);
			getParamMetadata(KEY_APPID, activity);
			appid = getParamMetadata(KEY_APPID, activity);
			appkey = getParamMetadata(KEY_APPKEY, activity);
			channelid = getParamMetadata(KEY_CHANNELID, activity);
			mcontext = activity;

			statistic.setLandaliaAppId(appid);
			statistic.setLandaliaChannelId(channelid);
		}

		ComponentManager.getInstance().loadComponents(activity);

		if (exiter instanceof IMSComponent) {
			((IMSComponent) exiter).init(activity);
		}
		if (payment instanceof IMSComponent) {
			((IMSComponent) payment).init(activity);
		}
		if (statist instanceof IMSComponent) {
			((IMSComponent) statist).init(activity);
		}
		if (manager instanceof IMSComponent) {
			((IMSComponent) manager).init(activity);
		}
		if (moreInf instanceof IMSComponent) {
			((IMSComponent) moreInf).init(activity);
		}
		if (extraListener instanceof IMSComponent) {
			((IMSComponent) extraListener).init(activity);
		}
		statistic.onAppInit(activity, null);

	}

	@Override
	public void onCreate(Activity activity) {
		statist.onCreate(activity);
	}

	@Override
	public void onStop(Activity activity) {
		statist.onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		statist.onRestart(activity);
	}

	@Override
	public void initSdk(Activity activity) {
		if (activity == null) {
			MSLog.e("initApplication err: context is null");
			return;
		}
		// isInit is set only after init returns, so if init throws, a later initSdk call tries
		// setup again.
		if (!isInit) {
			init(activity);
			isInit = true;
			statist.initApplication(activity);
		}
	}

	@Override
	public void destroySdk(Activity activity) {
		statist.destroyApplication(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		// If exit has already sent the app-exit event, only the statist forward runs.
		if (isOnAppExitCalled == false) {
			statistic.onAppExit(activity, null);
		}
		isOnAppExitCalled = true;
		statist.onDestroy(activity);
	}

	@Override
	public void onResume(Activity activity) {
		statistic.onResume(activity);
		statist.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		statistic.onPause(activity);
		statist.onPause(activity);
	}

	@Override
	public void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent paramIntent) {
		statist.onActivityResult(paramActivity, requestCode, resultCode, paramIntent);
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		statist.onNewIntent(paramIntent);
	}

	@Override
	public void exit(final Activity activity, final IMSExitCallBack cb) {
		// Wraps the caller's callback so that, after the caller is told, either outcome also sends
		// the app-exit event once.
		final IMSExitCallBack ecb = new IMSExitCallBack() {

			@Override
			public void onNo3rdExiterProvide() {
				cb.onNo3rdExiterProvide();
				callStatMob();
			}

			@Override
			public void onExit() {
				cb.onExit();
				callStatMob();
			}

			private void callStatMob() {
				if (isOnAppExitCalled == false) {
					statistic.onAppExit(activity, null);
				}
				isOnAppExitCalled = true;
			}
		};
		// The exiter runs on the UI thread, so exit returns before any callback fires.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				exiter.exit(activity, ecb);

			}
		});
	}

	@Override
	public void login(final Activity activity, final Object customParams) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				manager.login(activity, customParams);
			}
		});

	}

	@Override
	public void logout(final Activity activity, final Object customParams) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				manager.logout(activity, customParams);
			}
		});
	}

	@Override
	public void setUserListener(final Activity activity, final IMSUserListener listener) {

		// Wraps the game's listener. Logout and login failure are reported to statistics with the
		// uid from the last success, then passed on; a success only records the uid before passing
		// on.
		manager.setUserListener(activity, new IMSUserListener() {
			// Set on login success, so logout and failure statistics carry the last login uid.
			String uid = "";

			@Override
			public void onLogout(Object customParams) {
				statistic.onLogout(activity, uid, null);
				listener.onLogout(customParams);

			}

			@Override
			public void onLoginSuccess(Object userInfo, Object customParams) {
				uid = MSLoginChecker.getLoginUid();
				listener.onLoginSuccess(userInfo, customParams);

			}

			@Override
			public void onLoginFailed(String resultCode, Object customParams) {
				HashMap<String, String> kv = new HashMap<String, String>();
				// A null or empty result code adds no entry, so the failure is recorded with an
				// empty map.
				if (resultCode != null && resultCode.length() > 0) {
					kv.put("reson", resultCode);
				}
				statistic.onLogin(activity, -1, uid, kv);
				listener.onLoginFailed(resultCode, customParams);

			}
		});
	}

	@Override
	public void sendPay(final Activity activity, final MSPayInfo payinfo, final IMSPayCallBack payCallBack) {
		// Every check runs even after one fails, so all problems are logged in one call; if any
		// check fails, no payment starts and payCallBack is never called.
		boolean isOk = true;
		if (payCallBack == null) {
			MSLog.e("sendpay IMSPayCallBack is null");
			isOk = false;
		}
		if (payinfo == null) {
			MSLog.e("sendpay MSPayInfo is null");
			isOk = false;
		} else {
			// Rejected only when amount and rate are both zero; for example, amount 0 with rate 10
			// passes.
			if (payinfo.getAmount() == 0 && payinfo.getRate() == 0) {
				MSLog.e("sendpay MSPayInfo amount or price err");
				isOk = false;
			}
			if (TextUtils.isEmpty(payinfo.getOrderId())) {
				MSLog.e("sendpay MSPayInfo orderid err");
				isOk = false;
			}

			if (TextUtils.isEmpty(payinfo.getProductName())) {
				MSLog.e("sendpay MSPayInfo ProductName err");
				isOk = false;
			}
			// A missing callback URL is logged but does not stop the payment.
			if (TextUtils.isEmpty(payinfo.getCallBackUrl())) {
				MSLog.e("sendpay MSPayInfo CallBackUrl err");
			}
			// An empty description is filled with the product name, which changes the caller's
			// payinfo object.
			if (TextUtils.isEmpty(payinfo.getProductDesc())) {
				payinfo.setProductDesc(payinfo.getProductName());
			}
		}
		if (isOk) {
			// Captured by the callback below, which merges the result message into it before
			// reporting the result.
			final HashMap<String, String> map = new HashMap<String, String>();

			map.put("cporderid", "" + payinfo.getOrderId());
			map.put("amount", "" + payinfo.getAmount());
			map.put("productName", "" + payinfo.getProductName());
			map.put("count", "" + payinfo.getCount());

			// The amount is divided by 100.0 for statistics, so an amount of 650 is reported as
			// 6.5 CNY; the returned id links this click to the later callback event.
			final String statOid = statistic.onPaymentClick(null, "" + payinfo.getProductName(),
					payinfo.getAmount() / 100.0, "CNY", payinfo.getCount(), channelid, map);
			final IMSPayCallBack pcb = new IMSPayCallBack() {

				@Override
				public void onPayResult(int resultCode, HashMap<String, String> msg) {
					if (msg != null && msg.size() > 0) {
						Iterator<String> keys = msg.keySet().iterator();
						while (keys.hasNext()) {
							String key = keys.next();
							map.put(key, msg.get(key));
						}
					}
					// 200 表示支付成功
					int paystat = -1;
					if (resultCode == 200) {
						paystat = 0;
					}
					statistic.onPaymentCallback(activity, statOid, payinfo.getOrderId(),
							payinfo.getProductName(), payinfo.getAmount() / 100.0, "CNY",
							payinfo.getCount(), channelid, map, paystat);

					// The game receives the original msg, not the merged map, and only after
					// statistics have been sent.
					payCallBack.onPayResult(resultCode, msg);

				}
			};
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					payment.sendPay(activity, payinfo, pcb);
				}
			});

		}

	}

	@Override
	public void setExtraData(Activity context, Map<String, String> data) {
		extraListener.setExtraData(context, data);
	}

	@Override
	public boolean isMusicEnabled(Activity paramActivity) {
		return moreInf.isMusicEnabled(paramActivity);
	}

	@Override
	public void viewMoreGames(Activity paramActivity) {
		moreInf.viewMoreGames(paramActivity);
	}

	public MSConfigData getConfigData(String payName) {
		MSConfigData ret = null;
		// Returns null until initSdk has completed, even if a config with that name exists.
		if (isInit) {
			ret = ComponentManager.getInstance().findConfig(payName);
		}
		return ret;
	}

	@Override
	public Bundle getSdkParams() {
		Bundle ret = null;
		if (sdkparams != null) {
			ret = sdkparams.getSdkParams();
		}
		return ret;
	}

	@Override
	public MSUserInfo fastLoginCheck(Context paramContext) {
		MSUserInfo ret = null;
		if (manager != null) {
			ret = manager.fastLoginCheck(paramContext);
		}
		return ret;
	}

}
