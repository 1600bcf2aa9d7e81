package com.talvelio.android.start.sygou;

import android.content.Intent;

import com.talvelio.stub.pay.PayStandIn;

/**
 * Billing stand-in for the errand service's WeChat pay screen (WeChat's pay SDK is not served
 * here): answers unpaid to SygPaySubActivity, as a cancelled result with "paySucc" false (see
 * PayStandIn).
 */
public class SygPayActivity extends PayStandIn {

	@Override
	protected void answer(boolean paid) {
		setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("paySucc", paid));
	}
}
