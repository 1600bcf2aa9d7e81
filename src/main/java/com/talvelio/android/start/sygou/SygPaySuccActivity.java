/*
 * Sets the title, sends the back button and the orders button to one click handler, and closes
 * itself on either.
 */
package com.talvelio.android.start.sygou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;

/**
 * Shown after an errand order is paid: says so and leads to the errand orders.
 */
public class SygPaySuccActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syg_paysucc);
		((TextView) findViewById(R.id.title_name)).setText("支付成功");
		findViewById(R.id.top_back).setOnClickListener(this);
		findViewById(R.id.paysucc_order).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.paysucc_order) {
			// The orders screen starts before finish, so leaving it does not return here.
			startActivity(new Intent(this, SygOrderActivity.class));
		}
		finish();
	}
}
