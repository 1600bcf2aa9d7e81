package com.talvelio.stub.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The common part of the billing stand-ins for the WeChat and Alipay pay screens (PayDemoActivity,
 * PayActivity, SygPayActivity, SygPayDemoActivity; their SDKs are not served here): no payment
 * is made. The screen says the order is unpaid, tells its caller so in the form the caller reads,
 * and closes after a moment.
 */
public abstract class PayStandIn extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean paid = paid();
		TextView note = new TextView(this);
		note.setGravity(Gravity.CENTER);
		note.setText(paid ? "支付成功" : "未支付：此版本不接入在线支付");
		setContentView(note);
		answer(paid);
		note.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 1500);
	}

	/** No payment is made here (a test may shadow this to check the paid path). */
	protected boolean paid() {
		return false;
	}

	/** Tells the caller whether the order was paid. */
	protected abstract void answer(boolean paid);
}
