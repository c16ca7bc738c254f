package com.landalia.statisticmob.data;

/**
 * The result of a payment; StatMob tags it onPaymentSuccess or onPaymentFail.
 */
public class recordDataOnPaymentResult extends recordDataOnPaymentClicked
{
	public recordDataOnPaymentResult() {
		// Replaces the parent's onPaymentClicked tag, while the parent's fields still apply.
		setTag("onPaymentResult");
	}

	public void setCPOrderId(String cpOrderId) {
		setField("cporderid", cpOrderId);
	}

	public void setResult(int result) {
		setField("result", String.valueOf(result));
	}
}
