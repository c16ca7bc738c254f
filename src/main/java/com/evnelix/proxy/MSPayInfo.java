/*
 * Typed view over a Bundle of payment parameters stored under fixed string keys. Setters write to
 * the Bundle and getters read from it. getData returns that same Bundle, so changes made through
 * it and through this object are shared. The key fields are public and not final. Reassigning one
 * changes the key that both its setter and its getter use from then on.
 */
package com.evnelix.proxy;

import android.os.Bundle;

public class MSPayInfo {
	public static String PI_OrderId = "orderid";
	public static String PI_Amount = "amount";
	public static String PI_Currency = "currency";
	public static String PI_ProductName = "goodname";
	public static String PI_ProductDesc = "gooddesc";
	public static String PI_Rate = "rate";
	public static String PI_Count = "count";
	public static String PI_CallBackUrl = "cburl";
	public static String PI_CallBackInfo = "cbinfo";

	public static String PI_ChannelId = "channelid";
	public static String PI_ProductId = "goodid";
	public static String PI_RoleId = "roleid";
	public static String PI_RoleName = "rolename";
	public static String PI_RoleLevel = "rolelevel";
	public static String PI_Balance = "balance";
	public static String PI_ServerId = "serverid";
	public static String PI_Extra = "extradata";

	public MSPayInfo() {
		this.data = new Bundle();
	}

	/**
	 * The given Bundle is wrapped as is, not copied, so later writes appear in the caller's
	 * Bundle. Null gives an empty one.
	 */
	public MSPayInfo(Bundle data) {
		if (data == null)
			this.data = new Bundle();
		else
			this.data = data;
	}

	private Bundle data;

	public void setOrderId(String orderid) {
		this.data.putString(PI_OrderId, orderid);
	}

	public void setAmount(int amount) {
		this.data.putInt(PI_Amount, amount);
	}

	public void setCurrency(int currency) {
		this.data.putInt(PI_Currency, currency);
	}

	public void setProductName(String productname) {
		this.data.putString(PI_ProductName, productname);
	}

	public void setProductDesc(String productdesc) {
		this.data.putString(PI_ProductDesc, productdesc);
	}

	public void setRate(int rate) {
		this.data.putInt(PI_Rate, rate);
	}

	public void setCount(int count) {
		this.data.putInt(PI_Count, count);
	}

	public void setCallBackInfo(String callbackinfo) {
		this.data.putString(PI_CallBackInfo, callbackinfo);
	}

	public void setCallBackUrl(String callbackurl) {
		this.data.putString(PI_CallBackUrl, callbackurl);
	}

	/**
	 * The sdktype argument is stored under the channel id key and read back by getChannelId.
	 */
	public void setChannelId(String sdktype) {
		this.data.putString(PI_ChannelId, sdktype);
	}

	public void setProductId(String pid) {
		this.data.putString(PI_ProductId, pid);
	}

	public void setRoleId(String rid) {
		this.data.putString(PI_RoleId, rid);
	}

	public void setRoleName(String rname) {
		this.data.putString(PI_RoleName, rname);
	}

	public void setRoleLevel(String rlevel) {
		this.data.putString(PI_RoleLevel, rlevel);
	}

	public void setBalance(String balance) {
		this.data.putString(PI_Balance, balance);
	}

	public void setServerId(String sid) {
		this.data.putString(PI_ServerId, sid);
	}

	/**
	 * A null or empty Bundle is ignored and does not remove an extra that was stored earlier.
	 */
	public void setExtra(Bundle value) {
		if (value != null && value.keySet().size()>0)
			this.data.putBundle(PI_Extra, value);
	}

	// 获取传递过来的Bundle数据
	public Bundle getData() {
		return this.data;
	}

	public String getOrderId() {
		// String getters return null when the key was never set.
		return this.data.getString(PI_OrderId);
	}

	/**
	 * Returns 0 when unset. Bundle.getInt also falls back to the default when the stored value is
	 * not an int, so a wrapped Bundle holding amount as the string "100" reads as 0.
	 */
	public int getAmount() {
		return this.data.getInt(PI_Amount, 0);
	}

	public int getCurrency() {
		// Currency defaults to 1 when unset, and count below does the same; rate defaults to 0.
		return this.data.getInt(PI_Currency, 1);
	}

	public String getProductName() {
		return this.data.getString(PI_ProductName);
	}

	public String getProductDesc() {
		return this.data.getString(PI_ProductDesc);
	}

	public int getRate() {
		return this.data.getInt(PI_Rate, 0);
	}

	public int getCount() {
		return this.data.getInt(PI_Count, 1);
	}

	public String getCallBackInfo() {
		return this.data.getString(PI_CallBackInfo);
	}

	public String getCallBackUrl() {
		return this.data.getString(PI_CallBackUrl);
	}

	public String getChannelId() {
		return this.data.getString(PI_ChannelId);
	}

	public String getProductId() {
		return this.data.getString(PI_ProductId);
	}

	public String getRoleId() {
		return this.data.getString(PI_RoleId);
	}

	public String getRoleName() {
		return this.data.getString(PI_RoleName);
	}

	public String getRoleLevel() {
		return this.data.getString(PI_RoleLevel);
	}

	public String getBalance() {
		return this.data.getString(PI_Balance);
	}

	public String getServerId() {
		return this.data.getString(PI_ServerId);
	}

	public Bundle getExtra() {
		// Null unless setExtra was given a non-empty Bundle.
		return this.data.getBundle(PI_Extra);
	}
}
