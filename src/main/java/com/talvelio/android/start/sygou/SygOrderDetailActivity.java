/*
 * Shows one order's details for the logged-in user and lets them cancel it, pay for it or open its
 * status history. onCreate binds the views, shows a progress dialog and starts a MyAsyncTask with
 * "getindex". In the background the task reads the uid from the "loginInfo" preferences and calls
 * SygJsonProcessHelper. onPostExecute then posts a Message to mHandler: code 21 carries the
 * details, 14 the cancel result and 0 a failure. The handler closes the dialog and fills the
 * views, shows a toast or finishes. The task starts before mHandler is assigned, which works
 * because onPostExecute runs on the main thread only after onCreate has returned.
 */
package com.talvelio.android.start.sygou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.SYGDetailData;
import com.talvelio.android.data.SYGStatus;
import com.talvelio.android.myself.SygPaySubActivity_;
import com.talvelio.frame.SygJsonProcessHelper;

// 随意购--订单详情
public class SygOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView top_back;
	private TextView kefu;
	private TextView title_name;
	private TextView detail_status, detail_time, detail_content, put_name;// 订单详情
	private TextView goods_name, pay_type, goods_shipfee, goods_small_memoy,
			goods_djq_memoy, goods_all_memoy;// 商品信息

	private TextView other_name,other_time,other_distance, other_message, other_order;// 其它信息模块
	private TextView detail_order_status, order_cancel,order_pay;
	private RelativeLayout detail_to_start,djq_layout;
	private SharedPreferences sp;
	private LinearLayout order_layout;
	private MyAsyncTask myTask;
	/**
	 * Assigned only by handler case 21, and read by the status and pay clicks, so those clicks
	 * rely on a completed load.
	 */
	private SYGDetailData mDetaildata;
	/**
	 * Starts empty, but getString can replace it with null when the extras lack the key; the task
	 * checks for both before sending any request.
	 */
	private String orderid = "";
	private Handler mHandler;
	private SYGStatus mStatus;
	/**
	 * Set when the pay screen is opened and cleared by onResume after it starts a reload.
	 */
	private boolean isFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sygorderdetail);
		// 获取传入的订单号
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderid = bundle.getString("orderid");
		}

		init01();
		// Every handler case calls closeProgressDialog, so each task outcome dismisses this
		// dialog.
		showProgressDialog("加载中...");
		new MyAsyncTask().execute("getindex");

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Both a failed load and a failed cancel produce code 0, so either one closes this
				// screen.
				case 0:
					// 获取数据失败时(获取默认数据的接口失败),提示信息
					closeProgressDialog();
					Common.DisplayToast(SygOrderDetailActivity.this,
							"获取数据失败", Toast.LENGTH_LONG);
					finish();
					break;
				case 14:
					closeProgressDialog();
					// 取消订单的结果
					mStatus = new SYGStatus();
					mStatus = (SYGStatus) msg.obj;
					try {
						// A ret of "200" shows the server message and closes the screen; any other
						// ret shows the message and keeps the screen open.
						if (mStatus != null && !mStatus.equals("")
								&& mStatus.getRet().equals("200")) {
							Common.DisplayToast(SygOrderDetailActivity.this,
									mStatus.getMsg(), Toast.LENGTH_LONG);
							finish();
						} else {
							Common.DisplayToast(SygOrderDetailActivity.this,
									mStatus.getMsg(), Toast.LENGTH_LONG);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 21:
					closeProgressDialog();
					// 设置整体数据
					mDetaildata = new SYGDetailData();
					mDetaildata = (SYGDetailData) msg.obj;
					try {
						if (mDetaildata != null
								&& !mDetaildata.equals("")) {
							GetDetailMessage(mDetaildata);
						} else {
							Common.DisplayToast(SygOrderDetailActivity.this,
									mDetaildata.getMsg(), Toast.LENGTH_LONG);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				}
			}
		};

	}

	/**
	 * Binds every view once and registers this activity as the click listener for back, customer
	 * service, status history, cancel, pay and browse; onClick dispatches on the view id.
	 */
	private void init01() {
		kefu = (TextView) findViewById(R.id.kefu);
		top_back = (ImageView) findViewById(R.id.syg_top_back);
		title_name = (TextView) findViewById(R.id.syg_title_name);
		title_name.setText("订单详情");
		top_back.setOnClickListener(this);
		kefu.setOnClickListener(this);

		// 订单详情
		put_name = (TextView) findViewById(R.id.put_name);
		detail_status = (TextView) findViewById(R.id.detail_title_status);
		detail_time = (TextView) findViewById(R.id.detail_time);
		detail_content = (TextView) findViewById(R.id.detail_content);

		detail_order_status = (TextView) findViewById(R.id.detail_order_status);
		order_cancel = (TextView) findViewById(R.id.order_cancel);
		order_pay = (TextView) findViewById(R.id.order_pay);
		
		order_layout = (LinearLayout) findViewById(R.id.order_layout);
		detail_to_start = (RelativeLayout) findViewById(R.id.detail_to_start);
		goods_name = (TextView) findViewById(R.id.goods_name);
		pay_type = (TextView) findViewById(R.id.pay_type);
		goods_shipfee = (TextView) findViewById(R.id.goods_shipfee);
		goods_small_memoy = (TextView) findViewById(R.id.goods_small_memoy);
		djq_layout = (RelativeLayout) findViewById(R.id.djq_layout);
		goods_djq_memoy = (TextView) findViewById(R.id.goods_djq_memoy);
		goods_all_memoy = (TextView) findViewById(R.id.goods_all_memoy);
		// 其他信息
		other_distance=(TextView)findViewById(R.id.other_distance);
		other_name = (TextView) findViewById(R.id.other_name);
		other_time = (TextView)findViewById(R.id.other_time);
		other_message = (TextView)findViewById(R.id.other_message);
		other_order = (TextView)findViewById(R.id.other_order);

		// 加载事件
		detail_to_start.setOnClickListener(this);
		detail_order_status.setOnClickListener(this);
		order_cancel.setOnClickListener(this);
		order_pay.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从支付页面返回时,isFlag为true,重新加载订单详情
		if(isFlag){
		    // This reload shows no progress dialog, although the handler still calls
		    // closeProgressDialog when it finishes.
		    new MyAsyncTask().execute("getindex");
		    isFlag = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.syg_top_back:
			finish();
			break;
		case R.id.kefu:// 客服电话
			Common.DisplayToast(SygOrderDetailActivity.this, "找客服400000-0000",
					1);
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call;
			// the resolveActivity check skips startActivity on devices with no dialer, which would
			// otherwise throw.
			Intent i1 = new Intent(Intent.ACTION_DIAL);
			i1.setData(Uri.parse("tel:" + "4000000000"));
			if (i1.resolveActivity(getPackageManager()) != null) {
				startActivity(i1);
			}
			break;
		case R.id.detail_order_status:// 订单详情
			Intent i2 = new Intent(SygOrderDetailActivity.this,
					SygOrdStatusActivity.class);
			// Hands the whole status list to the history screen, which needs mDetaildata to be
			// loaded.
			i2.putExtra("statuslist", mDetaildata.getStatus_list());
			startActivity(i2);
			break;
		case R.id.order_cancel:// 订单取消
			mOrderCancle();
			break;
		case R.id.order_pay:// 支付
			// Setting the flag before leaving makes onResume reload the details on return, so a
			// completed payment changes the status shown.
			isFlag = true;
			Intent i3 = new Intent(SygOrderDetailActivity.this,
					SygPaySubActivity_.class);
			i3.putExtra("orderid", orderid);
			// The pay screen gets the order id, the total fee as "mainq" and the goods title as
			// "wupname".
			i3.putExtra("mainq", mDetaildata.getTotal_fee());
			i3.putExtra("wupname", mDetaildata.getTitle());
			startActivity(i3);
			break;
		case R.id.detail_to_start:// 去逛逛
			Intent i = new Intent(SygOrderDetailActivity.this,
					SuiYiShoppingActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * Asks for confirmation; only the positive button shows the dialog and starts the
	 * "ordercancel" task, while the negative one just closes the alert.
	 */
	private void mOrderCancle(){
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定取消订单吗？")
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								showProgressDialog("加载中...");
								new MyAsyncTask().execute("ordercancel");
								dialog.cancel();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								dialog.dismiss();
							}
						}).create().show();
	}
	
	/**
	 * Takes the first entry of status_list as the current status and so expects a non-empty list.
	 * Status "0" or "1" shows the cancel/pay bar, and "-1" or "2" to "7" hide it. Any other value
	 * leaves the bar as it was. For example, after a cancel sets "-1", a reload hides the bar.
	 */
	private void GetDetailMessage(SYGDetailData mDetaildata) {
		// 订单的状态(取第一条的状态数据)
		detail_status.setText(mDetaildata.getStatus_list().get(0).getMark());
		if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("0")) {
			order_layout.setVisibility(View.VISIBLE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("-1")) {
			order_layout.setVisibility(View.GONE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("1")) {
			order_layout.setVisibility(View.VISIBLE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("2")) {
			order_layout.setVisibility(View.GONE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("3")) {
			order_layout.setVisibility(View.GONE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("4")) {
			order_layout.setVisibility(View.GONE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("5")) {
			order_layout.setVisibility(View.GONE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("6")) {
			order_layout.setVisibility(View.GONE);
		} else if (mDetaildata.getStatus_list().get(0).getOrder_status().equals("7")) {
			order_layout.setVisibility(View.GONE);
		}
		detail_time.setText(mDetaildata.getStatus_list().get(0).getAdd_time());
		detail_content.setText(mDetaildata.getStatus_list().get(0).getNote());
		// 商品信息页面
		put_name.setText(Const.SYGTITLE + "首页");
		goods_name.setText(mDetaildata.getTitle());
		pay_type.setText("现金支付");
		goods_shipfee.setText("￥" + mDetaildata.getShipping_fee());
		goods_small_memoy.setText("￥" + mDetaildata.getFee());
		// The voucher row appears only for a non-null, non-empty value that is neither "0" nor
		// "0.00". For example, "5.00" shows "-￥5.00", while "0.00" hides the row. The text is set
		// in both branches.
		if(mDetaildata.getVoucher_fee()!=null&&mDetaildata.getVoucher_fee().length()>0&&!mDetaildata.getVoucher_fee().equals("0")&&!mDetaildata.getVoucher_fee().equals("0.00")){
			goods_djq_memoy.setText("-￥" + mDetaildata.getVoucher_fee());
			djq_layout.setVisibility(View.VISIBLE);
		}else{
			goods_djq_memoy.setText("-￥" + mDetaildata.getVoucher_fee());
			djq_layout.setVisibility(View.GONE);
		}
		
		goods_all_memoy.setText("￥" + mDetaildata.getTotal_fee());
		// 其它信息页面
		other_name.setText(mDetaildata.getRealname());
		other_time.setText(mDetaildata.getTime());
		// Joins name, phone and address with runs of spaces into a single line.
		other_message.setText(mDetaildata.getUname() + "    "
				+ mDetaildata.getPhone() + "      "
				+ mDetaildata.getAddress());
		other_order.setText(mDetaildata.getOrder_id());
	}

	/**
	 * One string argument picks the request: "getindex" loads the details and "ordercancel"
	 * cancels the order. The parsed result is kept in a field during doInBackground and read again
	 * in onPostExecute.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {
		private SYGDetailData detaildata;
		private SYGStatus sygstatus;

		@Override
		protected String doInBackground(String... params) {
			// Stays empty for any other argument; onPostExecute then matches no branch and sends
			// no message.
			String res = "";
			if (params[0].equals("getindex")) {
				detaildata = new SYGDetailData();
				sp = getSharedPreferences("loginInfo", 0);
				String uid = sp.getString("uid", "");// 从SharedPreferences中获取用户的uid
				// The request runs only when both uid and orderid are non-empty; otherwise the
				// freshly created object is what gets checked.
				if (uid.length() > 0 && orderid != null
						&& orderid.length() > 0) {
					detaildata = SygJsonProcessHelper.jsonProcess_getorderinfo(
							"get_order_info", uid, orderid);
				}

				if (detaildata != null && !detaildata.equals("")) {
					res = "getmessage";
				} else {
					res = "getdefaulterr";
				}
			}else if(params[0].equals("ordercancel")){
				sygstatus = new SYGStatus();
				sp = getSharedPreferences("loginInfo", 0);
				String uid = sp.getString("uid", "");// 从SharedPreferences中获取用户的uid
				if (uid.length() > 0 && orderid != null
						&& orderid.length() > 0) {
					// Sends "-1" as the new status, the same value GetDetailMessage treats as a
					// state with no order actions.
					sygstatus = SygJsonProcessHelper.jsonProcess_getOrderstatus(
							"change_user_order_status", uid, orderid,"-1");
				}

				if (sygstatus != null && !sygstatus.equals("")) {
					res = "getstatus";
				} else {
					res = "getdefaulterr";
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Maps each result token to a handler code; this runs on the main thread, so mHandler
			// is already assigned.
			if (result.equals("getmessage")) {
				Message msg = Message.obtain();
				msg.obj = detaildata;
				msg.what = 21;
				mHandler.sendMessage(msg);
			} else if(result.equals("getstatus")){
				Message msg = Message.obtain();
				msg.obj = sygstatus;
				msg.what = 14;
				mHandler.sendMessage(msg);
			} else if (result.equals("getdefaulterr")) {
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}
	}
	
}
