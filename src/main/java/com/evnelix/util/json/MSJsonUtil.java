/*
 * Assembles the report JSON for the init, enter and order requests. Each builder asks the MS*
 * helper utilities for SDK, app, device, memory, network, phone and location info and adds only
 * the non-null parts. It can add the installed-app list, then tags the ms_request type. Enter and
 * order also attach an MD5 sign over the SDK appid and appkey, and order puts the order's own sign
 * in front. Any exception makes a builder print the trace and return null rather than a partial
 * object.
 */
package com.evnelix.util.json;

import android.content.Context;

import com.evnelix.util.common.MSApkInfo;
import com.evnelix.util.common.MSApkUtil;
import com.evnelix.util.common.MSDeviceInfo;
import com.evnelix.util.common.MSDeviceUtil;
import com.evnelix.util.common.MSInstallApps;
import com.evnelix.util.common.MSLbsInfo;
import com.evnelix.util.common.MSLbsUtil;
import com.evnelix.util.common.MSMemInfo;
import com.evnelix.util.common.MSMemUtil;
import com.evnelix.util.common.MSNetWorkUtil;
import com.evnelix.util.common.MSNetworkInfo;
import com.evnelix.util.common.MSPhoneInfo;
import com.evnelix.util.common.MSPhoneUtil;
import com.evnelix.util.common.MSSdkInfo;
import com.evnelix.util.common.MSSdkUtil;
import com.evnelix.util.encrypt.MD5;

import org.json.JSONObject;

public class MSJsonUtil
{
	/**
	 * Key for the request type; in this class its value is one of the three constants below.
	 */
	public static final String JSON_REQUEST_NAME = "ms_request";
	
	public static final String JSON_REQUEST_INIT = "ms_init";
	
	public static final String JSON_REQUEST_ENTER = "ms_enter";
	
	public static final String JSON_REQUEST_ORDER = "ms_order";
	
	/**
	 * sign carries an uppercase hex MD5 and signtype names its algorithm; only enter and order
	 * requests set them.
	 */
	public static final String JSON_SIGN = "sign";
	public static final String JSON_SIGN_TYPE = "signtype";
	
	/**
	 * The one-argument overloads leave out the installed-app list.
	 */
	public static JSONObject getInitJson( Context context ){
		return getInitJson( context , false );
	}
	
	public static JSONObject getInitJson( Context context , boolean withInstalledApps ){
		JSONObject json = null;
		try{
			// Init requests get no sign, unlike enter and order.
			json = new JSONObject();
			
			MSSdkInfo sdkinfo = MSSdkUtil.getSdkInfo( context );
			if ( sdkinfo != null ){
				json.put( "sdkinfo", sdkinfo.toJson() );
			}
			
			MSApkInfo appinfo = MSApkUtil.getApkInfo( context );
			if ( appinfo != null ){
				json.put( "appinfo", appinfo.toJson() );
			}
			
			MSDeviceInfo devinfo = MSDeviceUtil.getDeviceInfo( context );
			if ( devinfo != null ){
				json.put( "deviceinfo", devinfo.toJson() );
			}
			
			MSMemInfo meminfo = MSMemUtil.getMemInfo( context );
			if ( meminfo != null ){
				json.put( "meminfo", meminfo.toJson() );
			}
			
			MSNetworkInfo netinfo = MSNetWorkUtil.getNetworkInfo( context );
			if ( netinfo != null ){
				json.put( "netinfo", netinfo.toJson() );
			}
			
			MSPhoneInfo phoneinfo = MSPhoneUtil.getPhoneInfo( context );
			if ( phoneinfo != null ){
				json.put( "phoneinfo", phoneinfo.toJson() );
			}
			
			MSLbsInfo lbsinfo = MSLbsUtil.getLbsInfo( context );
			if ( lbsinfo != null ){
				json.put( "lbsinfo", lbsinfo.toJson() );
			}
			
			// The installed-app list is added as a JSON array only on request, under the key
			// MSInstallApps defines.
			if ( withInstalledApps ){
				MSInstallApps ias = MSApkUtil.getInstallApps( context );
				if ( ias != null ){
					json.put( MSInstallApps.JSON_IAS_INFO, ias.toJsonArray() );
				}
			}
			
			json.put( JSON_REQUEST_NAME, JSON_REQUEST_INIT );
			
		}catch ( Exception e ){
			// Dropping the half-built object means callers must handle null, never an incomplete
			// request.
			json = null;
			e.printStackTrace();
		}
		
		return json;
	}
	
	public static JSONObject getEnterJson( Context context ){
		return getEnterJson( context , false );
	}
	
