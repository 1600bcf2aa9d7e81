package com.talvelio.android.order;

import com.talvelio.stub.pay.PayStandIn;

/**
 * Billing stand-in for the app's WeChat pay screen (WeChat's pay SDK is not served here). Its
 * callers read two statics on their next resume: ordertype, the intent's "ordertype" extra ("1"
 * from a new order), and isMainPay, WeChat's result code (0 paid, -1 none yet). It answers unpaid
 * with -2, WeChat's code for a payment the user did not make (see PayStandIn).
 */
public class PayActivity extends PayStandIn {
	public static String ordertype = "";
	public static int isMainPay = -1;

	@Override
	protected void answer(boolean paid) {
		ordertype = getIntent().getStringExtra("ordertype");
		isMainPay = paid ? 0 : -2;
	}
}
