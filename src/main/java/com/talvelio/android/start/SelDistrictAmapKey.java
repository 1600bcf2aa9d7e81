/*
 * Lets the user pick an address, then hands its coordinates to the server and opens the main menu.
 * The list starts with up to ten PoiItems passed in the intent, and AMap input tips replace them
 * as the user types. Tapping a row stores its name in seladdr and starts getshopAsyncTask with
 * that row's latitude and longitude. The task's outcome goes to mHandler as message 18 or 19, and
 * each path writes the "loginInfo" preferences, opens MenuFragmentActivity, sets Const.INTOSTART
 * to 2 and finishes. On success the server's zone, area and coordinates are saved; otherwise those
 * are blank and only the name is kept.
 */
package com.talvelio.android.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.order.AMapUtil;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * desc:城区中选择地址--高德key地址<br>
 */

@EActivity(R.layout.myaddress_addkeylay)
public class SelDistrictAmapKey extends BaseActivity implements View.OnClickListener,
 TextWatcher, Inputtips.InputtipsListener {
	/**
	 * Built in onCreate; getshopAsyncTask.onPostExecute posts message 18 on success and 19 on
	 * failure, and both run on the main thread.
	 */
	private Handler mHandler;
	@ViewById ImageView top_back;
	@ViewById TextView title_name;
	@ViewById EditText id_search_edit;
	@ViewById(R.id.id_search_button)Button id_search_button;
	@ViewById(R.id.id_search_search)ImageView id_search_search;
	@ViewById(R.id.ivDeleteText) ImageView ivDeleteText;
	@ViewById ListView listView;
	private MykeyAdapter mKeyAdapter;
	/**
	 * Set by a row click just before the task starts and read by the handler when it writes
	 * preferences, so it holds the name of the last row tapped.
	 */
	private String seladdr;
	private SharedPreferences sp;
	@AfterViews
	void initViews(){
		title_name.setText("选择地址");
		id_search_edit.setHint(" 小区 | 写字楼| 学校");
		mKeyAdapter = new MykeyAdapter(this);
		listView.setAdapter(mKeyAdapter);
		// The "poilist" extra may be absent, in which case size stays 0 and the list starts empty.
		ArrayList<PoiItem> lists = (ArrayList<PoiItem>) getIntent().getSerializableExtra("poilist");
		int size = 0;
		if(lists != null)
		{
			size = lists.size();
		}
		// A fresh empty list is assigned even with no extra, so the adapter starts with zero rows
		// rather than a null list.
		mKeyAdapter.arrayList = new ArrayList<Tip>();
		// Caps the initial rows at ten: 25 POIs give 10 rows, 3 POIs give 3.
		for(int i=0;i<size && i<10;i++)
		{
			Tip maptip = new Tip();
			maptip.setName(lists.get(i).getTitle());
			maptip.setAddress(lists.get(i).getSnippet());
			// Carries the POI's coordinates into the tip; a row click only proceeds when this
			// point is non-null.
			maptip.setPostion(lists.get(i).getLatLonPoint());
			mKeyAdapter.arrayList.add(maptip);
		}
		mKeyAdapter.notifyDataSetChanged();
		searchInit();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 18:
					closeProgressDialog();
					PhpJsonBean phpJson = (PhpJsonBean) msg.obj;
					if(phpJson != null)
					{
						// Only status "1" saves the server's ids and coordinates; a non-null bean
						// with any other status changes nothing here.
						if(phpJson.getStatus().equals("1"))
						{
							sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							// Stores the server's zone, area and coordinates together with the
							// tapped name under "loginInfo".
							editor.putString("zoneid", phpJson.getZone_id());
							editor.putString("areaid", phpJson.getArea_id());
							editor.putString("seladdr", seladdr);
							editor.putString("lat", phpJson.getLat());
							editor.putString("lng", phpJson.getLng());
							editor.commit();
							Intent intent = new Intent(SelDistrictAmapKey.this, MenuFragmentActivity.class);
							startActivity(intent);
							// ShopAndCateActivity resets this flag to 0 in its onCreate.
							Const.INTOSTART = 2;
							SelDistrictAmapKey.this.finish();
						}
					}
					break;
				// Reached when the server returned no bean or a status other than "1"; the toast
				// appears only when a bean with a message exists.
				case 19:
					closeProgressDialog();
					PhpJsonBean phpJsonerror = (PhpJsonBean) msg.obj;
					if(phpJsonerror != null){
						if(!phpJsonerror.getStatus().equals("1"))
						{
							Common.DisplayToast(SelDistrictAmapKey.this, phpJsonerror.getMessage(), 1);
						}
					}
					// Even after a failure the user goes on to the main menu, with blank zone,
					// area and coordinates but the tapped name kept.
					sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("zoneid", "");
					editor.putString("areaid", "");
					editor.putString("seladdr", seladdr);
					editor.putString("lat", "");
					editor.putString("lng", "");
					editor.commit();
					Intent intent = new Intent(SelDistrictAmapKey.this, MenuFragmentActivity.class);
					startActivity(intent);
					Const.INTOSTART = 2;
					SelDistrictAmapKey.this.finish();
					break;
				}
			}
		};
    }
    @Click(R.id.top_back)void backClick(){
    	finish();
    }
    private void searchInit(){
    	id_search_search.setOnClickListener(this);
    	id_search_button.setOnClickListener(this);
    	ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				id_search_edit.setText("");
			}
		});
    	id_search_edit.addTextChangedListener(this);// 添加文本输入框监听事件
		// Only the keyboard's search action is consumed, and it just hides the keyboard; other
		// actions return false and get the default handling.
		id_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isdone = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideJpan();
					isdone = true;
				}
				return isdone;
			}
		});	
    }
    /**
     * Any exception is caught and ignored, including the case where no view has focus, so hiding
     * the keyboard is best effort.
     */
    private void hideJpan(){
    	try {
			InputMethodManager inputMethodManager = (InputMethodManager) id_search_edit
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					SelDistrictAmapKey.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
    }
	@Override
	public void onClick(View v) {
		// Both controls only hide the keyboard; the lookups themselves are started by
		// onTextChanged.
		switch (v.getId()) {
		case R.id.id_search_button:
			hideJpan();
			break;
		case R.id.id_search_search:
			hideJpan();
			break;
		}
	}
	/**
	 * 输入提示结果的回调
	 */
	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		if (rCode == 1000) {// 正确返回
			// The tip list replaces the initial POI rows wholesale; on any other code the rows
			// already shown stay.
			mKeyAdapter.arrayList = tipList;
			mKeyAdapter.notifyDataSetChanged();			
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every edit with non-blank text starts a new async lookup; typing "  " trims to "" and
		// sends none, leaving the list unchanged.
		String newText = s.toString().trim();
		if (!AMapUtil.IsEmptyOrNullString(newText)) {
			InputtipsQuery inputquery = new InputtipsQuery(newText, "襄阳");
			// Limits the tips to the fixed city given to the query.
			inputquery.setCityLimit(true);
			Inputtips inputTips = new Inputtips(SelDistrictAmapKey.this, inputquery);
			inputTips.setInputtipsListener(this);
			inputTips.requestInputtipsAsyn();			
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		// The delete icon and search button follow the untrimmed length, so text of only spaces
		// still shows them.
		if (s.length() == 0) {
			ivDeleteText.setVisibility(View.GONE);
			id_search_button.setVisibility(View.GONE);
		} else {
			ivDeleteText.setVisibility(View.VISIBLE);
			id_search_button.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Its public arrayList is replaced as a whole by initViews and onGetInputtips, and each
	 * replacement is followed by notifyDataSetChanged.
	 */
	public class MykeyAdapter extends BaseAdapter{
		private Context context;
		public List<Tip> arrayList;
		public MykeyAdapter(Context context) {
			super();
			this.context = context;
		}
		@Override
		public int getCount() {
			// The null check makes the list show no rows instead of throwing when no list has been
			// set.
			return arrayList != null ? arrayList.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is passed in; the holder kept in the
			// view's tag saves the lookups on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_listview, null);
				holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
				holder.item_distance = (TextView) convertView.findViewById(R.id.item_distance);
				holder.item_address = (TextView) convertView.findViewById(R.id.item_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String address = arrayList.get(position).getAddress();
			holder.item_name.setText(arrayList.get(position).getName());
			holder.item_address.setText(address);
			// The listener is set again on every bind because a recycled row may now stand for a
			// different position.
			convertView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//显示到首页---获得店铺列表进行判断
					if (arrayList.get(position).getPoint() == null) {
						return;
					}
					// Saved before the task starts so the handler can write this name to
					// preferences.
					seladdr = arrayList.get(position).getName();
					String lat = arrayList.get(position).getPoint()
							.getLatitude()+"";
					String lng = arrayList.get(position).getPoint()
							.getLongitude()+"";
					// Arguments are the action key, latitude, longitude and an empty fourth value;
					// a point at latitude 32.0 is passed as "32.0".
					new getshopAsyncTask().execute("seladdr",lat,lng,"");
				}
			});
			return convertView;
		}
	}
	static class ViewHolder {
		TextView item_name;
		TextView item_distance;
		TextView item_address;
	}
	class getshopAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute on the main thread, which runs only
		 * after the background step returns.
		 */
		private PhpJsonBean phpjson;
		@Override
		protected String doInBackground(String... params) {
			String res = "";
			// Only the "seladdr" key is handled; any other key returns "", which onPostExecute
			// ignores, so no message is sent.
			if (params[0].equals("seladdr")) {
				phpjson = JsonProcessHelper.jsonProcess_select_addr("select_user_addr",params[1],params[2],params[3]);
				// A null bean and a non-"1" status both count as failure and lead to message 19.
				if(phpjson != null && phpjson.getStatus().equals("1"))
				{
					res = "seladdrok";
				}else{
					res = "selerror";
				}
			}
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result.equals("selerror"))
			{
				Message msg = Message.obtain();
     		   	msg.what=19;
     		   	msg.obj = phpjson;
				mHandler.sendMessage(msg);
				}else if(result.equals("seladdrok"))
				{
					Message msg = Message.obtain();
	     		   	msg.what=18;
	     		   	msg.obj = phpjson;
					mHandler.sendMessage(msg);
				}
			}
		}
}
