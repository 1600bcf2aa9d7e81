/*
 * Shows an order's status steps as a list and, for some steps, an embedded map with a marker.
 * onCreate reads the "orderid" extra and starts myAsyncTask, which loads the steps off the main
 * thread and reports back through mHandler: message 4 stores the list in ordata and refreshes
 * ThreadAdapter, message 8 shows a toast and closes the screen. ThreadAdapter builds one row per
 * step; a status "3" step with a usable longitude gets a new MapView, which setMapview and init
 * configure through the shared mMapView and aMap fields. Every live map view is kept in mapViews
 * so the activity's pause, resume and destroy callbacks reach it.
 */
package com.talvelio.android.order;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.OrdStateTu;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.orderdetailstate)
public class OrderStateTu extends BaseActivity {
	@ViewById
	ListView listView;
	private LayoutInflater inflater;
	private Resources res;
	private Handler mHandler;
	/**
	 * Replaced as a whole by the handler; the adapter reads this field directly, so it is null
	 * until the first successful load.
	 */
	private ArrayList<OrdStateTu> ordata;
	private ThreadAdapter threadAdapter;
	private String orderId;
	private AMap aMap;
	/**
	 * Most recently created map view; setMapview and init read this field, so it must be assigned
	 * before they run.
	 */
	private MapView mMapView = null;
	/**
	 * Live embedded map views; getView removes the ones it destroys when a row is recycled.
	 */
	private ArrayList<MapView> mapViews = new ArrayList<MapView>();
	/**
	 * Kept so map views created later in getView can receive the activity's saved state.
	 */
	private Bundle savedInstanceState;

