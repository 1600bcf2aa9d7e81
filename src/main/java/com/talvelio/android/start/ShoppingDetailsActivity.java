/*
 * Shows one product's details and a grid of recommended products, and keeps the cart count and
 * cart total in step with the server. onCreate loads saved cart totals and login data into Const
 * statics, binds the views, then starts two DetailAsyncTask runs: one for the product details and
 * one for the recommendations; onResume starts a third run that refreshes the cart. Each run picks
 * its request by its first string argument, stores the parsed result in a field of the activity,
 * and onPostExecute turns a result tag into a message code for the static mHandler, which updates
 * the views. Adds to the cart go through GetAddFoodToCart, which is also the callback handed to
 * the recommendation adapter. A successful add raises the Const totals and writes them back to the
 * "cartnumprice" preferences.
 */
package com.talvelio.android.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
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
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ShoppingDetailsActivity
 * @Description:商品详情页
 * 
 */
public class ShoppingDetailsActivity extends BaseActivity implements View.OnClickListener, SpeedShoppingAdapter.AddFoodToCart {

	private TextView title_name, title_right_text, cart_count, food_all_price;
	private ImageView top_back, foodimg, top_img;
	private TextView foodname, foodprice;
	private Button AddCartSubmit;
	private RelativeLayout shopclick, layout_yao;
	private LinearLayout cart_Settlement;
	private GridView gridview;
	String titleName = "";
	String fid = "";
	private List<ShopToFoodView> mShoppingList = new ArrayList<ShopToFoodView>();
	protected DisplayImageOptions options1;
	protected DisplayImageOptions options2;
	/**
	 * Passed unchanged to SpeedShoppingAdapter when the recommendations arrive.
	 */
	private int isDetails = 1;
	ShopToFoodView mFoods = new ShopToFoodView();
	ResultView mResult = new ResultView();
	DetailAsyncTask mDetailAsyn;
	/**
	 * Pixel height of the product's big image, set on the background thread; the details message
	 * shows the image at half screen width when this is below 300.
	 */
	private int mHeight = 0;
	public static Handler mHandler;
	/**
	 * This instance's handler, kept so onResume can put it back into the static mHandler.
	 */
	private Handler mOwnHandler;
	private List<ShopCart> mCartList = new ArrayList<ShopCart>();
	/**
	 * Cart totals as text; these defaults are what message 7 writes when the cart response has no
	 * entries or its status is not "1".
	 */
	private String Allnum = "0";
	private String AllPrice = "0.00";
	String mContent = "";
	/** 需要分享的内容 */
	private String shareContent;
	ImageView share;
	/** 需要分享的图片的链接 */
	private String imgurl;
	SpeedShoppingAdapter adapter;// 推荐商品的适配器
	SharedPreferences CartSp;
	SharedPreferences.Editor editor;
	SharedPreferences sp;
	/**
	 * A stock of exactly "0" disables the add-to-cart button.
	 */
	String stock;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingdetails);
		// options1 is used for tall images shown at full width and options2 for short ones;
		// RGB_565 uses two bytes per pixel instead of four.
		options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shopname2)
				.showImageForEmptyUri(R.drawable.shopname2).showImageOnFail(R.drawable.shopname2).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		options2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shopname3)
				.showImageForEmptyUri(R.drawable.shopname3).showImageOnFail(R.drawable.shopname3).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Mode 0 is private mode; the saved totals seed Const.CARTNUM and Const.CARTPRICE, which a
		// successful add then increments.
		CartSp = getSharedPreferences("cartnumprice", 0);
		Const.CARTNUM = CartSp.getInt("cart_num", 0);
		Const.CARTPRICE = CartSp.getFloat("cart_price", 0);
		// ZONEID and UID must be loaded before any task starts, because the recommendation and
		// cart requests read them.
		sp = getSharedPreferences("loginInfo", 0);
		Const.ZONEID = sp.getString("zoneid", "");
		Const.UID = sp.getString("uid", "");
		// init reads fid from the intent extras, so it must run before initClassAndCityView sends
		// requests that use fid.
		init();
		// Messages 4, 5, 8 and 10 close this dialog.
		showProgressDialog("正在加载中...");
		initClassAndCityView();
		// Message codes: 4 delivers the food details, 5 the recommended list, 7 the cart totals,
		// 16 the add-to-cart result, 8 shows a failure toast and closes the page, and 10 only
		// closes the progress dialog. The field is static, so tasks always post to the handler of
		// the most recently resumed instance.
		mHandler = mOwnHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8:
					closeProgressDialog();
					Common.DisplayToast(ShoppingDetailsActivity.this, "数据加载失败", 1);
					finish();
					break;
				case 5:// 推荐
					mShoppingList = (List<ShopToFoodView>) msg.obj;
					closeProgressDialog();
					// options and imageLoader are not declared here; they are inherited fields.
					adapter = new SpeedShoppingAdapter(ShoppingDetailsActivity.this, isDetails, mShoppingList,
							R.layout.start_childs, options, imageLoader);
					adapter.SetAddFoodToCart(ShoppingDetailsActivity.this);
					gridview.setAdapter(adapter);
					break;
				case 10:// 关闭时的进度框
					closeProgressDialog();
					break;
				case 4:// 商品信息
					mFoods = (ShopToFoodView) msg.obj;
					closeProgressDialog();
					if (mFoods != null) {
						ViewGroup.LayoutParams ps = foodimg.getLayoutParams();
						// Example: on a 1080-pixel-wide screen, a 250-pixel-tall image gets height
						// 540 and options2, while a 600-pixel-tall image gets 1080 and options1;
						// with no image mHeight stays 0 and the half-width branch is taken.
						if (mHeight < 300) {
							ps.height = Const.screenWidth / 2;
							foodimg.setLayoutParams(ps);
							imageLoader.displayImage(mFoods.getBig_image(), foodimg, options2);
						} else {
							ps.height = Const.screenWidth;
							foodimg.setLayoutParams(ps);
							imageLoader.displayImage(mFoods.getBig_image(), foodimg, options1);
						}
						foodname.setText(mFoods.getName());
						mContent = mFoods.getContent();// 商品详情
						shareContent = mFoods.getName() + "  \n来自#" + getString(R.string.app_name) + "Android客户端# ";
						imgurl = mFoods.getBig_image();
						// ADDPRICE is the amount that message 16 adds to the running total when
						// the add succeeds.
						Const.ADDPRICE = Float.parseFloat(mFoods.getPrice());
						foodprice.setText("￥" + mFoods.getPrice());
						stock = mFoods.getStock();
						// Both checks run in order, so if the stock is "0" and the shop status is
						// "0", the button ends with the shop-status label.
						if (stock.equals("0")) {
							AddCartSubmit.setText("没货啦");
							AddCartSubmit.setClickable(false);
							AddCartSubmit.setBackgroundResource(R.drawable.cart_submit2);
						}
						if (mFoods.getShopstatus().equals("0")) {
							AddCartSubmit.setText("休息中");
							AddCartSubmit.setClickable(false);
							AddCartSubmit.setBackgroundResource(R.drawable.cart_submit2);
						}
						String desc = mFoods.getDesc();
						if (desc != null && desc.equals("1")) {
							layout_yao.setVisibility(View.VISIBLE);
						} else {
							layout_yao.setVisibility(View.GONE);
						}
					}
					break;
				case 16:
					mResult = (ResultView) msg.obj;
					mResult.getStatus();
					// Status "1" updates the totals and status "0" shows the server's failure
					// text; any other status leaves the views and the dialog as they are.
					if (mResult.getStatus() != null) {
						if (mResult.getStatus().equals("1")) {
							// Example: a count of 3 and a total of 12.5 with ADDPRICE 4.0 become 4
							// and "16.50"; the values are saved so the next onCreate starts from
							// them.
							Const.CARTNUM++;
							closeProgressDialog();
							Common.DisplayToast(ShoppingDetailsActivity.this, mResult.getSucess(), 2);
							cart_count.setText(Const.CARTNUM + "");
							Const.CARTPRICE += Const.ADDPRICE;
							DecimalFormat df = new DecimalFormat("0.00");
							String price = df.format(Const.CARTPRICE);
							food_all_price.setText(price + "");
							editor = CartSp.edit();
							editor.putInt("cart_num", Const.CARTNUM);
							editor.putFloat("cart_price", Const.CARTPRICE);
							editor.commit();
							closeProgressDialog();
						} else if (mResult.getStatus().equals("0")) {
							Common.DisplayToast(ShoppingDetailsActivity.this, mResult.getFail(), 2);
						}
					}
					break;
				case 7:// 跟新购物车个数
					// The server's cart replaces the local totals; when the list is null or empty,
					// or its status is not "1", the last Allnum and AllPrice (initially "0" and
					// "0.00") are written instead.
					mCartList = (List<ShopCart>) msg.obj;
					if (mCartList != null) {
						if (mCartList.size() > 0) {
							if (mCartList.get(0).getmResultView().getStatus().equals("1")) {
								Allnum = mCartList.get(0).getAllnum();
								AllPrice = mCartList.get(0).getAllmoney();
							}
						}
					}
					cart_count.setText(Allnum + "");
					food_all_price.setText(AllPrice + "");
					editor = CartSp.edit();
					Const.CARTNUM = Integer.parseInt(Allnum);
					Const.CARTPRICE = Float.parseFloat(AllPrice);
					editor.putInt("cart_num", Const.CARTNUM);
					editor.putFloat("cart_price", Const.CARTPRICE);
					editor.commit();
					break;
				}
			}
		};

		// shareContent is set only by message 4, so taps on the share button do nothing until the
		// details have loaded.
		share = (ImageView) findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shareContent != null && !shareContent.equals("")) {
					ShareSDK.initSDK(ShoppingDetailsActivity.this);
					showShare_film(false, null, shareContent, imgurl, "http://www.foodshop.example/Mobile/Food/index?id=" + fid);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another instance may have taken over the static handler; this points it back so that
		// results reach this screen.
		mHandler = mOwnHandler;
		mDetailAsyn = new DetailAsyncTask();
		// The cart is refreshed on every resume, so changes made on other screens show up here.
		mDetailAsyn.execute("initcartView");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ShareSDK.stopSDK(this);
	}

	@Override
	public void GetAddFoodToCart(String foodId, float price) {
		if (Common.isNetworkConnected(this)) {
			// Set before the request so that message 16 adds this item's price, not that of the
			// main product.
			Const.ADDPRICE = price;
			mDetailAsyn = new DetailAsyncTask();
			mDetailAsyn.execute("initAddCartView", Const.UID, foodId, "1");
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
		shopclick = (RelativeLayout) findViewById(R.id.layout_shop);
		gridview = (GridView) findViewById(R.id.gridview);
		layout_yao = (RelativeLayout) findViewById(R.id.layout_yao);
		cart_Settlement = (LinearLayout) findViewById(R.id.cart_Settlement);
		cart_count = (TextView) findViewById(R.id.cart_count);
		food_all_price = (TextView) findViewById(R.id.food_all_price);
		title_name = (TextView) findViewById(R.id.title_name);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img = (ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		// Without extras, fid stays "" and the title keeps its layout text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			titleName = bundle.getString("titlename");
			title_name.setText(titleName);
			fid = bundle.getString("fid");
		}
		cart_count.setOnClickListener(this);
		cart_Settlement.setOnClickListener(this);
		top_back.setOnClickListener(this);
		shopclick.setOnClickListener(this);
		AddCartSubmit.setOnClickListener(this);
		layout_yao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.id_food_submit:
			// UID is read again on each tap, because the user may have logged in since the page
			// opened.
			Const.UID = sp.getString("uid", "");
			// A logged-in tap is ignored while the details, and so the price, are not yet loaded.
			if (Const.UID != null && !Const.UID.equals("")
					&& (mFoods == null || mFoods.getPrice() == null)) {
				break;
			}
			if (Const.UID == null || Const.UID.equals("")) {
				Intent intent = new Intent(this, LoginActivity_.class);
				startActivity(intent);
			} else {
				Const.ADDPRICE = Float.parseFloat(mFoods.getPrice());
				GetAddFoodToCart(fid, Const.ADDPRICE);
			}
			break;
		case R.id.cart_count:
		case R.id.cart_Settlement:
			Const.UID = sp.getString("uid", "");
			if (Const.UID == null || Const.UID.equals("")) {
				Intent intent = new Intent(this, LoginActivity_.class);
				startActivity(intent);
			} else {
				// The check uses the count that is displayed; an empty count or "0" counts as an
				// empty cart.
				if (cart_count.getText().toString().length() > 0 && !cart_count.getText().toString().equals("0")) {
					Intent intent = new Intent(this, MenuFragmentActivity.class);
					Const.INTOSTART = 1;
					startActivity(intent);
				} else {
					Common.DisplayToast(this, "购物车为空", 1);
				}
			}
			break;
		case R.id.layout_shop:
			// mContent is filled by message 4.
			if (mContent != null && !"".equals(mContent)) {
				Intent intent = new Intent(this, DetailContentActivity.class);
				intent.putExtra("content", mContent);
				startActivity(intent);
			} else {
				Common.DisplayToast(this, "此商品暂无详情", 1);
			}
			break;
		default:
			break;
		}
	}

	void initClassAndCityView() {
		if (Common.isNetworkConnected(this)) {
			// Only the second task stays in mDetailAsyn, so a later Back press can cancel only
			// that one.
			mDetailAsyn = new DetailAsyncTask();
			mDetailAsyn.execute("initClassView");
			mDetailAsyn = new DetailAsyncTask();
			mDetailAsyn.execute("initfoodView");
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back cancels the running task.
		if (keyCode == KeyEvent.KEYCODE_BACK && mDetailAsyn != null && mDetailAsyn.getStatus() == DetailAsyncTask.Status.RUNNING) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no message is
			// sent for it.
			mDetailAsyn.cancel(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Results are written into the activity's fields from the background thread, and onPostExecute
	 * then passes those same objects in the messages.
	 */
	class DetailAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// An unknown command, or a failed cart request, returns "", which onPostExecute
			// ignores.
			String res = "";
			if (params[0].equals("initClassView")) {
				mFoods = new ShopToFoodView();
				mFoods = JsonProcessHelper.jsonProcess_getfoodinfoince("get_food_info_ince", fid);
				if (mFoods != null) {
					if (mFoods.getBig_image() != null && !mFoods.getBig_image().equals("")) {
						// Only the bitmap's height is kept, for the layout choice in message 4.
						Bitmap btp = getimg(mFoods.getBig_image());
						mHeight = btp.getHeight();
					}
					res = "state_topFlash";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("initfoodView")) {
				mShoppingList = new ArrayList<ShopToFoodView>();
				mShoppingList = JsonProcessHelper.jsonProcess_getfoodinfotuijian("get_food_info_tuijian", Const.ZONEID,
						fid);
				if (mShoppingList != null) {
					res = "state_food";
				} else {
					res = "mi_error1";
				}
			} else if (params[0].equals("initAddCartView")) {
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart", params[1], params[2], params[3]);
				if (mResult != null) {
					res = "state_status";
				} else {
					res = "add_error";
				}
			} else if (params[0].equals("initcartView")) {
				mCartList = new ArrayList<ShopCart>();
				mCartList = JsonProcessHelper.jsonProcess_getcartfood("getcart", Const.UID, Const.ZONEID);
				if (mCartList != null) {
					res = "state_cartview";
				} else {
					res = "";
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Each success tag maps to its message code; add_error is handled here directly,
			// because onPostExecute already runs on the UI thread.
			if (result.equals("state_topFlash")) {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = mFoods;
				ShoppingDetailsActivity.mHandler.sendMessage(msg);
			} else if (result.equals("state_food")) {
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = mShoppingList;
				ShoppingDetailsActivity.mHandler.sendMessage(msg);
			} else if (result.equals("state_status")) {
				Message msg = Message.obtain();
				msg.what = 16;
				msg.obj = mResult;
				ShoppingDetailsActivity.mHandler.sendMessage(msg);
			} else if (result.equals("state_cartview")) {
				Message msg = Message.obtain();
				msg.what = 7;
				msg.obj = mCartList;
				ShoppingDetailsActivity.mHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = 8;
				ShoppingDetailsActivity.mHandler.sendMessage(msg);
			} else if (result.equals("mi_error1")) {
				Message msg = Message.obtain();
				msg.what = 10;
				ShoppingDetailsActivity.mHandler.sendMessage(msg);
			} else if (result.equals("add_error")) {
				closeProgressDialog();
				Common.DisplayToast(ShoppingDetailsActivity.this, "通信失败,请检查网络!", 1);
			}
		}
	}

}
