/*
 * Builds the pay-order request JSON. payOrderToJson copies the fields of an MSPayInfo, the appid
 * and the logged-in uid into a nested orderinfo object. It then adds an MD5 sign over a fixed
 * concatenation of selected fields, plus the get_pay_order request code. Within this method the
 * appkey is used only in the sign input.
 */
package com.evnelix.util.json;

import android.os.Bundle;

import com.evnelix.proxy.MSLoginChecker;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.util.encrypt.MD5;

import org.json.JSONObject;

public class MSCPOrderUtil
{

	/** 充值请求码  */
	private static final String JSON_PAY_ORDER = "get_pay_order";
	
	/** 订单信息 */
	private static final String JSON_ORDERINFO = "orderinfo"; 
	/** 充值用户id */
	private static final String JSON_USERID = "userid";
	/** 游戏方订单id  */
	private static final String JSON_CP_ORDERID = "cporderid";
	/** 商品id  */
	private static final String JSON_PRODUCT_ID = "pid";
	/** 商品名称  */
	private static final String JSON_PRODUCT_NAME = "pname";
	/** 商品描述  */
	private static final String JSON_PRODUCT_DESC = "pdesc";
	/** appid  */
	private static final String JSON_APPID = "appid";
	/** 渠道id  */
	private static final String JSON_CHANNEL_ID = "cid";
	/** 回调信息  */
	private static final String JSON_CB_INFO = "cbinfo";
	/** 回调地址  */
	private static final String JSON_CB_URL = "cburl";
	/** 货币类型  */
	private static final String JSON_CURRENCY = "currency";
	/** 货币金额  */
	private static final String JSON_AMOUNT = "amount";
	/** 兑换率  */
	private static final String JSON_RATE = "rate";
	/** 购买数量  */
	private static final String JSON_COUNT = "count";	
	/** 角色ID  */
	private static final String JSON_ROLE_ID = "roleid";	
	/** 角色名 */
	private static final String JSON_ROLE_NAME = "rolename";	
	/** 角色等级  */
	private static final String JSON_ROLE_LEVEL = "rolelevel";	
	/** 金额余额  */
	private static final String JSON_BANLANCE = "banlance";
	/** 服务器ID  */
	private static final String JSON_SERVER_ID = "serverid";	
	/** 附加字段  */
	private static final String JSON_EXTRA = "ext";	
	
	/** 签名 */
	private static final String JSON_SIGN = "sign";
	/** 请求类型  */
	private static final String JSON_REQUEST_NAME = "ms_request";
	
	/**
	 * payinfo must be non-null; exceptions from the getters or JSON puts reach the caller, unlike
	 * the builders in MSJsonUtil, which return null.
	 */
	public static JSONObject payOrderToJson( MSPayInfo payinfo , String appid , String appkey) throws Exception{
		JSONObject json = new JSONObject();
		
		JSONObject orderinfo = new JSONObject();
		// org.json's put with a null value removes the key, so getters that return null leave
		// those fields out of orderinfo.
		orderinfo.put(JSON_AMOUNT,payinfo.getAmount() );
		orderinfo.put(JSON_CURRENCY, payinfo.getCurrency() );
		
		orderinfo.put(JSON_PRODUCT_NAME,  payinfo.getProductName() );
		orderinfo.put(JSON_PRODUCT_DESC,  payinfo.getProductDesc() );
		orderinfo.put(JSON_COUNT,  payinfo.getCount() );
		
		orderinfo.put(JSON_APPID, appid );
		orderinfo.put(JSON_CP_ORDERID, payinfo.getOrderId() );
		orderinfo.put(JSON_CHANNEL_ID, payinfo.getChannelId() );
		orderinfo.put(JSON_CB_INFO, payinfo.getCallBackInfo() );
		orderinfo.put(JSON_CB_URL, payinfo.getCallBackUrl() );
		
		orderinfo.put(JSON_RATE, payinfo.getRate() );
		orderinfo.put(JSON_PRODUCT_ID, payinfo.getProductId() );
		orderinfo.put(JSON_ROLE_ID, payinfo.getRoleId() );
		orderinfo.put(JSON_ROLE_NAME, payinfo.getRoleName() );
		orderinfo.put(JSON_ROLE_LEVEL, payinfo.getRoleLevel() );
		orderinfo.put(JSON_BANLANCE, payinfo.getBalance() );
		orderinfo.put(JSON_SERVER_ID, payinfo.getServerId() );
		
		// Extra entries are read with getString, so a value stored under a non-String type comes
		// back null and is left out of ext.
		Bundle b = payinfo.getExtra();
		if ( b != null ){
			JSONObject jo = new JSONObject();
			
			for ( String key : b.keySet() ){
				jo.put( key , b.getString( key ) );
			}
			
			orderinfo.put(JSON_EXTRA, jo );
		}
		
		// Concatenating with an empty string stores the uid as text whatever its type.
		orderinfo.put(JSON_USERID, MSLoginChecker.getLoginUid() + "" );
		
		json.put(JSON_ORDERINFO, orderinfo );
		
		// Order matters: appkey, order id, amount, currency, product name, count, channel id, rate
		// and appid, with no separators and null values as the text null. For example, appkey k,
		// order o1, amount 6, currency CNY, name gem, count 1, channel c, rate 10 and appid a give
		// ko16CNYgem1c10a.
		String sign = appkey + payinfo.getOrderId() + payinfo.getAmount() + payinfo.getCurrency() + payinfo.getProductName() + payinfo.getCount()
				+ payinfo.getChannelId() + payinfo.getRate() + appid;
		
		String md5 = MD5.toMD5( sign );
		json.put( JSON_SIGN , md5 );
		// Same ms_request key as MSJsonUtil uses, but carrying the value get_pay_order.
		json.put( JSON_REQUEST_NAME , JSON_PAY_ORDER );
		
		return json;
	}

}