	@AfterViews
	void initViews() {
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		inflater = getLayoutInflater();
		res = getResources();

		// Created on the main thread without a Looper argument, so it handles messages there and
		// may touch views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 8:
					Common.DisplayToast(OrderStateTu.this, "通信失败,请检查网络!",
							2);
					finish();
					break;
				case 4:
					ordata = (ArrayList) msg.obj;
					if (ordata != null && ordata.size() > 0) {
						threadAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
		};

		// Without extras nothing is loaded and the list stays empty; when offline only a toast is
		// shown and, unlike message 8, the screen stays open.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("orderid");
			if (Common.isNetworkConnected(this)) {
				// The action key and order id arrive in doInBackground as params[0] and params[1].
				new myAsyncTask().execute("getstat", orderId);
			} else {
				Common.DisplayToast(this, "通信失败,请检查网络!", 1);
			}
		}
	}

	public class ThreadAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows until data has arrived.
			return ordata == null ? 0 : ordata.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.orderdetailstateitem,
						null);
				holder.imgid = (ImageView) convertView.findViewById(R.id.imgid);
				holder.ordstate = (TextView) convertView
						.findViewById(R.id.ordstate);
				holder.ordtime = (TextView) convertView
						.findViewById(R.id.ordtime);
				holder.ordstatetag = (TextView) convertView
						.findViewById(R.id.ordstatetag);
				holder.linebg = (ImageView) convertView
						.findViewById(R.id.linebg);
				// The inflated row's own params are captured once so a recycled row can be reset
				// after a status "3" row swapped in the 200dp params.
				holder.linebgParams = holder.linebg.getLayoutParams();
				holder.wifi_map = (RelativeLayout) convertView
						.findViewById(R.id.wifi_map);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (ordata.size() > position) {
				final String type = ordata.get(position).getStatus();
				// Resets a recycled row: hides the map container, restores the line size and
				// destroys any MapView left from its previous use. The loop runs backwards so
				// removeViewAt does not shift children not yet visited.
				holder.wifi_map.setVisibility(View.GONE);
				holder.linebg.setLayoutParams(holder.linebgParams);
				for (int i = holder.wifi_map.getChildCount() - 1; i >= 0; i--) {
					View child = holder.wifi_map.getChildAt(i);
					if (child instanceof MapView) {
						holder.wifi_map.removeViewAt(i);
						((MapView) child).onDestroy();
						mapViews.remove(child);
						if (child == mMapView) {
							mMapView = null;
						}
					}
				}
				// Each status picks an icon; "4" and "5" make the connector line INVISIBLE, which
				// keeps its space in the layout.
				if (type.equals("1")) {
					holder.imgid.setBackgroundDrawable(res
							.getDrawable(R.drawable.t1));
					holder.linebg.setVisibility(View.VISIBLE);
				} else if (type.equals("2")) {
					holder.imgid.setBackgroundDrawable(res
							.getDrawable(R.drawable.t3));
					holder.linebg.setVisibility(View.VISIBLE);
				} else if (type.equals("3")) {
					holder.imgid.setBackgroundDrawable(res
							.getDrawable(R.drawable.t4));
					holder.linebg.setVisibility(View.VISIBLE);
					String lng = ordata.get(position).getLng();
					String lat = ordata.get(position).getLat();
					// The map is shown only when the longitude is present and not "0"; the
					// latitude is not checked here.
					if (lng != null && !lng.equals("0")) {
						holder.wifi_map.setVisibility(View.VISIBLE);
						mMapView = new MapView(OrderStateTu.this);
						mapViews.add(mMapView);
						mMapView.setClickable(true);
						holder.wifi_map.addView(mMapView);
						setMapview(lat, lng);
						// The connector line is stretched to 200dp so it runs alongside the map.
						int heh = Common.dip2px(OrderStateTu.this, 200);
						LinearLayout.LayoutParams lpWg1 = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, heh);
						lpWg1.gravity = Gravity.CENTER_HORIZONTAL;
						holder.linebg.setLayoutParams(lpWg1);
					} else {
						holder.wifi_map.setVisibility(View.GONE);
					}
				} else if (type.equals("4")) {
					holder.imgid.setBackgroundDrawable(res
							.getDrawable(R.drawable.t5));
					holder.linebg.setVisibility(View.INVISIBLE);
				} else if (type.equals("5")) {
					holder.imgid.setBackgroundDrawable(res
							.getDrawable(R.drawable.t6));
					holder.linebg.setVisibility(View.INVISIBLE);
				}
				holder.ordstate.setText(ordata.get(position).getName());
				holder.ordtime.setText(ordata.get(position).getDate());
				String tagvar = ordata.get(position).getMark();
				if (tagvar != null && !tagvar.equals("")) {
					holder.ordstatetag.setVisibility(View.VISIBLE);
					// For statuses "2" and "3" the text after the last colon is coloured and
					// stored as the tag to dial. For "abc:123", lastIndexOf gives 3, so start is
					// 4, end is 7 and the number is "123". With no colon start is 0, and with a
					// trailing colon start equals end; both show plain text with a null tag.
					if (type.equals("3") || type.equals("2")) {
						final int start = tagvar.lastIndexOf(":") + 1;
						int end = tagvar.length();
						if (start > 0 && end > start) {
							String phone = tagvar.substring(start, end);
							// 获取手机号码
							SpannableStringBuilder style = new SpannableStringBuilder(
									tagvar);
							style.setSpan(
									new ForegroundColorSpan(res
											.getColor(R.color.order_done)),
									start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							holder.ordstatetag.setText(style);
							holder.ordstatetag.setTag(phone);
						} else {
							holder.ordstatetag.setText(tagvar);
							holder.ordstatetag.setTag(null);
						}
					} else {
						// The tag is left as it is here; the click listener ignores it because it
						// checks the status first.
						holder.ordstatetag.setText(tagvar);
					}
				} else {
					holder.ordstatetag.setVisibility(View.GONE);
				}
				// Attached again on every bind so the listener holds this row's status.
				holder.ordstatetag.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (type.equals("3") || type.equals("2")) {
							if (view.getTag() != null
									&& !view.getTag().equals("")) {
								callPhoneNumber(view.getTag().toString());
							}
						}
					}
				});
			}
			return convertView;
		}

		private void setMapview(String lat, String lng) {
			// The map view must get onCreate before its map is used.
			mMapView.onCreate(savedInstanceState);
			init();
			// parseDouble throws on text that is not a number.
			Double latitude = Double.parseDouble(lat);
			Double longitude = Double.parseDouble(lng);
			LatLng point = new LatLng(latitude, longitude);
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.qslogo);
			// Centres on the point at zoom level 14.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 14));
			// 添加一个点
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(point);
			markerOptions.title("骑士位置");
			markerOptions.visible(true);
			markerOptions.icon(bitmap);
			aMap.addMarker(markerOptions);
			// Tapping the map opens OrderStateMap with the same coordinate strings.
			aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
					Intent i = new Intent(OrderStateTu.this,
							OrderStateMap.class);
					i.putExtra("lat", lat);
					i.putExtra("lng", lng);
					startActivity(i);
				}
			});
			// While a finger is on the map, the list is told not to intercept the touch, so
			// dragging pans the map instead of scrolling the list; ACTION_UP gives control back to
			// the list.
			aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

				@Override
				public void onTouch(MotionEvent ev) {
					if (ev.getAction() == MotionEvent.ACTION_UP) {
						listView.requestDisallowInterceptTouchEvent(false);
					} else {
						// 不允许父控件拦截点击事件
						listView.requestDisallowInterceptTouchEvent(true);
					}
				}
			});
		}
	}

	/**
	 * The map is fetched and styled whenever aMap does not belong to the current map view.
	 */
	private void init() {
		// Each new MapView has its own AMap, so the style is applied once per map view.
		if (aMap != mMapView.getMap()) {
			aMap = mMapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		MyLocationStyle myLocationStyle;
		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.qslogo));// 设置自定义定位蓝点图标
		myLocationStyle.strokeWidth(5);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(false); // 隐藏默认的定位按钮
		// Turns on the device-location layer with the custom icon set above.
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

	}

	public void callPhoneNumber(String phoneNumber) {
		try {
			if (phoneNumber != null && !phoneNumber.equals("")) {
				// DIAL only opens the dialer with the number filled in and does not place the
				// call. The resolveActivity check skips the start when no app can handle the
				// intent.
				Intent call_phone = new Intent("android.intent.action.DIAL");
				call_phone.setData(Uri.parse("tel:" + phoneNumber));
				if (call_phone.resolveActivity(getPackageManager()) != null) {
					startActivity(call_phone);
				}
			}
		} catch (Exception e) {
		}
	}

	static class ViewHolder {
		private ImageView imgid;
		private ImageView linebg;
		private TextView ordstate;
		private TextView ordtime;
		private TextView ordstatetag;
		private RelativeLayout wifi_map;
		private ViewGroup.LayoutParams linebgParams;
	}

	public class myAsyncTask extends AsyncTask<String, String, String> {
		ArrayList<OrdStateTu> datas;

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			// Only "getstat" is handled; any other action returns "", and onPostExecute then sends
			// nothing.
			if (params[0].equals("getstat")) {
				// Runs on the background thread; a null result means the load failed.
				datas = JsonProcessHelper.jsonProcess_getorderstat("get_order_status", params[1]);
				if (datas != null) {
					res = "getok";
				} else {
					res = "ping_me_error";
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread and hands the result to mHandler, which handles it on a
			// later pass of the message loop.
			if (result.equals("getok")) {
				Message mesg = Message.obtain();
				mesg.what = 4;
				mesg.obj = datas;
				mHandler.sendMessage(mesg);
			}
			if (result.equals("ping_me_error")) {
				Message mesg = Message.obtain();
				mesg.what = 8;
				mHandler.sendMessage(mesg);
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the most recently created map view saves its state.
		if (mMapView != null) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onPause() {
		// Lifecycle calls go to every map view that is still in use.
		for (MapView mapView : mapViews) {
			mapView.onPause();
		}
		super.onPause();

	}

	@Override
	public void onResume() {
		// Resumes every map view still in use.
		for (MapView mapView : mapViews) {
			mapView.onResume();

		}
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the remaining map views and empties the list so no stale references are kept.
		for (MapView mapView : mapViews) {
			mapView.onDestroy();
		}
		mapViews.clear();
		if (mMapView != null) {
			mMapView = null;
		}

	}

}
