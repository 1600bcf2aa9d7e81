/*
 * Lets the user pick a purchase address. Saved addresses are read from AccountDB into a cursor and
 * listed, and tapping one writes its name, address and coordinates into the shared Const.gbuytip,
 * then closes the screen. Tapping the address field instead opens BuyaddaddressPoiActivity_ and
 * closes this screen. The adapter uses the cursor for its whole life, and only onDestroy closes
 * the cursor and the database.
 */
package com.talvelio.android.myself;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.AccountDB;
import com.talvelio.android.common.Const;

/**
 * 选择购买地址
 */
public class SygBuyAddrActivity extends BaseActivity implements View.OnClickListener {

	private ImageView top_back;
	private TextView title_name;
	private EditText buyaddr;
	private TextView myaddview;
	private ListView listView;
	
	
	private AccountDB accountDB;
	private Cursor acccursor;
	private AccountListAdapter accountAdapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syg_selbuyaddr);

		initView();
	}


	private void initView() {
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView) findViewById(R.id.title_name);
		buyaddr=(EditText) findViewById(R.id.buyaddr);
		
		myaddview=(TextView) findViewById(R.id.myaddview);
		
		listView = (ListView) findViewById(R.id.listView);
	

		title_name.setText("选择购买地址");
		top_back.setOnClickListener(this);
		buyaddr.setOnClickListener(this);


		
		accountDB = new AccountDB(this);
		// The label above the list shows only when the cursor has at least one row; a null cursor
		// also hides it and gives an empty list.
		acccursor = accountDB.select();//查询收藏信息列表
		if (acccursor != null && acccursor.getCount() > 0) {
			myaddview.setVisibility(View.VISIBLE);
		}else{
			myaddview.setVisibility(View.GONE);
		}

		accountAdapter = new AccountListAdapter(acccursor, SygBuyAddrActivity.this);
		listView.setAdapter(accountAdapter);

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.buyaddr:{
			Intent intent =new Intent(this, BuyaddaddressPoiActivity_.class);
			startActivity(intent);
			// Finishing here means back from the search screen does not return to this one.
			finish();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		if (null != acccursor && !acccursor.isClosed()) {
			acccursor.close();
		}
		if (accountDB != null) {
			accountDB.close();
		}
	}


	/**
	 * 收藏地点适配器
	 *
	 */
	public class AccountListAdapter extends BaseAdapter {
		/**
		 * Owned by the activity; the adapter never closes it.
		 */
		private Cursor accursor;
		private Context context;//上下文对象
		
		public AccountListAdapter(Cursor accursor, Context context) {
			this.accursor = accursor;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null cursor counts as zero rows.
			return accursor != null ? accursor.getCount() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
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

			// Column 1 holds the name and column 2 the address, matching the click handler. The
			// guard skips binding for positions beyond the row count.
			if (accursor.getCount() > position) {
				accursor.moveToPosition(position);
				holder.item_name.setText(accursor.getString(1));
				holder.item_address.setText(accursor.getString(2));
				
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Const.gbuytip=new Tip();
					// The cursor is moved again because binding other rows has shifted its
					// position since this row was drawn.
					accursor.moveToPosition(position);
					Const.gbuytip.setName(accursor.getString(1));
					Const.gbuytip.setAddress(accursor.getString(2));
					
					// Columns 3 and 4 are read as latitude and longitude text.
					String lat=accursor.getString(3);
					String lng=accursor.getString(4);
					
					// If either value does not parse, the exception is swallowed and the tip is
					// saved without a position.
					try {
						double latdb=Double.parseDouble(lat);
						double lngdb=Double.parseDouble(lng);
						
						LatLonPoint point=new LatLonPoint(latdb,lngdb);
						Const.gbuytip.setPostion(point);

					} catch (Exception e) {
					}
					
					// Finishing returns to the previous screen, with the choice left in
					// Const.gbuytip.
					finish();
				}

			});
			return convertView;
		}

	}

	/**
	 * Caches a row's text views in its tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView item_name;
		TextView item_distance;
		TextView item_address;
	}

}