	public static JSONObject getEnterJson( Context context , boolean withInstalledApps ){
		JSONObject json = null;
		try{
			json = new JSONObject();
			
			// Stays empty when no SDK info is found, so the sign is then computed over an empty
			// input.
			String signSource = "";
			
			MSSdkInfo sdkinfo = MSSdkUtil.getSdkInfo( context );
			if ( sdkinfo != null ){
				json.put( "sdkinfo", sdkinfo.toJson() );
				// appid and appkey are joined with no separator; appid 100 and appkey abc give
				// 100abc.
				signSource = sdkinfo.getAppid() + sdkinfo.getAppkey();
			}
			
			MSApkInfo appinfo = MSApkUtil.getApkInfo( context );
			if ( appinfo != null ){
				json.put( "appinfo", appinfo.toJson() );
			}
			
			MSDeviceInfo devinfo = MSDeviceUtil.getDeviceInfo( context );
			if ( devinfo != null ){
				json.put( "deviceinfo", devinfo.toJson() );
			}
			
			MSMemInfo meminfo = MSMemUtil.getMemInfo( context );
			if ( meminfo != null ){
				json.put( "meminfo", meminfo.toJson() );
			}
			
			MSNetworkInfo netinfo = MSNetWorkUtil.getNetworkInfo( context );
			if ( netinfo != null ){
				json.put( "netinfo", netinfo.toJson() );
			}
			
			MSPhoneInfo phoneinfo = MSPhoneUtil.getPhoneInfo( context );
			if ( phoneinfo != null ){
				json.put( "phoneinfo", phoneinfo.toJson() );
			}
			
			MSLbsInfo lbsinfo = MSLbsUtil.getLbsInfo( context );
			if ( lbsinfo != null ){
				json.put( "lbsinfo", lbsinfo.toJson() );
			}
			
			if ( withInstalledApps ){
				MSInstallApps ias = MSApkUtil.getInstallApps( context );
				if ( ias != null ){
					json.put( MSInstallApps.JSON_IAS_INFO, ias.toJsonArray() );
				}
			}
			
			json.put( JSON_REQUEST_NAME, JSON_REQUEST_ENTER );
			
			// The sign is added after all info blocks, but its input depends only on the SDK info
			// read at the start.
			json.put( JSON_SIGN, MD5.toMD5( signSource ) );
			json.put( JSON_SIGN_TYPE, "md5");
			
		}catch ( Exception e ){
			json = null;
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * 当有订单数据时,在orderinfo字段中有相应的数据;
	 * 当没有订单数据时,不包含orderinfo字段
	 * 其它字段信息和enter方法相同
	 */
	public static JSONObject getOrderJson( Context context , MSOrderInfo orderinfo ){
		return getOrderJson( context , orderinfo , false );
	}
	
	/**
	 * With a null orderinfo the sign covers appid and appkey alone, matching getEnterJson apart
	 * from the request type.
	 */
	public static JSONObject getOrderJson( Context context , MSOrderInfo orderinfo , boolean withInstalledApps ){
		JSONObject json = null;
		try{
			json = new JSONObject();
			
			String signSource = "";
			MSSdkInfo sdkinfo = MSSdkUtil.getSdkInfo( context );
			if ( sdkinfo != null ){
				json.put( "sdkinfo", sdkinfo.toJson() );
				signSource = sdkinfo.getAppid() + sdkinfo.getAppkey();
			}
			
			MSApkInfo appinfo = MSApkUtil.getApkInfo( context );
			if ( appinfo != null ){
				json.put( "appinfo", appinfo.toJson() );
			}
			
			MSDeviceInfo devinfo = MSDeviceUtil.getDeviceInfo( context );
			if ( devinfo != null ){
				json.put( "deviceinfo", devinfo.toJson() );
			}
			
			MSMemInfo meminfo = MSMemUtil.getMemInfo( context );
			if ( meminfo != null ){
				json.put( "meminfo", meminfo.toJson() );
			}
			
			MSNetworkInfo netinfo = MSNetWorkUtil.getNetworkInfo( context );
			if ( netinfo != null ){
				json.put( "netinfo", netinfo.toJson() );
			}
			
			MSPhoneInfo phoneinfo = MSPhoneUtil.getPhoneInfo( context );
			if ( phoneinfo != null ){
				json.put( "phoneinfo", phoneinfo.toJson() );
			}
			
			MSLbsInfo lbsinfo = MSLbsUtil.getLbsInfo( context );
			if ( lbsinfo != null ){
				json.put( "lbsinfo", lbsinfo.toJson() );
			}
			
			if ( withInstalledApps ){
				MSInstallApps ias = MSApkUtil.getInstallApps( context );
				if ( ias != null ){
					json.put( MSInstallApps.JSON_IAS_INFO, ias.toJsonArray() );
				}
			}
			
			if ( orderinfo != null ){
				json.put( "orderinfo", orderinfo.toJson() );
				// The order's sign goes in front, so order sign X with appid 100 and appkey abc
				// hashes X100abc; swapping the order changes the digest.
				signSource = orderinfo.getSign() + signSource;
			}
			
			json.put( JSON_REQUEST_NAME, JSON_REQUEST_ORDER );
			json.put( JSON_SIGN, MD5.toMD5( signSource ) );
			json.put( JSON_SIGN_TYPE, "md5");
			
		}catch ( Exception e ){
			// Any failure, including in orderinfo.toJson, turns the whole result into null.
			json = null;
			e.printStackTrace();
		}
		
		return json;
	}
	
}
