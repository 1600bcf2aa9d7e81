/*
 * Shows a checkout for one order whose id, amount and item name arrive as intent extras. A radio
 * group sets paytype, and submt launches one of two payment activities for a result. onCreate
 * reads the extras before initView displays them. onActivityResult opens SygPaySuccActivity and
 * closes this screen when the launched activity returns OK with paySucc true.
 */
package com.talvelio.android.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.start.sygou.SygPayActivity;
import com.talvelio.android.start.sygou.SygPayDemoActivity;
import com.talvelio.android.start.sygou.SygPaySuccActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.syg_paysubmit)
public class SygPaySubActivity extends BaseActivity {

	@ViewById
	ImageView top_back;
	@ViewById
	TextView title_name;

	@ViewById
	RadioGroup pay_radiogroup;

	@ViewById
	Button order_submit;
	@ViewById
	TextView paymoney, wupname;

	/**
	 * "1" routes submt to SygPayActivity until the radio group reports another choice.
	 */
	private String paytype = "1";
	private String mainq = "", wname = "", orderid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras must not be null or this throws. A missing key leaves the field null, which
		// submt then treats as price 0.
		orderid = getIntent().getExtras().getString("orderid");
		mainq = getIntent().getExtras().getString("mainq");
		wname = getIntent().getExtras().getString("wupname");
	}

	@AfterViews
	void initView() {
		title_name.setText("人人便利收银台");
		paymoney.setText("￥" +  mainq);
		wupname.setText( wname);
		order_submit.setText("确认支付 ￥" + mainq);
		pay_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than these two leaves paytype unchanged.
						if (checkedId == R.id.weixin_RadioButton1) {
							paytype = "1";

						} else if (checkedId == R.id.zfb_RadioButton3) {
							paytype = "2";
						}
					}
				});
	}

	@Click(R.id.top_back)
	void backtop() {
		finish();
	}

	@Click(R.id.order_submit)
	void submt() {
		float price;
		// A null, empty or non-numeric mainq makes parseFloat throw and becomes 0, so neither
		// branch starts a payment.
		try {
			price = Float.parseFloat(mainq);
		} catch (Exception e) {
			price = 0;
		}

		if (paytype.equals("1") && price > 0) {
			Intent intent = new Intent(this, SygPayActivity.class);
			intent.putExtra("orderid", orderid);
			// amount in cents
			float mon;
			if (mainq != null && !mainq.equals("")) {
				mon = Float.parseFloat(mainq) * 100;
			} else {
				mon = 0;
			}
			// Sends whole cents as a string: "12.34" becomes 1234.0, and Math.round turns that
			// into "1234". Rounding absorbs small float error in the product.
			intent.putExtra("price", Math.round(mon) + "");
			startActivityForResult(intent, 1);


		} else if (paytype.equals("2") && price > 0) {
			Intent intent = new Intent(SygPaySubActivity.this,
					SygPayDemoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("subject", "人人便利" + Const.SYGTITLE);
			bundle.putString("body", orderid);
			bundle.putString("price", mainq);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				boolean issucc = false;
				try {
					// Missing data or extras throws and is swallowed, leaving issucc false so the
					// screen stays open. Non-OK results and other request codes are ignored.
					issucc = data.getExtras().getBoolean("paySucc");
				} catch (Exception e) {
				}
				if (issucc) {
					Intent paysuccintent = new Intent(SygPaySubActivity.this,SygPaySuccActivity.class);
					startActivity(paysuccintent);
					// Finishing after starting the success screen keeps the back button from
					// returning to this checkout.
					finish();
				}
			} else if (requestCode == 1) {

				boolean issucc = false;
				try {
					issucc = data.getExtras().getBoolean("paySucc");
				} catch (Exception e) {
				}
				if (issucc) {
					Intent paysuccintent = new Intent(SygPaySubActivity.this,SygPaySuccActivity.class);
					startActivity(paysuccintent);
					finish();
				}

			}

		}

	}

}
