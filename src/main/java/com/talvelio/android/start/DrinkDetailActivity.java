/*
 * Shows one product, chosen by the "fid" extra: its image, name, price, stock and shop state, its
 * rendered HTML description, and a bottom cart bar with count and total. All network work runs
 * through DetailAsyncTask. doInBackground picks a request by its first parameter and stores the
 * reply in a shared field (mFoods, mResult or mCartList). onPostExecute turns the result tag into
 * a Message with code 4, 16, 7 or 8 for mOwnHandler, which updates the views on the main thread.
 * Cart count and total live in Const and are written to the "cartnumprice" preferences after each
 * change. The details request starts in onCreate, and the cart refresh starts in every onResume.
 */
package com.talvelio.android.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.SpeedShoppingAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.common.imageload.MemoryCache;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.start.activity.adapter.MyImageGetter;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//商品-----商品详情
public class DrinkDetailActivity extends BaseActivity implements SpeedShoppingAdapter.AddFoodToCart,View.OnClickListener{
	
	private ImageView foodimg;
	private TextView foodname;
	private TextView foodprice;
	private ImageView top_back,top_img;
	private Button AddCartSubmit;
	private TextView title_name;
	private TextView detail_webview;
	private LinearLayout layout_tvimg;
	private TextView groupto;
	private RelativeLayout id_layout;
	
	String titleName = "";
	String fid = "";

	private int isDetails = 1;

	ShopToFoodView mFoods = new ShopToFoodView();

	ResultView mResult = new ResultView();

	/**
	 * Static field shared by all instances; onResume points it back at this instance's handler,
	 * and onDestroy clears it only while it still refers to that handler.
	 */
	public static Handler mHandler;// 引入线程处理类
	private Handler mOwnHandler;
	DetailAsyncTask  mDetailAsyn;
	
	SharedPreferences CartSp;
	SharedPreferences.Editor editor;
	SharedPreferences sp;
	
	//底部购物车
	private LinearLayout cart_Settlement;
	private TextView cart_count,food_all_price;
	/**
	 * Pixel height of the downloaded product image, set in doInBackground and read by message 4 to
	 * size the image; it stays 0 when the item has no image.
	 */
	private int mHeight = 0;
	
	private List<ShopCart> mCartList = new ArrayList<ShopCart>();
	/**
	 * Last cart count and total from the server, kept as strings for display and parsed into Const
	 * by message 7; these defaults remain when no good cart reply has arrived.
	 */
	private String Allnum = "0";
	private String AllPrice = "0.00";
	
	String stock;
	
	private TextView title_right_text;
	
	private String shareContent;//分享内容
	private String imgurl;//图片
	ImageView share;
	
	String mContent="";
	
	protected DisplayImageOptions options1;
	protected DisplayImageOptions options2;
	
