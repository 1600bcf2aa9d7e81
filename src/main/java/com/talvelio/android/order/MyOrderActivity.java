/*
 * Hosts an order's detail screen as two tabs, an order-state tab and an order-details tab, each
 * started as an activity that gets the orderid extra. A RadioGroup mirrors the tabs:
 * onCheckedChanged switches tabs by tag, and onCreate picks the first tab from the status extra.
 * The status and score_set extras also decide whether the complaint and review buttons are shown.
 * A RESULT_OK return from the review screen hides the review button.
 */
package com.talvelio.android.order;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.myself.MsgActivity_;

public class MyOrderActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
	private TabHost tabhost;
	private RadioGroup tab_radio;
	private RadioButton radio_state,radio_orderxq;
	private TextView title_name;
	private ImageView top_back;
	private LinearLayout ordertsulay;
	private Button order_tousu,order_pingj;
	private Intent Ordersta,OrderXq;
	private String orderid, status, score_set;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_myorder_tab);
		orderid = getIntent().getStringExtra("orderid");
		status = getIntent().getStringExtra("status");
		score_set = getIntent().getStringExtra("score_set");
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("订单详情");
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		ordertsulay = (LinearLayout)findViewById(R.id.ordertsulay);
		order_pingj = (Button)findViewById(R.id.order_pingj);
		order_pingj.setOnClickListener(this);
		order_tousu = (Button)findViewById(R.id.order_tousu);
		order_tousu.setOnClickListener(this);
		radio_state = (RadioButton)findViewById(R.id.radio_state);
		radio_orderxq = (RadioButton)findViewById(R.id.radio_orderxq);
		// With no status, both buttons stay visible. Status "1" or "2" keeps the button row but
		// hides the review button. Status "4" hides the review button only when score_set is "2",
		// so "4" with score_set "1" shows both buttons. Any other status hides the whole row.
		if(status != null && !status.equals("")){
			if(status.equals("1") || status.equals("2") || status.equals("4")){
				if(status.equals("4")){
					if(score_set.equals("2"))
					   order_pingj.setVisibility(View.GONE);
				}else{
					order_pingj.setVisibility(View.GONE);
				}
			}else{
				ordertsulay.setVisibility(View.GONE);
			}
		}
		tab_radio = (RadioGroup)findViewById(R.id.tab_radio);
		tab_radio.setOnCheckedChangeListener(this);
		tabhost = getTabHost();
		//订单状态TAB1
		Ordersta = new Intent(MyOrderActivity.this,OrderStateTu_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Ordersta.putExtra("orderid", orderid);
		tabhost.addTab(tabhost.newTabSpec("Ordersta").setIndicator("", getResources().getDrawable(R.drawable.ordermenu_selector)).setContent(Ordersta));
		//订单详情TAB2
		OrderXq = new Intent(MyOrderActivity.this,OrderDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		OrderXq.putExtra("orderid", orderid);
		tabhost.addTab(tabhost.newTabSpec("OrderXq").setIndicator("", getResources().getDrawable(R.drawable.ordermenu_selector_last)).setContent(OrderXq));
		
		// The group listener is already attached, so checking a button here also runs
		// onCheckedChanged. Status "4" opens the details tab; every other non-empty status opens
		// the state tab.
		if(status != null && !status.equals("")){
			if(status.equals("4")){
				radio_orderxq.setChecked(true);
				radio_state.setChecked(false);
				tabhost.setCurrentTab(1);
			}else{
				radio_orderxq.setChecked(false);
				radio_state.setChecked(true);
				tabhost.setCurrentTab(0);
			}
		}else{
			// With no status, the radio buttons keep the checked state from the layout and only
			// the tab is set.
			tabhost.setCurrentTab(0);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_state:
			tabhost.setCurrentTabByTag("Ordersta");
			break;
		case R.id.radio_orderxq:
			tabhost.setCurrentTabByTag("OrderXq");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.order_tousu:
			// The complaint screen opens without any order id extra.
			Intent intentts = new Intent(MyOrderActivity.this, MsgActivity_.class);
			startActivity(intentts);
			break;
		case R.id.order_pingj:
			 Intent intent = new Intent(MyOrderActivity.this, OrderComment_.class);
			 intent.putExtra("orderid", orderid);
			 // Request code 0 is passed, but onActivityResult never checks it.
			 startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	 // Any RESULT_OK, whatever the request code, hides the review button so the same order
    	 // cannot be reviewed twice from this screen.
    	 if (resultCode == RESULT_OK) {
             order_pingj.setVisibility(View.GONE);
          }
    }
	
}
