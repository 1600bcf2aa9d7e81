package com.alipay.sdk.pay;

import com.talvelio.stub.pay.PayStandIn;

/**
 * Billing stand-in for the Alipay pay screen (Alipay's SDK is not served here): answers unpaid,
 * as a result other than RESULT_OK, which is what its callers read (see PayStandIn).
 */
public class PayDemoActivity extends PayStandIn {

	@Override
	protected void answer(boolean paid) {
		setResult(paid ? RESULT_OK : RESULT_CANCELED);
	}
}
