/*
 * Shows the details of one order. onCreate reads the "orderid" extra and, when the network is up,
 * starts OrderDetailsAsyncTask, which fetches the order through JsonProcessHelper off the main
 * thread. onPostExecute turns the outcome into a message for the handler built in onCreate: what 9
 * carries the OrderDetailsView, and what 8 signals that nothing was found. The handler fills the
 * text views, the fee and discount rows and the food list through OrderAdapter. It also stores the
 * shop id, shop name and shop phone that the reorder and dial buttons use later.
 */
package com.talvelio.android.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.OrderDetailsFoods;
import com.talvelio.android.data.OrderDetailsView;
import com.talvelio.android.myself.MsgActivity_;
import com.talvelio.android.start.FoodShopToFoodActivity;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener{

	private ImageView top_back,top_img;
	private TextView title_name,title_right_text,order_status,order_time,order_type,order_username,order_number,order_start_time,order_address,
					order_pay_type,order_cart,food_price,dbf,psf,manjvar;
	private Button orderagain,complaints,orderphone;

	/**
	 * Static, so it is shared by every instance of this activity, and each onCreate overwrites it;
	 * mOwnHandler keeps this instance's own handler so its task always reports back to the
	 * activity that started it.
	 */
	public static Handler mHandler;
	private Handler mOwnHandler;
	private MyListView order_list2;
	private LinearLayout manjlay;
	/**
	 * Stays empty when the intent has no extras; in that case no fetch runs and the screen shows
	 * only the layout's text.
	 */
	String orderId = "";

	ArrayList<OrderDetailsFoods> FoodLists = new ArrayList<OrderDetailsFoods>();

	OrderDetailsView orderdetailsview;
	OrderDetailsAsyncTask orderdetailAsyncTask;

	/**
	 * mTel (the shop's phone, used by the dial button) and ShopId (used by the reorder button)
	 * stay empty until a what-9 message is handled.
	 */
	String mPhone = "";
	String mTel = "";
	String ShopId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetail);
		init();
		initTop();
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			orderId = bundle.getString("orderid");
			// When offline no task runs, so the handler never receives a message and the views
			// keep their layout text.
			if(Common.isNetworkConnected(this)){
				showProgressDialog("正在加载中.....");
				OrderDetailsAsyncTask orderdetailAsyncTask = new OrderDetailsAsyncTask();
				orderdetailAsyncTask.execute(new String[]{"initorder",orderId});
			}else{
				closeProgressDialog();
				Common.DisplayToast(OrderDetailsActivity.this, "通信失败,请检查网络!", 1);
			}
		}
		// The task's onPostExecute runs on the main thread only after onCreate returns, so
		// mHandler and mOwnHandler are already assigned when the task sends its result here.
		mHandler = new Handler(){
			@Override
			@SuppressLint("HandlerLeak")
			public void handleMessage(android.os.Message msg) {
				// Pattern "0.00" always gives two decimal places, e.g. 24.5 becomes "24.50".
				DecimalFormat decimalFormat  =   new  DecimalFormat( "0.00" );
				switch (msg.what) {
				case 8://没有相关数据
					closeProgressDialog();
					Common.DisplayToast(OrderDetailsActivity.this, "没有相关数据！", 1);
					break;
				case 9:
					closeProgressDialog();
					orderdetailsview = (OrderDetailsView) msg.obj;
					// Reset on every what-9 message and replaced by the order's list below only
					// when that list is non-empty.
					FoodLists = new ArrayList<OrderDetailsFoods>();
					if(!orderdetailsview.equals("")&&orderdetailsview!=null){
						order_status.setText(orderdetailsview.getStatusname());
						order_time.setText(orderdetailsview.getAdd_time());
						order_type.setText(orderdetailsview.getPayname());
						mPhone = orderdetailsview.getPhone();
						mTel = orderdetailsview.getTel();
						order_username.setText(orderdetailsview.getEmpname());
						order_number.setText(orderdetailsview.getOrder_id());
						order_start_time.setText(orderdetailsview.getExpect_time());
						order_address.setText(orderdetailsview.getUname()+"  "+orderdetailsview.getPhone()+"  "+orderdetailsview.getAddress2()+" "+orderdetailsview.getAddress1());
						order_pay_type.setText(orderdetailsview.getPaymodel());
						ShopId = orderdetailsview.getSite_id();
						// Shop name, fees, total and food list are filled only when the order has
						// at least one food; otherwise those views keep their previous text.
						if(orderdetailsview.getmOrderFoods().size()>0&&!orderdetailsview.getmOrderFoods().equals("")){
							FoodLists = (ArrayList<OrderDetailsFoods>) orderdetailsview.getmOrderFoods();
							order_cart.setText(orderdetailsview.getSite_name());
							dbf.setText("￥"+orderdetailsview.getPacking_fee());
							psf.setText("￥"+orderdetailsview.getShip_fee());
							// The total adds food amount, delivery fee and packing fee, e.g.
							// "20.5" + "3" + "1" gives "24.50".
							String price = decimalFormat.format(Float.parseFloat(orderdetailsview.getFood_amount())+Float.parseFloat(orderdetailsview.getShip_fee())+Float.parseFloat(orderdetailsview.getPacking_fee()));
							food_price.setText("￥"+price);
							try {
								String prodiscount = orderdetailsview.getPromotion_discount();
								String discount = orderdetailsview.getDiscount();
								// Promotion discount plus discount, e.g. "5" + "2" shows "-￥7.00";
								// when the sum is 0 the discount row is hidden, and if either
								// value fails to parse the catch leaves the row's visibility
								// unchanged.
								double manje = Float.parseFloat(prodiscount)+Float.parseFloat(discount);
								if(manje>0){
									manjlay.setVisibility(View.VISIBLE);
									manjvar.setText("-￥"+decimalFormat.format(manje));
								}else{
									manjlay.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								// 折扣无法解析时不显示
							}
							order_list2.setAdapter(new OrderAdapter(OrderDetailsActivity.this,FoodLists,R.layout.orderlist_item));
						}
					}
					break;
				default:
					break;
				}
			}
		};
		// Assigned before onCreate returns, so it is set by the time onPostExecute uses it.
		mOwnHandler = mHandler;
	}

	private void init(){
		order_status = (TextView) findViewById(R.id.order_status);
		orderagain = (Button) findViewById(R.id.orderagain);
		complaints = (Button) findViewById(R.id.complaints);
		orderphone = (Button) findViewById(R.id.orderphone);
		order_time = (TextView) findViewById(R.id.order_time);
		order_type = (TextView) findViewById(R.id.order_type);
		order_cart = (TextView) findViewById(R.id.order_cart);
		order_list2 = (MyListView) findViewById(R.id.order_list2);
		food_price = (TextView) findViewById(R.id.food_price);
		order_username = (TextView) findViewById(R.id.order_username);
		order_number = (TextView) findViewById(R.id.order_number);
		order_start_time = (TextView) findViewById(R.id.order_start_time);
		order_address = (TextView) findViewById(R.id.order_address);
		order_pay_type = (TextView) findViewById(R.id.order_pay_type);
		dbf = (TextView) findViewById(R.id.dbf);//打包费
		psf =(TextView) findViewById(R.id.psf);//配送费
		manjvar = (TextView) findViewById(R.id.manjvar);//满减金额
		manjlay = (LinearLayout) findViewById(R.id.manjlay);//满减层
		orderagain.setOnClickListener(this);
		complaints.setOnClickListener(this);
		orderphone.setOnClickListener(this);

	}

	private void initTop() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("订单详情");
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img = (ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);

	}
	//点击
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.orderagain://再来一单
			if(Common.isNetworkConnected(this)){
				Intent intent = new Intent(OrderDetailsActivity.this, FoodShopToFoodActivity.class);
				// Sends the shop name as the next screen's title; before the order loads this is
				// whatever text order_cart holds from the layout.
				intent.putExtra("titlename", order_cart.getText().toString());
				intent.putExtra("siteid", ShopId);
				startActivity(intent);
			}else{
				closeProgressDialog();
				Common.DisplayToast(OrderDetailsActivity.this, "通信失败,请检查网络!", 1);
			}
			break;
		case R.id.complaints://我要投诉
			if(Common.isNetworkConnected(this)){
				Intent intent = new Intent(OrderDetailsActivity.this, MsgActivity_.class);
				startActivity(intent);
			}else{
				closeProgressDialog();
				Common.DisplayToast(OrderDetailsActivity.this, "通信失败,请检查网络!", 1);
			}
			break;
		case R.id.orderphone://联系商家，拨打电话
			//打开拨号
			if(mTel.length()>0){
				dialPhoneNumber(mTel);
			}else{
				Common.DisplayToast(OrderDetailsActivity.this, "通信失败,请检查网络!", 1);
			}
			break;
		default:
			break;
		}
	}
	//拨打电话
	public void dialPhoneNumber(String phoneNumber) {
		   // ACTION_DIAL only opens the dialer with the number filled in; the user still places
		   // the call, so no call permission is needed.
		   Intent intent = new Intent(Intent.ACTION_DIAL);
		   intent.setData(Uri.parse("tel:" + phoneNumber));
		   // resolveActivity returns null when no installed app handles the dial intent;
		   // startActivity is skipped then, because it would throw ActivityNotFoundException.
		   if (intent.resolveActivity(getPackageManager()) != null) {
		       startActivity(intent);
		   }
		}
	//订餐清单
	class OrderAdapter extends CommonAdapter<OrderDetailsFoods> {
		public OrderAdapter(Context context, List<OrderDetailsFoods> datas, int layoutId) {
			super(context, datas, layoutId);
		}
		/**
		 * Binds one food row: name, quantity shown as "x2" for a quantity of 2, and price with a ￥
		 * prefix.
		 */
		@Override
		public void convert(ViewHolders holder, OrderDetailsFoods t) {
			holder.setText(R.id.foodname, t.getFname());
			holder.setText(R.id.foodnum, "x"+t.getQuantity());
			holder.setText(R.id.foodprice, "￥"+t.getPrice());
		}
	}
	//获取订单详情
	class OrderDetailsAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			// params[0] is the action and params[1] is the order id, as passed by onCreate.
			if(params[0].equals("initorder")){
				orderdetailsview = new OrderDetailsView();
				orderdetailsview =JsonProcessHelper.jsonProcess_getorderdetail("get_order_detail",params[1]);
				// A null result from the JSON helper is reported as "mi_error", which becomes the
				// what-8 "no data" message.
				if(orderdetailsview!=null){
					res = "state_order";
				}else{
					res = "mi_error";
				}
			}
			// Any action other than "initorder" returns an empty string, and onPostExecute sends
			// no message for it.
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, which sees the orderdetailsview written in doInBackground,
			// and hands it on as msg.obj.
			if(result.equals("state_order")){
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = orderdetailsview;
				mOwnHandler.sendMessage(msg);
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what = 8;
				mOwnHandler.sendMessage(msg);
			}
		}

	}
}
