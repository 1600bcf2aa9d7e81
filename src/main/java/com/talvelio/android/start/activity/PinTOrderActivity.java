/*
 * Shows the confirmation page for a group-buy order, or for a presale order when Const.SPIKETOSALE
 * is 1, and submits that order for payment. OrderAsyncTask does each network call in the
 * background and turns its result into a message code, which mHandler handles on the UI thread.
 * Code 4 fills in the address, the single item row and the prices. Code 16 sends the user to
 * WeChat pay, Alipay or the menu screen, depending on the radio choice held in payTypeId. Both
 * payment paths come back through onActivityResult or onResume, which read the static orderid and
 * the flags on PayActivity to decide where to go next.
 */
package com.talvelio.android.start.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.PayDemoActivity;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.OrderCartView;
import com.talvelio.android.data.OrderView;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.PintOrder;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.myself.PinTuanlookActivity_;
import com.talvelio.android.myself.UserAddrActivity_;
import com.talvelio.android.order.PayActivity;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PinTOrderActivity extends BaseActivity implements View.OnClickListener {

	private MyListView order_list;

	private Button order_submit;
	// 商品价格
	private TextView food_price;
	// 配送价格
	private TextView peisong_price;

	// 总价
	private TextView total_price;

	// 地址选择
	private LinearLayout id_address_layout;
	// 默认配送地址信息
	TextView username, userphone, useraddress;

	RelativeLayout address_show, address_unshow;

	// 支付方式选择
	RadioGroup pay_radiogroup;
	private RadioButton Online_pay, Weixin_pay, Zfb_pay;

	private String totalmoney = "";

	/**
	 * Payment code sent to the server and used to pick the payment path: 2 is WeChat (the default,
	 * matching the initially expected choice), 1 is Alipay, 0 is cash on delivery.
	 */
	private int payTypeId = 2;
	// 订单id
	public static String orderid = "";

	// 地址id
	private String mAddress_item_id;

	// 支付方式
	private String paytype = "在线支付享受折扣价";

	private Handler mHandler;
	OrderAsyncTask mOrderAsyncTask;

	// 订单列表
	private ArrayList<OrderCartView> OrderCartList = new ArrayList<OrderCartView>();

	// 顶部图标
	private ImageView top_img;
	// 标题名称
	private TextView title_name;
	// 标题右侧文字
	private TextView title_right_text;
	// 返回按钮
	private ImageView top_back;

	// 地址列表
	private ArrayList<UserAddress> initList;
	ArrayList<OrderView> mOrderList = new ArrayList<OrderView>();

	private String yhqId = "0";

	private SharedPreferences sp;

	private PintOrder ptOrder;// 获取拼单页面时返回的

	private String cer_type = "3";

	// 跳转到本页面传递的参数
	private String fid = "", tuanid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pintorder);
		isCleanimage = false;

		order_list = (MyListView) findViewById(R.id.order_mylist);

		// 支付方式
		pay_radiogroup = (RadioGroup) findViewById(R.id.pay_radiogroup);

		// 微信支付
		Weixin_pay = (RadioButton) findViewById(R.id.order_weixin_RadioButton1);
		// 支付宝支付
		Zfb_pay = (RadioButton) findViewById(R.id.order_zfb_RadioButton3);
		// 货到付款
		Online_pay = (RadioButton) findViewById(R.id.order_online_RadioButton2);

		// Wraps paytype in a red font tag so Html.fromHtml shows it as red text inside the
		// parentheses of the cash-on-delivery label.
		String mKeyword = "<" + "font color=" + "#FF0000" + ">" + paytype
				+ "</font>";
		Online_pay.setText(Html.fromHtml("货到付款" + "（" + mKeyword + "）"));

		// 提交
		order_submit = (Button) findViewById(R.id.order_submit);

		// 地址选择
		id_address_layout = (LinearLayout) findViewById(R.id.id_address_layout);
		id_address_layout.setOnClickListener(this);
		// 默认配送地址信息
		address_show = (RelativeLayout) findViewById(R.id.address_show);
		address_unshow = (RelativeLayout) findViewById(R.id.address_unshow);
		username = (TextView) findViewById(R.id.username);
		userphone = (TextView) findViewById(R.id.userphone);
		useraddress = (TextView) findViewById(R.id.useraddress);
		food_price = (TextView) findViewById(R.id.food_price);
		peisong_price = (TextView) findViewById(R.id.peisong_price);
		total_price = (TextView) findViewById(R.id.total_price);

		order_submit.setOnClickListener(this);

		TopTitleinit();

		// fid and tuanid keep "" when no extras are passed; if the bundle lacks a key, getString
		// returns null instead.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			fid = bundle.getString("fid");
			tuanid = bundle.getString("tuanid");
		}
		showProgressDialog("正在加载中...");
		initGetFoodView();

		// 修改支付方式
		pay_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.order_weixin_RadioButton1) {
					payTypeId = 2;

					DecimalFormat decimalFormat = new DecimalFormat("0.00");
					// Falls back to the formatted item price alone if the shipping fee cannot be
					// parsed; otherwise the try below gives the sum, e.g. price "12.5" and fee "3"
					// give "15.50".
					String payPriceStr = decimalFormat.format(Float
							.parseFloat(ptOrder.getPrice())); // 购物车金额

					try {
						payPriceStr = decimalFormat.format(Float
								.parseFloat(ptOrder.getPrice())
								+ Float.parseFloat(ptOrder.getShip_fee()));
					} catch (Exception e) {
					}

					totalmoney = payPriceStr + "";

				} else if (checkedId == R.id.order_zfb_RadioButton3) {
					payTypeId = 1;

					DecimalFormat decimalFormat = new DecimalFormat("0.00");
					String payPriceStr = decimalFormat.format(Float
							.parseFloat(ptOrder.getPrice())); // 购物车金额

					try {
						payPriceStr = decimalFormat.format(Float
								.parseFloat(ptOrder.getPrice())
								+ Float.parseFloat(ptOrder.getShip_fee()));
					} catch (Exception e) {
					}

					totalmoney = payPriceStr + "";

				} else if (checkedId == R.id.order_online_RadioButton2) {
					// Cash on delivery charges the market price as is, with no shipping fee added
					// and no formatting.
					payTypeId = 0;
					// 选择支付方式为货到付款

					totalmoney = ptOrder.getMarket_price();

				}
			}
		});

		// Assigned after the first task has already started, which is still in time: onPostExecute
		// runs on the main thread, so it cannot run until onCreate has returned.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 4:
					// 获取拼单信息
					closeProgressDialog();

					ptOrder = (PintOrder) msg.obj;

					String status = ptOrder.getStatus();
					// Only status "1" counts as success; any other status shows the server message
					// and closes the page.
					if (status != null && status.equals("1")) {
						// 成功
						String uname = ptOrder.getUname();
						// A non-empty name means the server sent a default address. Here
						// address_unshow holds the filled-in address and address_show holds the
						// prompt shown when there is none.
						if (uname != null && !uname.equals("")) {
							address_show.setVisibility(View.GONE);
							address_unshow.setVisibility(View.VISIBLE);
							username.setText(ptOrder.getUname());
							mAddress_item_id = ptOrder.getAddritemid();

							userphone.setText(ptOrder.getPhone());
							useraddress.setText(ptOrder.getAddress());
						} else {
							// 默认配送地址没有
							address_show.setVisibility(View.VISIBLE);
							address_unshow.setVisibility(View.GONE);
						}

						// 商品列表
						OrderCartList = new ArrayList<OrderCartView>();
						// The order always holds exactly one item with quantity "1", so the list
						// shows a single row ending in "x1".
						OrderCartView cart = new OrderCartView();
						cart.setFname(ptOrder.getName());
						cart.setStock("1");
						cart.setPrice(ptOrder.getPrice());

						OrderCartList.add(cart);

						order_list.setAdapter(new OrderAdapter(
								PinTOrderActivity.this, OrderCartList,
								R.layout.orderlist_item));

						// 总金额
						totalmoney = ptOrder.getPrice();

						try {
							DecimalFormat decimalFormat = new DecimalFormat(
									"0.00");
							String ship_fee = decimalFormat.format(Float
									.parseFloat(ptOrder.getPrice())
									+ Float.parseFloat(ptOrder.getShip_fee()));
							totalmoney = ship_fee;
						} catch (Exception e) {
						}

						food_price.setText("￥" + ptOrder.getPrice());
						peisong_price.setText("￥" + ptOrder.getShip_fee());
						// On screen the total is price plus shipping, e.g. "￥15.50", but only the
						// raw price and fee strings are shown above it.
						total_price.setText("￥" + totalmoney);

					} else {
						Common.DisplayToast(PinTOrderActivity.this,
								ptOrder.getMessage(), 1);
						finish();
					}

					break;

				case 8:
					closeProgressDialog();
					Common.DisplayToast(PinTOrderActivity.this, "接口数据获取失败",
							1);
					break;

				case 14:

					// Sent only when the address list was non-null, after returning from the
					// address picker.
					initList = (ArrayList<UserAddress>) msg.obj;

					int len = initList.size();
					UserAddress addata;

					// Stops at the first entry whose is_default is "1". If no entry is marked
					// default, the address panel and mAddress_item_id stay as they were.
					for (int i = 0; i < len; i++) {
						addata = initList.get(i);
						String isdef = addata.getIs_default();
						if (isdef != null && isdef.equals("1")) {
							// 是默认的配送地址
							address_show.setVisibility(View.GONE);
							address_unshow.setVisibility(View.VISIBLE);
							username.setText(addata.getUname());

							mAddress_item_id = addata.getItem_id();
							userphone.setText(addata.getPhone());
							useraddress.setText(addata.getAddress());

							break;
						}
					}
					break;

				case 16:
					closeProgressDialog();

					PhpJsonBean mPhpJsonBean = (PhpJsonBean) msg.obj;
					// Status "1" means the order was saved; the returned main id and tuan id
					// replace the current values before any payment starts.
					if (mPhpJsonBean != null && mPhpJsonBean.getStatus().equals("1")) {
						// 提交成功

						orderid = mPhpJsonBean.getMain_id();
						tuanid = mPhpJsonBean.getTuan_id();

						// WeChat expects the amount in whole cents, so the total is multiplied by
						// 100 and rounded, e.g. "15.50" gives 1550. An empty total sends "0".
						if (payTypeId == 2) { // 微信支付
							Intent intent = new Intent(
									PinTOrderActivity.this,
									PayActivity.class);

							intent.putExtra("orderid", orderid);

							String foodmoney = totalmoney;
							float input = 0f;
							if (foodmoney != null && !foodmoney.equals("")) {
								input = Float.parseFloat(foodmoney) * 100;
							}

							intent.putExtra("price",
									Math.round(input) + "");
							intent.putExtra("ordertype", "1");
							startActivity(intent);
						} else if (payTypeId == 1 || payTypeId == 3) {
							// 支付宝支付
							Intent intent = new Intent(PinTOrderActivity.this,
									PayDemoActivity.class);

							Bundle bundle = new Bundle();
							bundle.putString("subject", "示例商城");
							bundle.putString("body", orderid);
							bundle.putString("price", totalmoney);
							bundle.putString("ordertype", "1");

							intent.putExtras(bundle);
							// Request code 0 is what onActivityResult treats as the return from
							// Alipay.
							startActivityForResult(intent, 0);
						} else if (payTypeId == 0) {
							// 货到付款
							Intent intent = new Intent(
									PinTOrderActivity.this,
									MenuFragmentActivity.class);
							startActivity(intent);
							// For cash on delivery no payment step follows, so the page opens the
							// menu screen, sets the global start flag to 3 and closes itself.
							Const.INTOSTART = 3;
							finish();
						}

					} else {
						// A null bean shows no toast; only the progress dialog is closed.
						if (mPhpJsonBean != null) {
							Common.DisplayToast(PinTOrderActivity.this,
									mPhpJsonBean.getMessage(), 1);
						}
					}

					break;

				}
			}
		};

	}

	private void TopTitleinit() {
		// 标题名字
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("拼团订单");
		// The presale mode shares this screen and changes only the title here.
		if(Const.SPIKETOSALE==1){
			title_name.setText("预售订单");
		}
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img = (ImageView) findViewById(R.id.top_img);

		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);

		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK is ignored, so a cancelled payment or address pick
		// leaves the page as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// 支付成功
				if (orderid != null && !orderid.equals("")) {
					orderid = "";
					// 预售不能跳转到拼团页面
					if(Const.SPIKETOSALE==1){
						Intent intent = new Intent(PinTOrderActivity.this,
								MenuFragmentActivity.class);
						startActivity(intent);
						Const.INTOSTART = 3;
					}else {
						Intent intent = new Intent(PinTOrderActivity.this,
								PinTuanlookActivity_.class);
						intent.putExtra("tuanid", tuanid);
						intent.putExtra("istuanpay", "1");
						startActivity(intent);
					}
					finish();
				}
				break;

			case 1:
				// 选择地址返回
				new OrderAsyncTask().execute("getuseraddr");
				break;
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 微信支付返回后跳转
		if (PayActivity.ordertype != null
				&& PayActivity.ordertype.equals("1")) {
			PayActivity.ordertype = "";
			if (PayActivity.isMainPay == 0) {
				PayActivity.isMainPay = -1;

				if (orderid != null && !orderid.equals("")) {
					orderid = "";
					// 预售不能跳转到拼团页面
					if(Const.SPIKETOSALE==1){
						Intent intent = new Intent(PinTOrderActivity.this,
								MenuFragmentActivity.class);
						startActivity(intent);
						Const.INTOSTART = 3;
					}else {
						Intent intent = new Intent(PinTOrderActivity.this,
								PinTuanlookActivity_.class);
						intent.putExtra("tuanid", tuanid);
						intent.putExtra("istuanpay", "1");
						startActivity(intent);
					}
					finish();
				}

			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.order_submit:
			// 提交拼单
			initpayView();
			break;

		case R.id.id_address_layout:
			// 地址选择
			Intent intent = new Intent(PinTOrderActivity.this,
					UserAddrActivity_.class);
			// The "2" fromtype and request code 1 pair this launch with case 1 in
			// onActivityResult.
			intent.putExtra("fromtype", "2");
			startActivityForResult(intent, 1);

			break;
		}
	}

	/**
	 * Without a network the page cannot load its order, so it closes after the toast.
	 */
	void initGetFoodView() {
		if (Common.isNetworkConnected(PinTOrderActivity.this)) {
			mOrderAsyncTask = new OrderAsyncTask();
			mOrderAsyncTask.execute("initorder");
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
			finish();
		}
	}

	// 提交订单并判定是哪一种支付方式
	void initpayView() {
		// Unlike the initial load, a failed network check here keeps the page open so the user can
		// retry.
		if (Common.isNetworkConnected(PinTOrderActivity.this)) {

			showProgressDiaNo("正在提交...");
			mOrderAsyncTask = new OrderAsyncTask();
			mOrderAsyncTask.execute("initpay");
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
	}

	// 订单列表适配器
	class OrderAdapter extends CommonAdapter<OrderCartView> {

		public OrderAdapter(Context context, List<OrderCartView> datas,
							int layoutId) {
			super(context, datas, layoutId);
		}

		/**
		 * Fills one row from the cart entry: name, quantity prefixed with "x", and price prefixed
		 * with the yuan sign.
		 */
		@Override
		public void convert(ViewHolders holder, OrderCartView t) {
			// 商品名称
			holder.setText(R.id.foodname, t.getFname());

			// 数量
			holder.setText(R.id.foodnum, "x" + t.getStock());

			// 商品价格
			holder.setText(R.id.foodprice, "￥" + t.getPrice());

		}
	}

	/**
	 * doInBackground chooses its request from params[0] ("initorder", "initpay" or "getuseraddr")
	 * and stores the parsed result in a field. onPostExecute then posts it as a code:
	 * state_topFlash becomes 4, state_pay 16, mi_error 8, getaddrok 14 and getaddrerror 15.
	 */
	class OrderAsyncTask extends AsyncTask<String, String, String> {
		private PhpJsonBean phpJson;
		private PhpJsonBean addresult;
		private PintOrder pintord;
		private ArrayList<UserAddress> lists;

		@Override
		protected String doInBackground(String... params) {

			// An unrecognised action returns "", which matches no branch in onPostExecute, so
			// nothing is posted.
			String res = "";

			if (params[0].equals("initorder")) {
				// Each branch reads the user id from the "loginInfo" preferences, using "" when
				// none is stored.
				sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				if(Const.SPIKETOSALE==1){
					pintord = JsonProcessHelper.jsonProcess_getyushousure(
							"yushou_order_sure",fid,uid);
				}else {
					pintord = JsonProcessHelper.jsonProcess_pintordsure(
							"pintuan_order_sure_ship_fee", uid, fid,
							tuanid);
				}


				// A null parse result becomes mi_error, which the handler reports as a failed data
				// fetch.
				if (pintord != null) {
					res = "state_topFlash";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("initpay")) {
				sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				if(Const.SPIKETOSALE==1){
					// The presale save omits tuanid. Both calls pass the chosen address id,
					// cer_type and the payment code as a string.
					phpJson = JsonProcessHelper
							.jsonProcess_pintsaveord("yushou_save_order",
									fid, uid, mAddress_item_id, cer_type,
									payTypeId + "");
				}else {
					phpJson = JsonProcessHelper
							.jsonProcess_pintsaveord("pintuan_save_order",
									fid, uid, tuanid, mAddress_item_id,
									cer_type, payTypeId + "");
				}


				if (phpJson != null) {
					res = "state_pay";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("getuseraddr")) {

				// 获取用户地址信息
				sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				// Requests the user's address list with the extra argument "1"; a null list
				// becomes getaddrerror.
				lists = JsonProcessHelper.jsonProcess_getuserAddr(
						"get_user_addr_ince", uid, "1");

				if (lists != null) {
					res = "getaddrok";
				} else {
					res = "getaddrerror";
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result.equals("state_topFlash")) {
				Message msg = Message.obtain();
				msg.what = 4;

				msg.obj = pintord;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_pay")) {
				Message msg = Message.obtain();
				msg.what = 16;
				msg.obj = phpJson;
				mHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = 8;

				mHandler.sendMessage(msg);
			} else if (result.equals("getaddrok")) {
				Message msg = Message.obtain();
				msg.obj = lists;

				msg.what = 14;
				mHandler.sendMessage(msg);
			} else if (result.equals("getaddrerror")) {
				Message msg = Message.obtain();
				// No handler case matches code 15, so a failed address fetch changes nothing on
				// screen.
				msg.what = 15;

				mHandler.sendMessage(msg);
			}
		}
	}
}