	private MemoryCache memoryCache;//内存缓存
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.drinkdetails);
		
		// options1 and options2 differ only in their placeholder drawable: options1 goes with the
		// full-width square box, options2 with the half-height box.
		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shopname2)
				.showImageForEmptyUri(R.drawable.shopname2)
				.showImageOnFail(R.drawable.shopname2).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shopname3)
				.showImageForEmptyUri(R.drawable.shopname3)
				.showImageOnFail(R.drawable.shopname3).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Count and total are seeded from preferences so the bar has values before message 7
		// overwrites them with the server's.
		CartSp = getSharedPreferences("cartnumprice", 0);
		Const.CARTNUM = CartSp.getInt("cart_num", 0);
		Const.CARTPRICE = CartSp.getFloat("cart_price", 0.00f);

		// uid and zoneid are loaded into Const because the cart request and the add-to-cart
		// request read them from there.
		sp = getSharedPreferences("loginInfo", 0);
		Const.ZONEID = sp.getString("zoneid", "");
		Const.UID = sp.getString("uid", "");
		
		init();
		
		if(memoryCache==null){
			memoryCache=new MemoryCache();
		}
		
		// The dialog is closed by message 4 or 8, or right away in initClassAndCityView when there
		// is no network.
		showProgressDialog("正在加载中...");
		
		initClassAndCityView();// 加载数据

		// 处理线程类
		mHandler = mOwnHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 显示详情
				case 4:
					
					mFoods = (ShopToFoodView) msg.obj;
					closeProgressDialog();
					
					if (mFoods != null) {
						// 设置图片
						ViewGroup.LayoutParams ps = foodimg
								.getLayoutParams();
						
						// Images under 300 px tall get a box half the screen width high; taller
						// ones get a box as high as the screen is wide. With screenWidth 1080, a
						// 250 px image gets height 540 and a 400 px image gets 1080.
						if (mHeight < 300) {
							ps.height = Const.screenWidth / 2;
							foodimg.setLayoutParams(ps);
							
							imageLoader.displayImage(mFoods.getBig_image(),
									foodimg, options2);// 加载图片							
						} else {
							ps.height = Const.screenWidth;
							foodimg.setLayoutParams(ps);
							
							imageLoader.displayImage(mFoods.getBig_image(),
									foodimg, options1);// 加载图片							
						}
						
						foodname.setText(mFoods.getName());// 设置名称

						mContent = mFoods.getContent();// 获取详情内容
						
						shareContent = mFoods.getName() + "  \n来自#"
								+ getString(R.string.app_name) + "Android客户端# ";
						imgurl = mFoods.getBig_image();

						// The price is kept so a successful add in message 16 can add it to the
						// cart total.
						Const.ADDPRICE = Float.parseFloat(mFoods.getPrice());
						foodprice.setText("￥" + mFoods.getPrice());// 设置价格

						stock = mFoods.getStock();
						// 状态
						if (stock.equals("0")) {
							AddCartSubmit.setText("没货啦");
							AddCartSubmit.setClickable(false);
							AddCartSubmit
									.setBackgroundResource(R.drawable.cart_submit2);
						}

						if (mFoods.getShopstatus().equals("0")) {
							AddCartSubmit.setText("休息中");
							AddCartSubmit.setClickable(false);
							AddCartSubmit
									.setBackgroundResource(R.drawable.cart_submit2);
						}

						// Without a shop name the field keeps the text from the layout.
						if (mFoods.getSite_name().length() > 0) {
							groupto.setText(mFoods.getSite_name());
						}
						
								String html = mFoods.getContent();
		
								if (!html.equals("") && html != null )
								{
									// Image names without an http or https address hide the
									// description block and return before any text is set; empty
									// content also hides the block, but an empty text is still
									// set.
									if(html.contains(".jpg") || html.contains(".png") || html.contains("jpeg") || html.contains(".gif")) 
									{
										if(html.contains("http://") || html.contains("https://")) 
										{
											html = html.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "")
													.replaceAll("</?[p|P][^>]*>", "");//过滤回车，换行，制表符，p标签
										}	else
										{
											layout_tvimg.setVisibility(View.GONE);
											return;
									}
										
									} else
									{
										html = html.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "")
												.replaceAll("</?[p|P][^>]*>", "");//过滤回车，换行，制表符，p标签
									}
								} else
								{
									layout_tvimg.setVisibility(View.GONE);
								}
								
								detail_webview.setText(Html.fromHtml(html, new MyImageGetter(DrinkDetailActivity.this,detail_webview,memoryCache), null));// MyImageGetter负责加载内容中的图片
					}
					break;
				
				case 7:
					
					mCartList = (List<ShopCart>) msg.obj;
					
					// A null or empty list, or a first entry whose status is not "1", leaves
					// Allnum and AllPrice at their earlier values, and those are still written
					// back below.
					if (mCartList != null && mCartList.size() > 0) {
						if (mCartList.get(0).getmResultView().getStatus()
								.equals("1")) {
							Allnum = mCartList.get(0).getAllnum();// 数量
							AllPrice = mCartList.get(0).getAllmoney();// 总金额
						} 
					} 
					

					cart_count.setText(Allnum + "");//数量
					food_all_price.setText(AllPrice + "");//总金额

					editor = CartSp.edit();
					// parseInt and parseFloat need the server to send plain numbers, such as "3"
					// and "27.50".
					Const.CARTNUM = Integer.parseInt(Allnum);
					Const.CARTPRICE = Float.parseFloat(AllPrice);

					editor.putInt("cart_num", Const.CARTNUM);
					editor.putFloat("cart_price", Const.CARTPRICE);
					editor.commit();
					
					break;
					
				case 16://添加购物车
					
					//添加结果
					mResult = (ResultView) msg.obj;
					mResult.getStatus();

					if (mResult.getStatus() != null) {
						// status!=null
						if (mResult.getStatus().equals("1")) {
							// Count and total are updated locally rather than by reloading the
							// cart. For example, a total of 12.5 with ADDPRICE 3.0 becomes 15.5,
							// which the 0.00 format shows as "15.50".
							Const.CARTNUM++;
							
							closeProgressDialog();
							//添加购物车成功
							Common.DisplayToast(DrinkDetailActivity.this,mResult.getSucess(), 2);
							
							cart_count.setText(Const.CARTNUM + "");//设置数量
							
							Const.CARTPRICE += Const.ADDPRICE;
							
							 DecimalFormat decimalFormat=new DecimalFormat("0.00");  
					         String price = decimalFormat.format(Const.CARTPRICE);
					         
							food_all_price.setText(price+"");//设置总金额
							
							editor = CartSp.edit();
							editor.putInt("cart_num", Const.CARTNUM);//购物车数量
							editor.putFloat("cart_price", Const.CARTPRICE);//购物车价格
							editor.commit();
							
							closeProgressDialog();
							
						} else if (mResult.getStatus().equals("0")) {
							Common.DisplayToast(DrinkDetailActivity.this,
									mResult.getFail(), 2);
						}
					}

					
					break;

				// Without details there is nothing to show, so a failed details load closes the
				// screen.
				case 8:
					// 数据加载失败
					closeProgressDialog();

					Common.DisplayToast(DrinkDetailActivity.this, "数据加载失败",
							1);
					finish();
					break;
				}
			}
		};
		
		share = (ImageView)findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sharing works only after message 4 has filled shareContent; before that a click
				// does nothing.
				if (shareContent!=null && !shareContent.equals("")) {
					
					ShareSDK.initSDK(DrinkDetailActivity.this);
					
					showShare_film(false, null, shareContent, imgurl, "http://www.shop.example/Mobile/Food/index?id="+fid);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Takes the static handler back in case another instance of this screen claimed it while
		// this one was paused.
		mHandler = mOwnHandler;
		
		//获取购物车
		mDetailAsyn = new DetailAsyncTask();
		// Refreshes the cart bar each time the screen is shown, so it follows the server's cart.
		mDetailAsyn.execute("initcartView");// 开始新线程
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cleared only if it still refers to this instance's handler, so a newer instance keeps
		// its own.
		if (mHandler == mOwnHandler) {
			mHandler = null;
		}
		ShareSDK.stopSDK(this);//分享
		Iterator<Map.Entry<String, Bitmap>> itercontext = memoryCache.cache
				.entrySet().iterator();
		while (itercontext.hasNext()) {
			Map.Entry<String, Bitmap> entry = itercontext.next();
			Bitmap bitmap = entry.getValue();
			
			itercontext.remove();
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();// Bitmap回收
			}
		}
		memoryCache.clear();
		
	}
	
	@Override
	public void GetAddFoodToCart(String fid, float price) {
		if (Common.isNetworkConnected(DrinkDetailActivity.this)) {
			
			Const.ADDPRICE = price;
			
			// 请求提交
			mDetailAsyn = new DetailAsyncTask();
			mDetailAsyn.execute("initAddCartView", Const.UID, fid, "1");// 开始新线程
			
			
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
	}

	private void init() {
		foodimg = (ImageView) findViewById(R.id.id_food_img);
		foodname = (TextView) findViewById(R.id.id_food_name);
		foodprice = (TextView) findViewById(R.id.id_food_price);
		AddCartSubmit = (Button) findViewById(R.id.id_food_submit);

		// 底部购物车
		cart_Settlement = (LinearLayout) findViewById(R.id.cart_Settlement);
		cart_count = (TextView) findViewById(R.id.cart_count);
		food_all_price = (TextView) findViewById(R.id.food_all_price);

		// 标题
		title_name = (TextView) findViewById(R.id.title_name);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		
		//头部购物车图标
		top_img = (ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);

		detail_webview = (TextView) findViewById(R.id.detail_webView);
		layout_tvimg = (LinearLayout) findViewById(R.id.layout_tvimg);
		groupto = (TextView) findViewById(R.id.groupto);

		id_layout = (RelativeLayout) findViewById(R.id.id_layout);
		id_layout.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			titleName = bundle.getString("titlename");
			title_name.setText(titleName);
			fid = bundle.getString("fid");
		}

		cart_count.setOnClickListener(this);
		cart_Settlement.setOnClickListener(this);
		
		top_back.setOnClickListener(this);
		AddCartSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		//返回
		case R.id.top_back:
			finish();
			break;

		//关联店铺
		case R.id.id_layout:
			
			if (mFoods != null) {
				Intent intent = new Intent(this, FoodShopToFoodActivity.class);
				intent.putExtra("titlename", mFoods.getSite_name());
				intent.putExtra("siteid", mFoods.getSid());
				
				startActivity(intent);
			}
			break;
		
		//添加购物车
		case R.id.id_food_submit:
			
			Const.UID = sp.getString("uid", "");
			
			// A logged-in user whose item details have not arrived gets no reaction, which also
			// keeps parseFloat below from getting a null price; a user who is not logged in is
			// sent to the login screen.
			if (Const.UID != null && !Const.UID.equals("")
					&& (mFoods == null || mFoods.getPrice() == null)) {
				break;
			}
			if (Const.UID == null || Const.UID.equals("")) {
				Intent intent = new Intent(this, LoginActivity_.class);
				startActivity(intent);
				
			} else {
				
				Const.ADDPRICE = Float.parseFloat(mFoods.getPrice());
				
				GetAddFoodToCart(fid, Const.ADDPRICE);//添加购物车
				
			}
			break;
		//购物车
		case R.id.cart_count:
		case R.id.cart_Settlement:
			
			Const.UID = sp.getString("uid", "");

			if (Const.UID == null || Const.UID.equals("")) {
				Intent intent = new Intent(this, LoginActivity_.class);
				startActivity(intent);

			} else {

				// The count shown in the bar decides whether the cart screen opens; an empty or
				// "0" count shows a toast instead.
				if (cart_count.getText().toString().length() > 0
						&& !cart_count.getText().toString().equals("0")) {

					Intent intent = new Intent(this,
							MenuFragmentActivity.class);

					// Set before startActivity so the value is in place when MenuFragmentActivity
					// starts.
					Const.INTOSTART = 1;// 跳转界面
					
					startActivity(intent);

					
				} else {
					Common.DisplayToast(this, "购物车为空",
							1);
				}
			}
			break;

		}
	}

	// 加载数据-补充请求完善数据
	void initClassAndCityView() {

		// With no network, no request is made and the dialog opened in onCreate is closed here.
		if (Common.isNetworkConnected(DrinkDetailActivity.this)) {

			mDetailAsyn = new DetailAsyncTask();
			mDetailAsyn.execute("initClassView");// 开始新线程

		} else {

			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
	}

	// 后台线程处理类----请求接口获取数据并处理
	class DetailAsyncTask extends AsyncTask<String, String, String> {

		// 连接网络获取服务端接口数据
		@Override
		protected String doInBackground(String... params) {
			// The returned tag picks the branch in onPostExecute; an unknown command or a failed
			// cart fetch returns "", which onPostExecute ignores.
			String res = "";
			if (params[0].equals("initClassView")) {
				// Runs off the main thread and writes mFoods, mResult, mCartList and mHeight
				// directly; the handler reads them only after onPostExecute has run on the main
				// thread.
				mFoods = new ShopToFoodView();

				// 获取服务器端数据
				mFoods = JsonProcessHelper.jsonProcess_getfoodinfoince(
						"get_food_info_ince", fid);

				// 获取服务端数据成功
				if (mFoods != null) {
					
					// The image is fetched here only to learn its height for the sizing choice in
					// message 4; displayImage loads it separately for display.
					if (mFoods.getBig_image() != null && !mFoods.getBig_image().equals("")) {
						Bitmap btp = getimg(mFoods.getBig_image());
						mHeight = btp.getHeight();
					}
					
					res = "state_topFlash";

				} else {
					res = "mi_error";
				}

			} else if (params[0].equals("initAddCartView")) {// 添加购物车
				mResult = new ResultView();

				mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart",
						params[1], params[2], params[3]);

				// 获取服务端数据成功
				if (mResult != null) {
					res = "state_status";

				} else {
					res = "add_error";
				}

			} else if (params[0].equals("initcartView")) {
				mCartList = new ArrayList<ShopCart>();

				// 获取服务器端数据
				mCartList = JsonProcessHelper.jsonProcess_getcartfood(
						"getcart", Const.UID, Const.ZONEID);

				// 获取服务端数据成功
				if (mCartList != null) {
					res = "state_cartview";

				} else {
					res = "";
				}
			}
			return res;
		}

		// 将获取到的服务端数据添加到view或adapter中
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Tags map to handler codes: state_topFlash to 4, state_status to 16, state_cartview
			// to 7, mi_error to 8; add_error is handled here with a toast and sends no message.
			if (result.equals("state_topFlash")) {// 商品详情
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = mFoods;
				mOwnHandler.sendMessage(msg);

			} else if (result.equals("state_status")) {// 添加购物车
				Message msg = Message.obtain();
				msg.what = 16;
				msg.obj = mResult;
				mOwnHandler.sendMessage(msg);
			} else if (result.equals("state_cartview")) {// 购物车
				Message msg = Message.obtain();
				msg.what = 7;
				msg.obj = mCartList;
				mOwnHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {

				Message msg = Message.obtain();
				msg.what = 8;// 数据加载失败
				mOwnHandler.sendMessage(msg);
			} else if (result.equals("add_error")) {
				closeProgressDialog();
				Common.DisplayToast(DrinkDetailActivity.this, "通信失败,请检查网络!", 1);
			}
		}
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A running task is cancelled on the back key. After cancel, AsyncTask skips onPostExecute, so
		// no message reaches the handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && mDetailAsyn != null
				&& mDetailAsyn.getStatus() == AsyncTask.Status.RUNNING) {
			mDetailAsyn.cancel(true);
		}
		return super.onKeyDown(keyCode, event);
	}

}
