/*
 * Shows the shops of one category, taken from the launching intent, in a list, with a search bar
 * that reruns the fetch with a keyword. ClassAsyncTask fetches the shops off the main thread into
 * the shared mShoppingList field, then posts a code to the static mHandler: code 5 binds a new
 * adapter and arms the pull-at-top refresh, and code 8 reports that there is no data. The first
 * load, the retry, the refresh and the search each start a new task stored in mClassAsyn, and
 * isLoadmore blocks a second top refresh while one is pending. The first task starts before
 * mHandler is assigned, but its onPostExecute can only run on the main thread after onCreate
 * returns, so the handler is set by then.
 */
package com.talvelio.android.start;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.FoodShoppingAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ClassView;
import com.talvelio.android.data.PriceView;
import com.talvelio.android.data.Shop;
import com.talvelio.android.view.LazyScrollView;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;
import java.util.List;

public class FoodShoppingActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView ivDeleteText;// 删除全部
	private Button id_search_button;// 搜索
	private RelativeLayout search_layout;// 搜索条布局
	private EditText id_search_edit;// 搜索查找
	private ImageView id_delete;// 删除
	private ImageView top_back, top_img;// 返回箭头
	private TextView title_name, title_right_text;// 标题和右边确定按钮
	private ImageView mSearch; // 查找

	LazyScrollView waterfall_scroll;
	ClassAsyncTask mClassAsyn;
	private View mHeaderView;// 顶部刷新布局
	private TextView pulldown_header_text;// 顶部刷新提示

	private FoodShoppingAdapter adapter;
	private MyListView foodlistview;
	private LinearLayout deallist;
	private RelativeLayout connect_error;

	private LayoutInflater inflater;// 布局
	private ArrayList<PriceView> priceViews;
    private View nullview,bottomview; 
    
	String shopcategory = "";
	String pcate = "";
	String isself = "";
	String titleName = "";
	String TopName = "";
	private List<Shop> mShoppingList = new ArrayList<Shop>();
	private ProgressDialog mProgress = null;
	private int isDetails = 0;
	private ArrayList<ClassView> mClassList = new ArrayList<ClassView>();
	private boolean isLoadmore = false;
	SharedPreferences sp;

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodshopping);
		// ZONEID comes from the "loginInfo" preferences and defaults to an empty string; every
		// request in ClassAsyncTask sends it.
		Const.INTOSTART = 0;
		sp = getSharedPreferences("loginInfo", 0);
		Const.ZONEID = sp.getString("zoneid", "");

		inflater = getLayoutInflater();

		title_name = (TextView) findViewById(R.id.title_name);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img = (ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		mSearch = (ImageView) findViewById(R.id.share);
		mSearch.setVisibility(View.VISIBLE);
		mSearch.setImageResource(R.drawable.foodshop_search);
		mSearch.setPaddingRelative(0, 0, 20, 0);
		mSearch.setOnClickListener(this);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		// Const.TYPE_CLASSVIEW is a global that later refreshes and searches read instead of
		// shopcategory, so without extras it keeps whatever value an earlier screen left.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			titleName = bundle.getString("titlename");
			title_name.setText(titleName);
			shopcategory = bundle.getString("shopcategory");
			Const.TYPE_CLASSVIEW = shopcategory;
			pcate = bundle.getString("cateid");
			isself = bundle.getString("isself");
			TopName = bundle.getString("name");
		}
		// 搜索部分
		id_delete = (ImageView) findViewById(R.id.id_delete);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		id_search_edit = (EditText) findViewById(R.id.id_search_edit);
		id_search_button = (Button) findViewById(R.id.id_search_button);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);

		id_delete.setOnClickListener(this);
		ivDeleteText.setOnClickListener(this);

		id_search_button.setOnClickListener(this);

		waterfall_scroll = (LazyScrollView) findViewById(R.id.waterfall_scroll);
		mHeaderView = findViewById(R.id.mHeaderView);
		pulldown_header_text = (TextView) findViewById(R.id.pulldown_header_text);

		// The header only becomes visible during a top refresh, so its text is set once here.
		pulldown_header_text.setText("刷新中...");

		foodlistview = (MyListView) findViewById(R.id.foodlistview);
		deallist = (LinearLayout) findViewById(R.id.deallist);
		connect_error = (RelativeLayout) findViewById(R.id.connect_error);
		nullview = inflater.inflate(R.layout.null_value, null);
		bottomview = inflater.inflate(R.layout.food_shop_bottom, null);
		// The footer is added here, before handler case 5 ever sets an adapter on the list.
		foodlistview.addFooterView(bottomview);//添加footview
		// 显示加载dialog
		this.showProgressDialog("正在加载中...");
		initClassAndCityView();

		// Tapping the error layout repeats the initial load with the same category.
		connect_error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 显示加载dialog
				FoodShoppingActivity.this.showProgressDialog("正在加载中...");
				initClassAndCityView();
			}
		});

		top_back.setOnClickListener(this);
		id_search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				id_search_button.setVisibility(View.VISIBLE);
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
					id_search_button.setTextColor(getResources().getColor(
							R.color.windowBackground_bg));
				} else {
					id_search_button.setTextColor(getResources().getColor(
							R.color.start_search_btn));
					ivDeleteText.setVisibility(View.VISIBLE);
				}
			}
		});

		id_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's search action does the same as the button; returning true
				// consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					SearchResult();
					return true;
				}
				return false;
			}
		});
		// Handle the message
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Reloads using the global category, not the shopcategory field.
				case 2:// 加载列表，传递分类id
					String cls_Id = Const.TYPE_CLASSVIEW;
					initTuanList(cls_Id);
					break;
				case 4:
					FoodShoppingActivity.this.closeProgressDialog();
					break;
				case 5:// 餐饮商店
					FoodShoppingActivity.this.closeProgressDialog();
					// A new adapter is built over the list the task just assigned, and InitLayout
					// registers the scroll listener again on each successful load.
					adapter = new FoodShoppingAdapter(
							FoodShoppingActivity.this, mShoppingList,
							R.layout.foodshop_item, options, imageLoader);
					foodlistview.setAdapter(adapter);
					isLoadmore = false;
					mHeaderView.setVisibility(View.GONE);
					InitLayout();
					break;
				// Reached when the JSON helper returned null for either mode.
				case 8:// 错误信息
					FoodShoppingActivity.this.closeProgressDialog();
					isLoadmore = false;
					mHeaderView.setVisibility(View.GONE);
					Common.DisplayToast(FoodShoppingActivity.this, "没有相关数据",
							1);
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * Hides the keyboard using the window of the focused view, then sends the raw keyword, which
	 * may be empty, together with the global category.
	 */
	private void SearchResult() {
		InputMethodManager imm = (InputMethodManager) id_search_edit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软件盘
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String keyword = id_search_edit.getText().toString();
		if (Common.isNetworkConnected(this)) {
			// 显示加载dialog
			this.showProgressDialog("正在搜索中...");
			mClassAsyn = new ClassAsyncTask();
			// The parameter order is mode, category, keyword, matching the search branch of
			// doInBackground.
			mClassAsyn.execute("search", Const.TYPE_CLASSVIEW, keyword);
		} else {
			this.closeProgressDialog();
			Common.DisplayToast(FoodShoppingActivity.this, "通信失败,请检查网络!",
					1);
		}
	}

	private void InitLayout() {
		waterfall_scroll.getView();
		waterfall_scroll
				.setOnScrollListener(new LazyScrollView.OnScrollListener() {
					@Override
					public void onTop() {
						// isLoadmore is cleared by handler case 5 or 8, by the offline branch of
						// initTuanList, or by cancelling in onKeyDown; for example, hitting the
						// top twice before a reply starts only one request.
						if (isLoadmore == true) {
							return;
						}
						isLoadmore = true;
						mHeaderView.setVisibility(View.VISIBLE);
						initTuanList(Const.TYPE_CLASSVIEW);

					}

					@Override
					public void onScroll() {
					}

					@Override
					public void onBottom() {
					}
				});
	}

	/**
	 * The first load uses shopcategory from the intent and swaps between the list and the error
	 * layout by network state.
	 */
	void initClassAndCityView() {
		if (Common.isNetworkConnected(this)) {
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("foodView", shopcategory);// 餐饮商店一览
			connect_error.setVisibility(View.GONE);
			deallist.setVisibility(View.VISIBLE);
		} else {
			this.closeProgressDialog();
			Common.DisplayToast(FoodShoppingActivity.this, "通信失败,请检查网络!",
					1);
			connect_error.setVisibility(View.VISIBLE);
			deallist.setVisibility(View.GONE);
		}
	}

	/**
	 * params[0] selects the mode and the rest are request arguments; the string result is mapped
	 * to handler codes. Any other mode returns an empty string, which matches neither code, so no
	 * message is sent.
	 */
	class ClassAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String res = "";
			if (params[0].equals("foodView")) {
				// The empty list is at once replaced by the helper's result, which can be null, so
				// callers must go by the result string.
				mShoppingList = new ArrayList<Shop>();
				mShoppingList = JsonProcessHelper.jsonProcess_getshopcategory(
						"get_shop_by_cate", Const.ZONEID, params[1]);
				if (mShoppingList != null) {
					res = "state_food";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("search")) {
				mShoppingList = new ArrayList<Shop>();
				mShoppingList = JsonProcessHelper.jsonProcess_getshopcategory(
						"get_shop_by_cate_keyword", Const.ZONEID, params[1],
						params[2]);
				if (mShoppingList != null) {
					res = "state_food";
				} else {
					res = "mi_error";
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread: "state_food" becomes message 5 and "mi_error" becomes
			// message 8.
			if (result.equals("state_food")) {
				Message msg = Message.obtain();
				msg.what = 5;
				mHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = 8;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly, without the cancel handling in onKeyDown.
		finish();
	}

	/**
	 * Sends the same foodView request with the given id; offline, it also hides the refresh header
	 * and clears isLoadmore, since no handler message will follow.
	 */
	void initTuanList(String classid) {
		if (Common.isNetworkConnected(this)) {
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("foodView", classid);
		} else {
			this.closeProgressDialog();
			isLoadmore = false;
			mHeaderView.setVisibility(View.GONE);
			Common.DisplayToast(FoodShoppingActivity.this, "通信失败,请检查网络!",
					1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_search_button:
			SearchResult();
			break;
		case R.id.top_back:
			finish();
			break;
		case R.id.share:
			search_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.id_delete:
			search_layout.setVisibility(View.GONE);
			break;
		case R.id.ivDeleteText:
			id_search_edit.setText("");
			id_search_edit.setHint("请输入店铺名或商品名");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key pressed while a task is running cancels it; a cancelled AsyncTask skips
		// onPostExecute, so no message resets isLoadmore or the header, and this is done here
		// instead.
		if (mClassAsyn != null
				&& mClassAsyn.getStatus() == AsyncTask.Status.RUNNING) {
			mClassAsyn.cancel(true);
			isLoadmore = false;
			mHeaderView.setVisibility(View.GONE);
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Static, so it holds the handler of the most recently created instance of this screen.
	 */
	public static Handler mHandler;

}
