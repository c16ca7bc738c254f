/*
 * Records a started payment under the tag onPaymentClicked. Each setter stores one field as a
 * string. The two amounts go through String.valueOf, so a double such as 6 is kept as "6.0".
 * recordDataOnPaymentResult inherits these setters and adds its own.
 */
package com.landalia.statisticmob.data;

/**
 * A payment started: the item, its price and the order id made for it.
 */
public class recordDataOnPaymentClicked extends recordDataBase
{
	public recordDataOnPaymentClicked() {
		setTag("onPaymentClicked");
	}

	public void setChargeNode(String chargeNode) {
		setField("chargenode", chargeNode);
	}

	public void setCurrencyAmount(double currencyAmount) {
		setField("currencyamount", String.valueOf(currencyAmount));
	}

	public void setCurrencyType(String currencyType) {
		setField("currencytype", currencyType);
	}

	public void setPaymentType(String paymentType) {
		setField("paymenttype", paymentType);
	}

	public void setVirtualAmount(double virtualAmount) {
		setField("virtualamount", String.valueOf(virtualAmount));
	}

	public void setOrderId(String orderId) {
		setField("orderid", orderId);
	}
}
