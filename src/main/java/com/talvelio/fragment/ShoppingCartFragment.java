/*
 * Shopping-cart screen: it loads the user's cart from the server, lists it per store with a nested
 * item list, lets the user tick items and change quantities, and starts checkout. onCreateView
 * reads the login preferences and, if a uid exists, starts a load; otherwise it opens the login
 * screen. CartFoodAsyncTask runs one of four commands, writes the outcome into the mList or
 * mResult fields, and posts a message code to the static mHandler, which updates the views on the
 * UI thread. Selection lives in the CartView check flags inside mList; IsCheck and getChoiceData
 * rebuild the footer totals and mCartPutList from those flags. Cart count and price are mirrored
 * into Const and the "cartnumprice" preferences.
 */
package com.talvelio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.CartView;
import com.talvelio.android.data.OrderView;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.myself.UserAddrActivity_;
import com.talvelio.android.shopcart.OrderActivity;
import com.talvelio.android.start.DrinkDetailActivity;
import com.talvelio.android.start.FoodShopToFoodActivity;
import com.talvelio.android.start.activity.SpikeDetailActivity;
import com.talvelio.android.view.IBtnCallListener;
import com.talvelio.android.view.ImageLoaderPicture;
import com.talvelio.android.view.MyListView;
import com.talvelio.android.view.onCheckedChanged;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartFragment extends Fragment implements OnClickListener, onCheckedChanged {
	/**
	 * Outer list of store groups; the address view is attached as its header and the totals bar as
	 * its footer.
	 */
	private ListView shopcart_list1;
	private Button button;
	private LinearLayout address_layout;
	private TextView address_username, address_userphone, address_useraddress;
	/**
	 * Holds the most recently started task; every request builds a new instance because an
	 * AsyncTask can be executed only once.
	 */
	CartFoodAsyncTask cartFoodAsyncTask;
	/**
	 * Cart groups, one per store. Element 0 also carries the delivery address, the overall totals
	 * and the response status, so much of the code reads get(0). The background thread replaces
	 * this list on a successful load.
	 */
	private List<ShopCart> mList = new ArrayList<ShopCart>();
	CartAdapter ShopAdapter;
	ShopCart forumList = new ShopCart();
	CheckBox cb_cart_all;
	Button price_submit;
	TextView food_num, food_all_price;
	private View mAddressview, BottomView;
	private ProgressDialog baseProgressDialog = null;
	/**
	 * Latest add, remove or checkout response, written in doInBackground and read by the handler.
	 */
	ResultView mResult = new ResultView();
	private RelativeLayout address_show, address_unshow;
	/**
	 * mCount is the number of items the last IsCheck pass visited; num_choice is the number
	 * currently ticked. The select-all box clears everything only when the two are equal.
	 */
	int mCount = 0, num_choice = 0;
	private TextView title_name, title_right_text;
	private ImageView top_back, top_img;
	private LinearLayout uncart_layout, cart_layout;
	IBtnCallListener btnCallListener;
	/**
	 * Static so the task can reach it; it is reassigned in onCreateView, so messages go to the
	 * handler of the most recently created view.
	 */
	public static Handler mHandler;
	DecimalFormat decimalFormat;// 格式化小数
	/**
	 * Set when an increment fails with the out-of-stock message and cleared by any successful add
	 * or remove. food_up reads it right after starting its request, so the value comes from an
	 * earlier response.
	 */
	boolean ISUp = false;
	/**
	 * One fid/quantity entry per ticked item; sent with the checkout request and passed on to
	 * OrderActivity.
	 */
	ArrayList<OrderView> mCartPutList = new ArrayList<OrderView>();
	/**
	 * CartSp holds cart_num and cart_price; sp holds the login data with zoneid and uid.
	 */
	SharedPreferences CartSp, sp;
	SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shoppingcart, null);
		// Always two decimals, e.g. 12.5 becomes "12.50"; getadapter later parses this text back
		// to a float.
		decimalFormat = new DecimalFormat("0.00");
		CartSp = getActivity().getSharedPreferences("cartnumprice",
				Context.MODE_PRIVATE);
		sp = getActivity().getSharedPreferences("loginInfo",
				Context.MODE_PRIVATE);
		// Missing keys give an empty string, and an empty uid sends the user to the login screen
		// below.
		Const.ZONEID = sp.getString("zoneid", "");
		Const.UID = sp.getString("uid", "");
		// Header and footer must exist before AddressInit and carInit look up views inside them
		// and attach them to the list.
		mAddressview = LayoutInflater.from(getActivity())
				.inflate(R.layout.shopcart_top_address, null);
		BottomView = LayoutInflater.from(getActivity())
				.inflate(R.layout.shopcart_allfood_price, null);
		AddressInit(mAddressview);
		carInit(view);
		// With a uid, a spinner is shown and the cart is fetched. Without one, INTOSTART is set to
		// 1 so that onResume reloads the cart after the user returns from login.
		if (Const.UID != null && !Const.UID.equals("")) {
			showProgressDialog("正在加载中...");
			initGetCartFoodView();
		} else {
			Intent intent = new Intent(getActivity(), LoginActivity_.class);
			Const.INTOSTART = 1;
			startActivity(intent);
		}

		// Created after the first load is started. This works because onPostExecute runs on the
		// main thread only after this method has returned.
		mHandler = new Handler() {
			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg) {
				// Message codes: 4 cart loaded, 8 request error, 16 add result, 7 remove result, 9
				// checkout result.
				switch (msg.what) {
				case 4:
					mList = (List<ShopCart>) msg.obj;
					closeProgressDialog();
					if (mList != null && mList.size() > 0) {
						// Status "0" on the first group means the cart is empty, so the empty
						// layout replaces the cart layout.
						if (mList.get(0).getmResultView().getStatus().equals("0")) {
							uncart_layout.setVisibility(View.VISIBLE);
							cart_layout.setVisibility(View.GONE);
						} else {
							cart_layout.setVisibility(View.VISIBLE);
							uncart_layout.setVisibility(View.GONE);
							// A fresh cart starts fully ticked. IsCheck marks every item, and
							// ticking select-all (if it changes state) restores the server totals
							// in its listener. getadapter then rebinds the rows and the header.
							IsCheck(true);
							cb_cart_all.setChecked(true);
							getadapter();
						}
					}
					// Re-reads the login values so that later requests use the stored uid and
					// zone.
					Const.ZONEID = sp.getString("zoneid", "");
					Const.UID = sp.getString("uid", "");
					break;
				case 8:
					closeProgressDialog();
					Common.DisplayToast(getActivity(),
							"没有相关数据！",
							Toast.LENGTH_LONG);
					break;
				case 16:
					mResult = (ResultView) msg.obj;
					closeProgressDialog();
					if (mResult.getStatus() != null) {
						// Success adds one to CARTNUM and the unit price set by the + button to
						// CARTPRICE, e.g. 3 and 10.00 with a 2.50 item become 4 and 12.50. It
						// persists them, then reloads; the reload's getadapter overwrites both
						// with the server totals.
						if (mResult.getStatus().equals("1")) {
							Const.CARTNUM++;
							initGetCartFoodView();
							Const.CARTPRICE += Const.ADDPRICE;
							editor = CartSp.edit();
							editor.putInt("cart_num", Const.CARTNUM);
							editor.putFloat("cart_price", Const.CARTPRICE);
							editor.commit();
							ISUp = false;
						} else if (mResult.getStatus().equals("0")) {
							Common.DisplayToast(getActivity(),
									mResult.getFail(), 2);
							// After any failure the adapter is rebuilt from mList, and a stock
							// failure also sets ISUp. The rows then show the stored quantities
							// again instead of the incremented one.
							if (mResult.getFail().contains("商品超出库存数量")) {// 判断库存不足更新购物车
								ISUp = true;
							}
							getadapter();
						}
					}
					break;
				case 7:
					mResult = (ResultView) msg.obj;
					closeProgressDialog();
					if (mResult.getStatus() != null) {
						// Mirror of the add case: one item and its unit price are subtracted, then
						// the cart is reloaded.
						if (mResult.getStatus().equals("1")) {
							Const.CARTNUM--;
							initGetCartFoodView();
							Const.CARTPRICE -= Const.ADDPRICE;
							editor = CartSp.edit();
							editor.putInt("cart_num", Const.CARTNUM);
							editor.putFloat("cart_price", Const.CARTPRICE);
							editor.commit();
							ISUp = false;
						} else if (mResult.getStatus().equals("0")) {
							Common.DisplayToast(getActivity(),
									mResult.getFail(), 2);
							getadapter();
						}
					}
					break;
				case 9:
					mResult = (ResultView) msg.obj;
					closeProgressDialog();
					if (mResult != null) {
						// Checkout is accepted, but OrderActivity opens only when the first
						// group's address has a non-empty uid; the address object and the ticked
						// fid/quantity list are handed over as extras.
						if (mResult.getStatus().equals("1")) {
							if (mList != null
									&& mList.get(0).getmAddress().getUid()
											.length() > 0) {
								Intent intent = new Intent(getActivity(),
										OrderActivity.class);
								intent.putExtra("address", mList.get(0)
										.getmAddress());
								intent.putExtra("order", mCartPutList);
								startActivity(intent);
							} else {
								Common.DisplayToast(getActivity(),
										"收货地址不能为空！", Toast.LENGTH_LONG);
							}
						} else if (mResult.getStatus().equals("0")) {
							Common.DisplayToast(getActivity(),
									mResult.getFail(), 2);
						}
					}
					break;
				}
			}

		};
		return view;
	}

	/**
	 * Replaces the adapter, then refreshes the header and footer from the first group. The allnum
	 * and allmoney fields must parse as int and float. Example: allmoney "12.5" is shown as
	 * "12.50" and stored back as CARTPRICE 12.5 together with CARTNUM.
	 */
	private void getadapter() {
		ShopAdapter = new CartAdapter(getActivity(), mList);
		ShopAdapter.setOnCheckedChanged(this);
		shopcart_list1.setAdapter(ShopAdapter);
		if (mList != null && mList.size() > 0) {
			// address_show appears only when both the name and the street address are empty;
			// otherwise address_unshow is shown.
			if (mList.get(0).getmAddress().getUname().length() <= 0
					&& mList.get(0).getmAddress().getAddress().length() <= 0) {
				address_show.setVisibility(View.VISIBLE);
				address_unshow.setVisibility(View.GONE);
			} else {
				address_show.setVisibility(View.GONE);
				address_unshow.setVisibility(View.VISIBLE);
			}
			food_num.setText(mList.get(0).getAllnum());
			food_all_price.setText(decimalFormat.format(Float
					.parseFloat(mList.get(0).getAllmoney())));
			address_username.setText(mList.get(0).getmAddress().getUname());
			address_userphone.setText(mList.get(0).getmAddress().getPhone());
			address_useraddress.setText(Const.CityName + " "
					+ mList.get(0).getmAddress().getAddress2() + " "
					+ mList.get(0).getmAddress().getAddress());
			Const.CARTNUM = Integer.parseInt(food_num.getText().toString());
			Const.CARTPRICE = Float.parseFloat(food_all_price.getText()
					.toString());
			editor = CartSp.edit();
			editor.putInt("cart_num", Const.CARTNUM);
			editor.putFloat("cart_price", Const.CARTPRICE);
			editor.commit();

		}
	}

	/**
	 * Binds the title bar (back, image and right text hidden), the list and the footer controls.
	 * Header and footer are added before any adapter is set, which ListView requires on older
	 * platform versions.
	 */
	private void carInit(View view) {
		title_name = (TextView) view.findViewById(R.id.title_name);
		title_name.setText("购物车");
		title_right_text = (TextView) view.findViewById(R.id.title_right_text);
		top_back = (ImageView) view.findViewById(R.id.top_back);
		top_img = (ImageView) view.findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.GONE);
		shopcart_list1 = (ListView) view.findViewById(R.id.shopcart_list1);
		shopcart_list1.addHeaderView(mAddressview);
		shopcart_list1.addFooterView(BottomView);
		button = (Button) view.findViewById(R.id.button);
		// These controls live in the footer view, so they are looked up there and not in the
		// fragment layout.
		cb_cart_all = (CheckBox) BottomView.findViewById(R.id.cart_checkbox);
		food_num = (TextView) BottomView.findViewById(R.id.id_food_num);
		food_all_price = (TextView) BottomView
				.findViewById(R.id.id_food_all_price);
		price_submit = (Button) BottomView.findViewById(R.id.price_submit);
		uncart_layout = (LinearLayout) view.findViewById(R.id.uncart_layout);
		cart_layout = (LinearLayout) view.findViewById(R.id.cart_layout);

		button.setOnClickListener(this);
		price_submit.setOnClickListener(this);
		// Ticking selects every item and restores the server totals. Unticking clears all only if
		// every item was ticked (num_choice == mCount). A programmatic uncheck from getChoiceData
		// after a single item is cleared therefore leaves the other selections alone.
		cb_cart_all.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					IsCheck(true);
					num_choice = mCount;
					if (mList != null && mList.size() > 0) {
						food_num.setText(mList.get(0).getAllnum());
						food_all_price.setText(decimalFormat.format(Float
								.parseFloat(mList.get(0).getAllmoney())));

					}
				} else {
					if (num_choice == mCount) {
						IsCheck(false);
						num_choice = 0;
						food_num.setText("0");
						food_all_price.setText("0.00");
					}
				}
			}
		});
	}

	/**
	 * Sets one check state on every item across all groups and counts them into mCount.
	 * mCartPutList ends up holding every item when checking and nothing when unchecking. A new
	 * adapter is installed so that the rows redraw with the new flags.
	 */
	private void IsCheck(boolean ischeck) {
		int Shopcount;
		mCount = 0;
		Shopcount = mList.size();

		mCartPutList = new ArrayList<OrderView>();
		for (int i = 0; i < Shopcount; i++) {
			forumList = mList.get(i);
			ArrayList<CartView> subForumLists = forumList.getmCartView();
			int foodcount = subForumLists.size();
			for (int j = 0; j < foodcount; j++) {
				CartView subForumList = subForumLists.get(j);
				subForumList.setIscheck(ischeck);
				subForumLists.set(j, subForumList);
				mCount++;
				if (subForumList.getIscheck()) {
					OrderView mOrder = new OrderView();
					mOrder.setFid(subForumList.getFid());
					mOrder.setStock(subForumList.getQuantity());
					mCartPutList.add(mOrder);
				}
			}
			forumList.setmCartView(subForumLists);
			mList.set(i, forumList);
		}
		ShopAdapter = new CartAdapter(getActivity(), mList);
		ShopAdapter.setOnCheckedChanged(this);
		shopcart_list1.setAdapter(ShopAdapter);
	}

	/**
	 * Recomputes the footer from the flags alone, ignoring its arguments. Example: ticked items of
	 * quantity 2 at 3.50 and quantity 1 at 1.00 give count 3 and total "8.00".
	 */
	@Override
	public void getChoiceData(int position, boolean isChoice) {
		num_choice = 0;
		int Shopcount = mList.size();
		float Totalprice = 0;
		int TotalNum = 0, TotalCount = 0;
		mCartPutList = new ArrayList<OrderView>();
		for (int i = 0; i < Shopcount; i++) {
			ShopCart forumList = mList.get(i);
			ArrayList<CartView> subForumLists = forumList.getmCartView();
			int foodcount = subForumLists.size();
			for (int j = 0; j < foodcount; j++) {
				CartView subForumList = subForumLists.get(j);
				TotalCount++;
				if (subForumList.getIscheck()) {
					String num, price;
					num = subForumList.getQuantity();
					price = subForumList.getPrice();
					num_choice++;
					float mprice = Integer.parseInt(num)
							* Float.parseFloat(price);
					Totalprice = Totalprice + mprice;
					TotalNum = TotalNum + Integer.parseInt(num);
					OrderView mOrder = new OrderView();
					mOrder.setFid(subForumList.getFid());
					mOrder.setStock(subForumList.getQuantity());
					mCartPutList.add(mOrder);
				}

			}
		}
		food_num.setText(TotalNum + "");
		String price = decimalFormat.format(Totalprice);
		food_all_price.setText(price + "");
		// Select-all reflects whether every item is ticked; the > 0 guard keeps it unticked for an
		// empty cart.
		if (num_choice == TotalCount && num_choice > 0) {
			cb_cart_all.setChecked(true);
		} else {
			cb_cart_all.setChecked(false);
		}
	}

	/**
	 * params[0] names the command. Results are stored in fields on the background thread and
	 * forwarded by onPostExecute as a handler message, so the UI is only touched on the main
	 * thread.
	 */
	class CartFoodAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			// Fetches the whole cart for the current uid and zone; null from the helper is
			// reported as an error.
			if (params[0].equals("initcartfood")) {
				List<ShopCart> cartList = JsonProcessHelper.jsonProcess_getcartfood("getcart", // CMD
						Const.UID, Const.ZONEID);
				if (cartList != null) {
					mList = cartList;
					res = "state_topFlash";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("initAddCartView")) {
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart", // CMD
						params[1], params[2], params[3]);
				if (mResult != null) {
					res = "state_status";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("initDelCartView")) {
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart", // CMD
						params[1], params[2], params[3]);
				if (mResult != null) {
					res = "state_status1";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("initorder")) {
				// Checkout uses the first group's address item id and the ticked fid/quantity list
				// built by IsCheck or getChoiceData.
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getsubmitcheckout(
						"submit_check_out", // CMD
						mList.get(0).getmAddress().getItem_id(), Const.UID,
						mCartPutList);
				if (mResult != null) {
					res = "state_order";
				} else {
					res = "mi_error";
				}
			}

			return res;
		}

		/**
		 * Maps the result tag to a handler code; an unrecognised command yields an empty string
		 * and posts nothing, which leaves the spinner open.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("state_topFlash")) {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = mList;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_status")) {
				Message msg = Message.obtain();
				msg.what = 16;
				msg.obj = mResult;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_status1")) {
				Message msg = Message.obtain();
				msg.what = 7;
				msg.obj = mResult;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_order")) {
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = mResult;
				mHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = 8;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Binds the address header; the empty-address panel stays hidden until data arrives, and
	 * tapping the block opens the address screen.
	 */
	private void AddressInit(View view) {
		address_layout = (LinearLayout) view
				.findViewById(R.id.id_address_layout);
		address_username = (TextView) view.findViewById(R.id.username);
		address_userphone = (TextView) view.findViewById(R.id.userphone);
		address_useraddress = (TextView) view.findViewById(R.id.useraddress);
		address_show = (RelativeLayout) view.findViewById(R.id.address_show);
		address_unshow = (RelativeLayout) view
				.findViewById(R.id.address_unshow);
		address_show.setVisibility(View.GONE);
		address_layout.setOnClickListener(this);
	}

	/**
	 * The plain button is delegated to the host activity. Submit checks the footer total: below
	 * 0.01 nothing is ticked, below 9 it shows the minimum-order toast (8.50 is refused, 9.00
	 * proceeds). Otherwise it requests checkout, and the handler closes the spinner.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button:
			btnCallListener.transferMsg();
			break;
		case R.id.price_submit:
			showProgressDialog("正在加载中...");
			if (Float.parseFloat(food_all_price.getText().toString()) < 0.01) {
				Common.DisplayToast(getActivity(),
						"请选择所要购买商品！",
						Toast.LENGTH_LONG);
				closeProgressDialog();
			} else if (Float.parseFloat(food_all_price.getText().toString()) < 9) {
				Common.DisplayToast(getActivity(),
						"继续凑单，9元起送", 1);
				closeProgressDialog();
			} else {
				initOrderView();
			}
			break;
		case R.id.id_address_layout:
			Intent intent = new Intent(getActivity(), UserAddrActivity_.class);
			// Tells the address screen it was opened from the cart.
			intent.putExtra("fromtype", "1");
			this.startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * One row per store, each with a nested MyListView of that store's items; list2 only holds the
	 * row bound last.
	 */
	public class CartAdapter extends BaseAdapter {
		private Context mContext;
		private List<ShopCart> mData;
		private MyListView list2;// 内嵌listview

		public CartAdapter(Context mContext, List<ShopCart> mList) {
			this.mContext = mContext;
			mData = mList;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View contentView,
				ViewGroup arg2) {
			// Rows are inflated only once and rebound on every call, including recycled views.
			// Callers replace the whole adapter whenever the data changes.
			if (contentView == null) {
				contentView = LayoutInflater.from(mContext).inflate(
						R.layout.shopcart_cart_listitem, null);
			}
				TextView shopname = (TextView) contentView
						.findViewById(R.id.shopName);
				shopname.setText(mData.get(position).getSitename());
				TextView shoptime = (TextView) contentView
						.findViewById(R.id.shoptime);
				shoptime.setText("营业时间  "
						+ mData.get(position).getService_time_start() + "-"
						+ mData.get(position).getService_time_end());

				LinearLayout setshop_layout = (LinearLayout) contentView
						.findViewById(R.id.setshop_layout);
				// Tapping the store header opens that store's item page by name and site id.
				setshop_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,
								FoodShopToFoodActivity.class);
						intent.putExtra("titlename", mData.get(position)
								.getSitename());
						intent.putExtra("siteid", mData.get(position)
								.getSiteid());
						mContext.startActivity(intent);
					}
				});
				// Each bind builds a fresh item adapter, so item views always reflect the current
				// CartView objects.
				list2 = (MyListView) contentView.findViewById(R.id.list2);
				list2.setAdapter(new Simpleadapter(mContext, mData.get(position)
						.getmCartView(), R.layout.shopcart_childs, position));
			return contentView;
		}

		/**
		 * Set by the fragment right after construction; item checkbox callbacks report through it.
		 */
		private onCheckedChanged listener;

		public void setOnCheckedChanged(onCheckedChanged listener) {
			this.listener = listener;
		}

		/**
		 * Binds one store's items. Position starts as the group index, but the quantity buttons
		 * reuse it as a running count.
		 */
		class Simpleadapter extends CommonAdapter<CartView> {
			int Position = 0;

			public Simpleadapter(Context context, List<CartView> datas,
					int layoutId, int groupPosition) {
				super(context, datas, layoutId);
				Position = groupPosition;
			}

			@Override
			public void convert(final ViewHolders holder, final CartView t) {

				TextView name = holder.getView(R.id.cart_food_name);
				name.setText(t.getName());
				final TextView price = holder.getView(R.id.id_food_price);
				price.setText("￥" + t.getPrice());
				final ImageView images = holder.getView(R.id.cart_food_image);
				final ImageView cart_ms_image = holder
						.getView(R.id.cart_ms_image);
				ImageLoader.getInstance().displayImage(
						t.getDefault_image().toString(), images,
						new ImageLoaderPicture(mContext).getOptions(),
						new SimpleImageLoadingListener());
				final CheckBox cart_checkbox = holder
						.getView(R.id.cart_item_checkbox);
				boolean ischeck = t.getIscheck();
				cart_checkbox.setChecked(ischeck);
				final TextView food_number = holder
						.getView(R.id.cart_food_number);
				food_number.setText(t.getQuantity());
				TextView id_food_num = holder.getView(R.id.id_food_num);

				Button food_down = holder.getView(R.id.food_down);
				Button food_up = holder.getView(R.id.food_up);

				// Only one warning shows, checked in order: out of stock (stock "0"), shop closed
				// (shopstatus "0"), then product status "1".
				if (t.getStock().equals("0")) {
					id_food_num.setVisibility(View.VISIBLE);
					id_food_num.setText("（库存不足）");
				} else if (t.getShopstatus().equals("0")) {
					id_food_num.setVisibility(View.VISIBLE);
					id_food_num.setText("（店铺休息）");
				} else if (t.getStatus().equals("1")) {
					id_food_num.setVisibility(View.VISIBLE);
					id_food_num.setText("（产品已下架）");
				} else {
					id_food_num.setVisibility(View.GONE);
				}
				// Flash-sale items (is_miao "1") get a badge and open SpikeDetailActivity with
				// SPIKETOSALE reset to 0; other items open DrinkDetailActivity with the current
				// zone.
				if (t.getIs_miao().equals("1")) {// 是秒杀商品
					cart_ms_image.setVisibility(View.VISIBLE);
				} else {
					cart_ms_image.setVisibility(View.GONE);
				}
				RelativeLayout cart_layout = holder
						.getView(R.id.cart_layout);
				cart_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (t.getIs_miao().equals("1")) {// 是秒杀商品
							Intent intent = new Intent(mContext,
									SpikeDetailActivity.class);
							Const.SPIKETOSALE = 0;
							intent.putExtra("fid", t.getFid());
							intent.putExtra("shopstatus", t.getShopstatus());
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext,
									DrinkDetailActivity.class);
							intent.putExtra("titlename", t.getName());
							intent.putExtra("fid", t.getFid());
							intent.putExtra("zoneid", Const.ZONEID);
							mContext.startActivity(intent);
						}

					}
				});

				// Quantity captured when the row is bound. Both buttons start from this value, not
				// from the number currently displayed, until the row is rebound.
				final int cartnum = Integer.parseInt(food_number.getText()
						.toString());
				cart_checkbox
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton arg0, boolean choice) {
								// Unavailable items cannot stay ticked. Forcing the box off
								// re-enters this listener with false, which takes the same branch,
								// and the fragment then recomputes the totals.
								cart_checkbox.setChecked(choice);
								t.setIscheck(choice);
								if (t.getStock().equals("0")
										|| t.getShopstatus().equals("0")
										|| t.getStatus().equals("1")) {
									cart_checkbox.setChecked(false);
									t.setIscheck(false);
									listener.getChoiceData(holder.getPositon(),
											false);
								} else {
									listener.getChoiceData(holder.getPositon(),
											choice);
								}

							}
						});
				// Above 1, it sends a -1 change, records the unit price for the handler and shows
				// the lowered number at once. At 1, it asks for confirmation first, and confirming
				// sends the same -1 request without the network check.
				food_down.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Position = cartnum;
						if (Position > 1) {
							showProgressDialog("正在加载中...");
							if (Common.isNetworkConnected(getActivity())) {
								cartFoodAsyncTask = new CartFoodAsyncTask();
								cartFoodAsyncTask.execute("initDelCartView",
										Const.UID, t.getFid(), "-1");
								Const.ADDPRICE = Float.parseFloat(t.getPrice());
								Position--;
								food_number.setText(Position + "");
							} else {
								closeProgressDialog();
								Common.DisplayToast(getActivity(),
										"通信失败,请检查网络!", Toast.LENGTH_LONG);
							}
						} else if (Position <= 1) {
							new AlertDialog.Builder(mContext)
									.setTitle("是否移除此商品？")
									.setInverseBackgroundForced(true)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													showProgressDialog("正在加载中...");
													cartFoodAsyncTask = new CartFoodAsyncTask();
													cartFoodAsyncTask
															.execute("initDelCartView",
																	Const.UID,
																	t.getFid(),
																	"-1");
													Const.ADDPRICE = Float
															.parseFloat(t
																	.getPrice());
													Position--;
												}

											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													arg0.dismiss();
													arg0.cancel();
												}
											}).create().show();

						}
					}
				});
				// Sends a +1 change. When offline it returns before ADDPRICE or the text change.
				// The shown number is cartnum + 1, or cartnum while ISUp is set, e.g. 3 becomes 4,
				// or stays 3.
				food_up.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Position = cartnum;
						showProgressDialog("正在加载中...");
						if (Common.isNetworkConnected(getActivity())) {
							cartFoodAsyncTask = new CartFoodAsyncTask();
							cartFoodAsyncTask.execute("initAddCartView",
									Const.UID, t.getFid(), "1");
						} else {
							closeProgressDialog();
							Common.DisplayToast(getActivity(), "通信失败,请检查网络!",
									Toast.LENGTH_LONG);
							return;
						}
						Const.ADDPRICE = Float.parseFloat(t.getPrice());
						Position++;
						if (ISUp) {
							food_number.setText((Position - 1) + "");
						} else {
							food_number.setText(Position + "");
						}
					}
				});

			}

		}
	}

	/**
	 * Starts a full cart reload; when offline it closes any open spinner and shows a toast
	 * instead.
	 */
	void initGetCartFoodView() {
		if (Common.isNetworkConnected(getActivity())) {
			cartFoodAsyncTask = new CartFoodAsyncTask();
			cartFoodAsyncTask.execute("initcartfood");
		} else {
			closeProgressDialog();
			Common.DisplayToast(getActivity(), "通信失败,请检查网络!",
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * Starts checkout with the current ticked list; it has the same offline handling as the
	 * reload.
	 */
	void initOrderView() {
		if (Common.isNetworkConnected(getActivity())) {
			cartFoodAsyncTask = new CartFoodAsyncTask();
			cartFoodAsyncTask.execute("initorder");
		} else {
			closeProgressDialog();
			Common.DisplayToast(getActivity(), "通信失败,请检查网络!",
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * Creates a new cancelable spinner on every call and keeps only the latest one in the field.
	 */
	public void showProgressDialog(String str) {
		baseProgressDialog = new ProgressDialog(getActivity());
		baseProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		baseProgressDialog.setIndeterminate(false);
		baseProgressDialog.setMessage(str);
		baseProgressDialog.setCancelable(true);
		baseProgressDialog.show();
	}

	/**
	 * Clears the field, so a second call does nothing.
	 */
	public void closeProgressDialog() {
		if (baseProgressDialog != null) {
			baseProgressDialog.dismiss();
			baseProgressDialog = null;
		}
	}

	/**
	 * The host activity must implement IBtnCallListener, otherwise the cast throws.
	 */
	@Override
	public void onAttach(Activity activity) {
		btnCallListener = (IBtnCallListener) activity;
		super.onAttach(activity);
	}

	/**
	 * After a login started from onCreateView (INTOSTART 1) and with a uid present, the cart is
	 * reloaded once and the flag is reset.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (Const.INTOSTART == 1 && Const.UID != null && !Const.UID.equals("")) {
			initGetCartFoodView();
			Const.INTOSTART = 0;
			num_choice = mCount;
		}
	}
}
