/*
 * Builds the order confirmation screen from the cart's order list and delivery address, loads the
 * priced order from the server, lets the user pick a payment method and a coupon, then submits the
 * order and routes to the matching payment screen. onCreate reads the intent extras and starts
 * OrderAsyncTask with "initorder". The task calls JsonProcessHelper off the main thread, and
 * onPostExecute turns its result string into a Message for the static mHandler, whose cases fill
 * the views or route after saving. The radio group listener, the spinner listener, the coupon
 * button and the submit task all read and write the same fields: orderList, totalmoney,
 * mItemMoney, yhqId and payTypeId. The coupon button depends on a spinner selection having filled
 * itemId, itemMoney and LimitMoney first.
 */
package com.talvelio.android.shopcart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.pay.PayDemoActivity;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.AddressView;
import com.talvelio.android.data.HongBao;
import com.talvelio.android.data.OrderCartView;
import com.talvelio.android.data.OrderDataListView;
import com.talvelio.android.data.OrderView;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.order.PayActivity;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OrderActivity extends BaseActivity implements View.OnClickListener{

	private TextView title_name;
	private TextView 
					startToendtime,
					Food_price,
					Youhui_price,
					Peisong_price,
					packing_price,
					Total_momey,
					title_right_text,
					id_yhq_status;
	private Button yhq_button;
	private ImageView top_back,top_img_topRight;
	private Button order_submit;
	private EditText order_remark;
	private MyListView order_list;
	private RadioGroup pay_radiogroup;
	private RadioButton
					Weixin_pay,
					Zfb_pay,
					Online_pay;
	private LinearLayout youhuiquan;
	private Spinner spinner;
	private List<HongBao> data_list;
	private ArrayAdapter<String> arr_adapter;
	private String yhqName;
	/**
	 * Set from the server's main id after a successful save; onActivityResult and onResume clear
	 * it before navigating, so leaving the screen happens only once per order.
	 */
	public static String orderid ="";
	/**
	 * Amount string handed to the payment screens, rewritten every time the displayed total
	 * changes so the two stay in step.
	 */
	private String totalmoney = "";
	private RelativeLayout address_show,address_unshow;
	//部分参数
	OrderAsyncTask mOrderAsyncTask;
	/**
	 * Created in onCreate and fed by OrderAsyncTask.onPostExecute, so all view updates from
	 * network results run on the main thread.
	 */
	public static Handler mHandler;
	private int payTypeId = 2;//2是微信支付，1是支付宝支付，0是在线支付
	private String paytype = "在线支付享受折扣价";
	/**
	 * Replaced by the server's response; its price fields are decimal strings that the listeners
	 * parse with Float.parseFloat.
	 */
	private OrderDataListView orderList = new OrderDataListView();
	private ArrayList<OrderCartView> OrderCartList = new ArrayList<>();
	AddressView mAddress = new AddressView();
	String Totalprice;
	ArrayList<OrderView> mOrderList = new ArrayList<>();

	/**
	 * "0" means no coupon is applied; the save request sends this id except for cash on delivery.
	 */
	private String yhqId = "0";
	/**
	 * itemId, itemMoney and LimitMoney describe the coupon currently chosen in the spinner;
	 * mItemMoney is the amount actually applied, "0.00" until the coupon button succeeds, and is
	 * what gets subtracted from the total.
	 */
	private String itemId,itemMoney = "0",LimitMoney = "0",mItemMoney = "0.00";
	TextView username,userphone,useraddress;
	String userid;
	String mAddress_item_id;
	LinearLayout order_manjian_layout;
	TextView manjian_price;
	/**
	 * Parallel vectors read by spinner position: entry i of each belongs to spinner label i.
	 */
	private Vector<String> ids = new Vector<>();
	private Vector<String> moneys = new Vector<>();
	private Vector<String> Limitmoneys = new Vector<>();
	String beizhu;
	DecimalFormat decimalFormat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		// Pattern "0.00" always gives two decimals, e.g. 12.5 becomes "12.50".
		decimalFormat = new DecimalFormat("0.00");
		order_list = (MyListView) findViewById(R.id.order_mylist);//配置订单列表
		startToendtime = (TextView) findViewById(R.id.startToendtime);
		order_remark = (EditText) findViewById(R.id.id_edit);
		pay_radiogroup = (RadioGroup) findViewById(R.id.pay_radiogroup);
		Weixin_pay = (RadioButton) findViewById(R.id.order_weixin_RadioButton1);//微信
		Zfb_pay = (RadioButton) findViewById(R.id.order_zfb_RadioButton3);//支付宝支付
		Online_pay = (RadioButton) findViewById(R.id.order_online_RadioButton2);//在线支付
		// Html.fromHtml renders the font tag, so only the discount note inside the label is red.
		String mKeyword = "<font color=#FF0000>"+paytype+"</font>";
		Online_pay.setText(Html.fromHtml("货到付款（"+mKeyword+"）"));
		Food_price = (TextView) findViewById(R.id.food_price);
		Youhui_price = (TextView) findViewById(R.id.youhui_price);
		Peisong_price = (TextView) findViewById(R.id.peisong_price);
		packing_price = (TextView) findViewById(R.id.packing_price);
		Total_momey = (TextView) findViewById(R.id.total_price);
		id_yhq_status = (TextView) findViewById(R.id.id_yhq_status);
		order_submit = (Button) findViewById(R.id.order_submit);
		youhuiquan = (LinearLayout) findViewById(R.id.youhuiquan);
		address_show = (RelativeLayout) findViewById(R.id.address_show);
		address_unshow = (RelativeLayout) findViewById(R.id.address_unshow);
		username = (TextView) findViewById(R.id.username);
		userphone = (TextView) findViewById(R.id.userphone);
		useraddress = (TextView) findViewById(R.id.useraddress);
		order_manjian_layout = (LinearLayout) findViewById(R.id.order_manjian_layout);
		manjian_price = (TextView) findViewById(R.id.manjian_price);
		spinner = (Spinner) findViewById(R.id.spinner);//优惠券
		yhq_button = (Button) findViewById(R.id.button);
		yhq_button.setOnClickListener(this);
		order_submit.setOnClickListener(this);
		TopTitleinit();
		/**将购物车传递的订单列表和地址提取出来**/
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            mOrderList = (ArrayList<OrderView>) bundle.get("order");
            mAddress = (AddressView) bundle.get("address");
            // The address block is swapped in only when a non-empty name came with the address;
            // otherwise userid and mAddress_item_id stay null and are sent that way in the load
            // and save requests.
            if(!mAddress.getUname().equals("")&&mAddress.getUname().length() >0)
            {
            	address_show.setVisibility(View.GONE);
            	address_unshow.setVisibility(View.VISIBLE);
            	username.setText(mAddress.getUname());
            	userid = mAddress.getUid();
            	mAddress_item_id = mAddress.getItem_id();
                userphone.setText(mAddress.getPhone());
                useraddress.setText(Const.CityName+" "+mAddress.getAddress2()+" "+mAddress.getAddress());            
            }
        }
		// Closed by handler case 4 or 8, or by initGetFoodView when there is no network.
		showProgressDialog("正在加载中...");//添加加载中对话框
		initGetFoodView();//加载商品订单
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// ids is empty until handler case 4 fills it, so selection callbacks before the
				// coupons load are ignored.
				if (position >= 0 && position <= ids.size()-1) {//防止下标越界
					// Choosing another coupon cancels any applied one: the discount shows zero,
					// the total goes back to the server total, yhqId returns to "0", and the user
					// must press the button again.
					Youhui_price.setText("-￥0.00");
					id_yhq_status.setText("未使用");
					yhq_button.setTextColor(getResources().getColor(R.color.red));
					yhq_button.setText("使用");
					String price = decimalFormat.format(Float.parseFloat(orderList.getTotal_price()));
					Total_momey.setText("￥"+price);
					totalmoney = price;
					yhqId = "0";
				    itemId = ids.elementAt(position);
				    itemMoney = moneys.elementAt(position);
				    LimitMoney= Limitmoneys.elementAt(position);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		pay_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Until the order loads there is no price to show.
				if (orderList == null) {
					return;
				}
				if(arg1 == R.id.order_weixin_RadioButton1)//微信支付
				{
					payTypeId = 2;
					// The coupon row is shown only when the server offered at least one coupon.
					if(orderList.getmHongBao().size() <=0)
					{
						youhuiquan.setVisibility(View.GONE);
					}else
					{
						youhuiquan.setVisibility(View.VISIBLE);
					}
					Food_price.setText("￥"+decimalFormat.format(Float.parseFloat(orderList.getFood_total_price())));
					// Button text "使用" means no coupon is applied, so the plain server total is
					// used.
					if(yhq_button.getText().equals("使用"))
					{
						yhqId = "0";
						Youhui_price.setText("-￥0.00");
						String price = decimalFormat.format(Float.parseFloat(orderList.getTotal_price()));
						Total_momey.setText("￥"+price);
						totalmoney = price;
					}else
					{
						Youhui_price.setText("-￥"+decimalFormat.format(Float.parseFloat(mItemMoney)));
						// With a total of "45" and mItemMoney "5", 45 - 5 = 40 is shown and stored
						// as "40.00".
						String price = decimalFormat.format(Float.parseFloat(orderList.getTotal_price())-Float.parseFloat(mItemMoney));
						Total_momey.setText("￥"+price);
						totalmoney = price;					
					}
				}else if(arg1 == R.id.order_zfb_RadioButton3)//支付宝
				{
					payTypeId = 1;
					if(orderList.getmHongBao().size() <=0)
					{
						youhuiquan.setVisibility(View.GONE);
					}else
					{
						youhuiquan.setVisibility(View.VISIBLE);
					}
					Food_price.setText("￥"+decimalFormat.format(Float.parseFloat(orderList.getFood_total_price())));
					if(yhq_button.getText().equals("使用"))
					{
						yhqId = "0";
						Youhui_price.setText("-￥0.00");
						String price = decimalFormat.format(Float.parseFloat(orderList.getTotal_price()));
						Total_momey.setText("￥"+price);
						totalmoney = price;
					}else
					{
						Youhui_price.setText("-￥"+decimalFormat.format(Float.parseFloat(mItemMoney)));
						String price = decimalFormat.format(Float.parseFloat(orderList.getTotal_price())-Float.parseFloat(mItemMoney));
						Total_momey.setText("￥"+price);
						totalmoney = price;					
					}
				}else if(arg1 == R.id.order_online_RadioButton2)//在线支付
				{
					// Cash on delivery hides coupons and switches both the food line and the total
					// to the server's market-price fields.
					payTypeId = 0;
					youhuiquan.setVisibility(View.GONE);
					Youhui_price.setText("-￥0.00");
					totalmoney = orderList.getMarket_price();
					Food_price.setText("￥"+decimalFormat.format(Float.parseFloat(orderList.getFood_total_market_price())));
					Total_momey.setText("￥"+decimalFormat.format(Float.parseFloat(totalmoney)));
				}
			}
		});
		// 处理异步任务返回的结果
		mHandler = new Handler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// Codes come from onPostExecute: 4 is a loaded order, 16 a save response, 8 a
				// request that returned null.
				switch (msg.what) {
				case 4: {
					orderList = (OrderDataListView) msg.obj;
					closeProgressDialog();
					OrderCartList = new ArrayList<>();
					OrderCartList = (ArrayList<OrderCartView>) orderList.getmOrderCart();
					/***订单列表***/
					order_list.setAdapter(new OrderAdapter(OrderActivity.this,OrderCartList,R.layout.orderlist_item));
					startToendtime.setText(String.valueOf(orderList.getExpect_time()));
					Food_price.setText("￥"+decimalFormat.format(Float.parseFloat(orderList.getFood_total_price())));
					//满减
					if(orderList.getFull_discount() == null || orderList.getFull_discount().equals("") || orderList.getFull_discount().equals("null") || orderList.getFull_discount().equals("0"))
					{
						order_manjian_layout.setVisibility(View.GONE);
					}else
					{
						manjian_price.setText("-￥"+decimalFormat.format(Float.parseFloat(orderList.getFull_discount())));
						order_manjian_layout.setVisibility(View.VISIBLE);
					}
					//优惠券
					Youhui_price.setText("-￥0.00");
					Peisong_price.setText("￥"+decimalFormat.format(Float.parseFloat(orderList.getShip_fee())));
					packing_price.setText("￥"+decimalFormat.format(Float.parseFloat(orderList.getPacking_fee())));
					Total_momey.setText("￥"+decimalFormat.format(Float.parseFloat(orderList.getTotal_price())));
					// Stores the server string as received, not the formatted text.
					totalmoney = orderList.getTotal_price();
					if(orderList.getmHongBao().size() > 0)
					{
						youhuiquan.setVisibility(View.VISIBLE);
						data_list = new ArrayList<HongBao>();// 用来存储数据
						data_list = orderList.getmHongBao();
						// 添加数据    
					    List<String> strList = new ArrayList<String>();
					    // Each coupon adds its id, money and limit at the same index and a label
					    // such as "【5元】name", so spinner position i maps to vector index i.
					    ids = new Vector<>();
		                for(int i = 0;i<data_list.size();i++)
		                {	
		                	// The loop overwrites itemId and itemMoney on each pass, so after
		                	// loading they hold the last coupon until the spinner reports a
		                	// selection.
		                	itemId = data_list.get(i).getItems();
		                	ids.add(itemId);
		                	// Overwritten on each pass, so Const.UID ends up with the last
		                	// coupon's user id.
		                	Const.UID = data_list.get(i).getUser_id();
		                	itemMoney = data_list.get(i).getType_money();
		                	String limitmoney = data_list.get(i).getLimit_money(); 
		                	Limitmoneys.add(limitmoney);              
		                	moneys.add(itemMoney);
		                    yhqName = "【"+itemMoney+"元】"+data_list.get(i).getType_name();
		                    strList.add(yhqName);
		                }
						// 适配器  
					    arr_adapter= new ArrayAdapter<String>(OrderActivity.this,R.layout.myspinner, strList);  
					    // 设置样式  
					    arr_adapter.setDropDownViewResource(R.layout.spinner_item);  
					    // 加载适配器  
					    spinner.setAdapter(arr_adapter);  
					}else
					{
						youhuiquan.setVisibility(View.GONE);					
					}
				break;
				}
				case 16: {
					closeProgressDialog();
					PhpJsonBean jsonResult = (PhpJsonBean) msg.obj;
					// Status "1" means the order was saved; its main id is kept in orderid for the
					// payment step.
					if ((jsonResult != null) && (jsonResult.getStatus().equals("1")))
					{	
						orderid = jsonResult.getMain_id();
						// The cart count and price in preferences and in Const are zeroed, since
						// those items are now an order.
						SharedPreferences sharedPreference = getSharedPreferences(
								"cartnumprice", Context.MODE_PRIVATE);
						SharedPreferences.Editor cartedit = sharedPreference.edit();
						cartedit.putInt("cart_num", 0);
						cartedit.putFloat("cart_price", 0);
						cartedit.commit();
						Const.CARTPRICE = 0;
						Const.ADDPRICE = 0;
						if(payTypeId == 2)//微信支付
						{
							Intent intent = new Intent(OrderActivity.this, PayActivity.class);
	                		intent.putExtra("orderid",orderid);    
	                		float money = 0;
	                		String foodmoney = totalmoney;
	                		if(foodmoney != null&&!foodmoney.equals(""))
	                		{
	                			// WeChat takes an integer amount in cents: "40.00" becomes 4000.0
	                			// and is sent as "4000"; Math.round absorbs float products that
	                			// land just off a whole number.
	                			money = Float.parseFloat(foodmoney)*100;
	                		}
	                		intent.putExtra("price", ""+Math.round(money));
	                		intent.putExtra("ordertype","1");
	                		startActivity(intent);
						}else if(payTypeId == 1||payTypeId == 3)//支付宝支付,支付宝货到付款
						{
							// Alipay takes the amount in yuan as a string; startActivityForResult
							// lets onActivityResult leave this screen when payment returns
							// RESULT_OK.
							Intent intent = new Intent(OrderActivity.this, PayDemoActivity.class);
	                		Bundle bundle = new Bundle();
	                		bundle.putString("subject", "示例商城");
	                		bundle.putString("body", orderid);
	                		bundle.putString("price", totalmoney);//设置参数								
	                		bundle.putString("ordertype","1");
	                		intent.putExtras(bundle);
	                		startActivityForResult(intent, 0);	
						}else if(payTypeId == 0)//在线支付/货到付款
						{
							Intent intent = new Intent(OrderActivity.this,
									MenuFragmentActivity.class);
							startActivity(intent);
							Const.INTOSTART = 3;
							finish();
						}
						break;
					} else {
						// On failure only the server's message is shown; a null result shows
						// nothing, and the dialog is already closed.
						if (jsonResult != null) {
							Common.DisplayToast(OrderActivity.this,jsonResult.getMessage(), 1);
						}	
					}
					break;					 
				}
				case 6: {
					PhpJsonBean obj = (PhpJsonBean) msg.obj;
					Intent intent = new Intent(OrderActivity.this,
							MenuFragmentActivity.class);
					startActivity(intent);
					Const.INTOSTART = 3;
					finish();
					break;
				}
				case 0:
				{
					Common.DisplayToast(OrderActivity.this, "通信失败,请检查网络!", 1);
					Intent intent = new Intent(OrderActivity.this, MenuFragmentActivity.class);
					startActivity(intent);
					Const.INTOSTART = 3;
					finish();
					break;
				}
				case 8:
				{
					closeProgressDialog();
					Common.DisplayToast(OrderActivity.this, "接口数据获取失败", 1);
					break;
				}	
				default:
					break;
				}
			}

		};
	}
	/**
	 * Sets up the title bar; the back arrow simply finishes the activity.
	 */
	private void TopTitleinit(){
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("订单");
		title_right_text = (TextView)findViewById(R.id.title_right_text);
		top_back = (ImageView)findViewById(R.id.top_back);//顶部的返回按钮
		top_img_topRight = (ImageView)findViewById(R.id.top_img);
		top_img_topRight.setVisibility(View.GONE);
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
        if(resultCode == RESULT_OK){  
            if(orderid != null&&!orderid.equals(""))
            {
            	orderid = "";
            	 Intent intent = new Intent(OrderActivity.this, MenuFragmentActivity.class);
         		 startActivity(intent);
         		 Const.INTOSTART = 3;
         		 finish();
            }
        }  
    } 
    @Override
    protected void onResume() {
		super.onResume();
		if(PayActivity.ordertype != null&&PayActivity.ordertype.equals("1"))
		{
			PayActivity.ordertype = "";
			if(PayActivity.isMainPay == 0)
			{
				PayActivity.isMainPay = -1;
				if(orderid != null&&!orderid.equals(""))
			    {
					orderid = "";
			    	 Intent intent = new Intent(OrderActivity.this, MenuFragmentActivity.class);
			 		 startActivity(intent);
			 		 Const.INTOSTART = 3;
			 		 finish();
			    }
			}
		}
	}
	/**
	 * Binds each cart line to a row with its name, its quantity as "x" plus the stock value, and
	 * its price.
	 */
	class  OrderAdapter extends CommonAdapter<OrderCartView>{

		public OrderAdapter(Context context, List<OrderCartView> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolders holder , OrderCartView t) {
	        holder.setText(R.id.foodname, t.getFname());
	    	holder.setText(R.id.foodnum, "x"+t.getStock());
	    	holder.setText(R.id.foodprice, "￥"+t.getPrice());
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.order_submit://“提交订单"
			// Guards submit and coupon checks until an order is present.
			if (orderList == null) {
				break;
			}
		//支付订单	
			beizhu = order_remark.getText().toString();
		    // Server total minus the applied coupon, e.g. 45 - 5 gives "40.0", since
		    // String.valueOf(float) does not format to two decimals.
		    Totalprice = String.valueOf(Float.parseFloat(orderList.getTotal_price())-Float.parseFloat(mItemMoney));
			initpayView();
			break;
		case R.id.button://优惠券的"使用"按钮，判断是否超过基本金额
			{
				// 没有满减时按0计算
				String fullDiscount = orderList.getFull_discount();
				float discount = 0;
				if(fullDiscount != null && !fullDiscount.equals("") && !fullDiscount.equals("null"))
				{
					discount = Float.parseFloat(fullDiscount);
				}
				if(Float.parseFloat(orderList.getFood_total_price()) - discount < Float.parseFloat(LimitMoney))
				{
					Common.DisplayToast(OrderActivity.this, "不满"+LimitMoney+"元，不能使用优惠券", 1);
				}else
				{
					yhq_button.setTextColor(getResources().getColor(R.color.order_tv_bg));
					yhq_button.setText("使用成功");
					Common.DisplayToast(OrderActivity.this, "恭喜您，优惠券已成功使用！", 1);
					// Applying copies the spinner's chosen coupon into the applied fields, which
					// the radio listener and submit then use.
					yhqId = itemId;
					mItemMoney = itemMoney;
					Youhui_price.setText("-￥"+decimalFormat.format(Float.parseFloat(mItemMoney)));
					id_yhq_status.setText("已使用");
					String price = decimalFormat.format(Float.parseFloat(orderList.getTotal_price())-Float.parseFloat(mItemMoney));
					Total_momey.setText("￥"+price);
					totalmoney = price;
				}
				break;
			}
		default:
			break;
		}
	}
	/**
	 * Starts the order-load request only when a network is available; otherwise it closes the
	 * dialog opened in onCreate.
	 */
	void initGetFoodView() {
		if (Common.isNetworkConnected(this)) {
			mOrderAsyncTask = new OrderAsyncTask();
			mOrderAsyncTask.execute(new String[] { "initorder" });
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
	}
	void initpayView() {
		if (Common.isNetworkConnected(this)) {
			// This dialog is closed by handler case 16 or 8 once the save request ends.
			showProgressDiaNo("正在提交...");
			mOrderAsyncTask = new OrderAsyncTask();
			mOrderAsyncTask.execute(new String[] { "initpay" });
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
	}
	
	/**
	 * Passed as the last argument to both the load and the save requests.
	 */
	private String cer_type = "3";
	/**
	 * The first parameter picks the request, and doInBackground returns a result string that
	 * onPostExecute maps to a handler code.
	 */
	class OrderAsyncTask extends AsyncTask<String, String, String> {
		private PhpJsonBean addresult,
							phpJson;
		@Override
		protected String doInBackground(String... params){
			String res = "";
			if (params[0].equals("initorder")) {//新订单确认
				orderList = new OrderDataListView();
				// A null response makes the result "mi_error", which ends in handler case 8.
				orderList = JsonProcessHelper.jsonProcess_getordersure("new_order_sure",userid,mOrderList,cer_type);
				if (orderList != null)
					res = "state_topFlash";
				else {
					res = "mi_error";
				}
			}else if (params[0].equals("initpay")) {//提交订单
				// The user id for saving comes from the "loginInfo" preferences, not from the
				// address passed in by the cart.
				String uid = getSharedPreferences("loginInfo", 0).getString("uid", "");
				// For cash on delivery the coupon id is forced to "0", so no coupon is sent even
				// if one was applied earlier.
				phpJson = JsonProcessHelper.jsonProcess_getsaveorder("save_order_cer",uid,mAddress_item_id,payTypeId+"",beizhu,payTypeId == 0 ? "0" : yhqId,mOrderList,cer_type);
				if (phpJson != null)
					res = "state_pay";
				else {
					res = "mi_error";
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
			     	msg.obj = orderList;
			     	mHandler.sendMessage(msg);
				}else if (result.equals("state_pay")) {///*****支付订单*****/
					Message msg = Message.obtain();
			      	msg.what = 16;
			     	msg.obj = phpJson;
			     	mHandler.sendMessage(msg);
				}
				 else if (result.equals("mi_error")) {
					Message msg = Message.obtain();
					msg.what = 8;
					mHandler.sendMessage(msg);
				}  else if (result.equals("payok")) {
					Message msg = Message.obtain();
			      	msg.what = 6;
			     	msg.obj = addresult;
			     	mHandler.sendMessage(msg);
				}else if (result.equals("error")) {
					Message msg = Message.obtain();
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		}	
}
