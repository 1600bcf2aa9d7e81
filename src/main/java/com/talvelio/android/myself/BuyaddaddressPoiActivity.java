/*
 * Lets the user pick an address from points of interest near a map location. The starting point
 * comes from "lat"/"lng" intent extras or, failing those, from the first good fix of a location
 * client, and every finished camera move makes the camera target the new centre. SearchResult
 * builds a paged query around Latitude/Longitude, and onPoiSearched fills a new MyAdapter for page
 * 0. Later pages come through the list's load-more callback and getNewString, which share refs,
 * query, poiResult and myhandler with onPoiSearched so each page lands in the current adapter.
 * Tapping a row stores the place in Const.gbuytip, saves it through AccountDB and finishes.
 */
package com.talvelio.android.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.AccountDB;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.ScrollOverListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.myaddress_addpoilay)
public class BuyaddaddressPoiActivity extends BaseActivity implements
		PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener {
	@ViewById
	ImageView top_back;
	@ViewById
	TextView title_name;
	@ViewById
	EditText id_search_edit;
	@ViewById
	ImageView ivDeleteText;
	@ViewById
	Button id_search_button;
	@ViewById
	ImageView id_search_search;
	@ViewById(R.id.bmapsView)
	MapView mMapView;
	@ViewById(R.id.pulldownview)
	PullDownView pullDownView;
	/**
	 * Zero-based page index of the current query: SearchResult resets it to 0, getNewString
	 * advances it, and onPoiSearched treats 0 as a fresh result and any other value as a further
	 * page.
	 */
	private int refs = 0;
	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	/**
	 * Last successful result; its page count limits how far refs may advance.
	 */
	private PoiResult poiResult;
	private ScrollOverListView listView;
	private MyAdapter mAdapter;
	/**
	 * Kept from onCreate so that initViews, which runs later, can pass it to MapView.onCreate.
	 */
	private Bundle savedInstanceState;
	private AMap aMap;
	/**
	 * Handler of the pending load-more request; onPoiSearched sends it the next page's list or
	 * "emp".
	 */
	Handler myhandler;
	private AccountDB accountDB;
	private Tip seltip;
	/**
	 * Search centre; a value of 0 in either coordinate counts as unknown and blocks both the
	 * marker and the search.
	 */
	private double Latitude = 0;
	private double Longitude = 0;

	@Click(R.id.top_back)
	void backClick() {
		if (mMapView.getVisibility() == View.GONE) {
			mMapView.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	/**
	 * With the map hidden, back shows it again and is consumed. Otherwise back finishes. Other
	 * keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onkey = true;
		if (keyCode == event.KEYCODE_BACK) {
			if (mMapView.getVisibility() == View.GONE) {
				mMapView.setVisibility(View.VISIBLE);
			} else {
				finish();
				onkey = false;
			}
			return onkey;
		}
		return super.onKeyDown(keyCode, event);
	}

	@AfterViews
	void initViews() {
		title_name.setText("管理地址");
		id_search_edit.setHint(" 小区 | 写字楼| 学校");
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		accountDB = new AccountDB(BuyaddaddressPoiActivity.this);
		id_search_edit.clearFocus();
		// Made unfocusable so a tap reaches the click listener set in searchInit instead of
		// starting text entry.
		id_search_edit.setFocusable(false);
		// The map view needs onCreate before init calls getMap and before any camera or marker
		// call.
		mMapView.onCreate(savedInstanceState);
		init();
		searchInit();
		// Registered after init so aMap is set; every finished camera move starts a new search.
		aMap.setOnCameraChangeListener(this);
		String lat = getIntent().getStringExtra("lat");
		String lng = getIntent().getStringExtra("lng");
		// Example: lat "32.0" and lng "112.1" are parsed, shown and searched at once. An empty,
		// "null" or absent lat falls back to live location, and a parse failure is ignored.
		if (lat != null && !lat.equals("") && !lat.equals("null")) {
			try {
				Latitude = Double.parseDouble(lat);
				Longitude = Double.parseDouble(lng);
				showmyloca();
				SearchResult();
			} catch (Exception e) {
			}
		} else {
			initLocation();
		}
		// Only load-more is used, so pull-to-refresh is off and onRefresh does nothing.
		pullDownView.enablePullDown(false);
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				getNewString(new Handler() {
					public void handleMessage(android.os.Message msg) {
						// msg.obj is either "emp", sent on failure or when no page is left, or the
						// PoiItem list of the next page, which is appended to the current adapter.
						if (!"emp".equals(msg.obj.toString())) {
							ArrayList<PoiItem> arraylist = (ArrayList<PoiItem>) msg.obj;
							int count = arraylist.size();
							for (int i = 0; i < count; i++) {
								mAdapter.arrayList.add(arraylist.get(i));
							}
							mAdapter.notifyDataSetChanged();
						} else {
							Common.DisplayToast(
									BuyaddaddressPoiActivity.this, "通信失败,请检查网络!",
									Toast.LENGTH_LONG);
						}
						// Example: with 3 pages and refs now 2, 3 - 1 <= 2 holds, so true is
						// passed because the last page index has been reached.
						if (poiResult == null || (poiResult.getPageCount() - 1) <= refs) {
							pullDownView.notifyDidLoadMore(true);
						} else {
							pullDownView.notifyDidLoadMore(false);
						}
					};
				});
			}
		});
	}

	/**
	 * Runs before the views are bound, so it only keeps the bundle for initViews.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
	}

	/**
	 * Waits 2 s on a worker thread, then on the handler's thread moves refs to the next page and
	 * requests it, unless a new search has started meanwhile. The result comes back through
	 * onPoiSearched, which forwards it to the handler stored in myhandler.
	 */
	private void getNewString(final Handler handler) {
		// Captured so the delayed step can tell whether SearchResult replaced the query during the
		// wait.
		final PoiSearch.Query startQuery = query;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					// Posting runs the page change on the thread whose looper the handler uses,
					// the same thread that reads and writes refs and query elsewhere.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (query != startQuery) {
								return;
							}
							refs++;
							if (query != null && poiSearch != null && poiResult != null) {
								// Example: with 4 pages and refs now 3, page 3 is requested; at
								// refs 4 the handler gets "emp" instead.
								if ((poiResult.getPageCount() - 1) >= refs) {
									query.setPageNum(refs);
									poiSearch.searchPOIAsyn();
									// Stored so onPoiSearched can deliver this page to the waiting
									// handler.
									myhandler = handler;
								} else {
									handler.obtainMessage(0, "emp").sendToTarget();
								}
							} else {
								handler.obtainMessage(0, "emp").sendToTarget();
							}
						}
					});
				} catch (Exception e) {
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The map is fetched only once, and setUpMap styles its location layer.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mMapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.map_marker));
		myLocationStyle.strokeWidth(5.0f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	private void showmyloca() {
		if (Latitude != 0 && Longitude != 0) {
			LatLng geoPoint = new LatLng(Latitude, Longitude);
			BitmapDescriptor descriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.map_marker);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(geoPoint, 14));
			MarkerOptions markeroptions = new MarkerOptions();
			markeroptions.position(geoPoint);
			markeroptions.title("位置");
			markeroptions.visible(true);
			markeroptions.icon(descriptor);
			Marker marker = aMap.addMarker(markeroptions);
			// Pins the marker to screen pixels, centred horizontally and 75 dp from the top, so it
			// stays put while the map pans beneath it.
			int offsetY = Common.dip2px(BuyaddaddressPoiActivity.this, 75);
			marker.setPositionByPixels(Const.screenWidth / 2, offsetY);
		}
	}

	private void searchInit() {
		id_search_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyaddaddressPoiActivity.this,
						SygBuyAddrKeyActivity_.class);
				startActivity(intent);
				// This screen finishes, so the keyword screen replaces it instead of returning
				// here.
				finish();
			}
		});
	}

	private void SearchResult() {
		id_search_edit.getText().toString();
		// Every new search starts again at page 0, which makes onPoiSearched build a new adapter.
		refs = 0;
		String type = "商务住宅|学校信息|生活服务|公司企业|餐饮服务|购物服务|住宿服务|交通设施服务|娱乐场所|医院类型|银行类型|风景名胜|科教文化服务|汽车服务";
		// Empty keyword with a category filter and a fixed city, 15 results per page.
		query = new PoiSearch.Query("", type, "襄阳");
		query.setPageSize(15);
		query.setPageNum(refs);
		if (Latitude != 0 && Longitude != 0) {
			poiSearch = new PoiSearch(BuyaddaddressPoiActivity.this, query);
			// Limits results to 1000 m around the current centre.
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Latitude,
					Longitude), 1000));
			poiSearch.setOnPoiSearchListener(BuyaddaddressPoiActivity.this);
			poiSearch.searchPOIAsyn();
		} else {
			Toast.makeText(BuyaddaddressPoiActivity.this, "定位失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Ends the list's loading state first, on success and failure alike.
		pullDownView.notifyDidDataLoad(false);
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {
				poiResult = result;
				// Page 0 replaces the adapter with the result's list. Other pages go to the
				// load-more handler, which appends them.
				if (refs == 0) {
					mAdapter = new MyAdapter(BuyaddaddressPoiActivity.this);
					mAdapter.arrayList = poiResult.getPois();
					listView.setAdapter(mAdapter);
					if ((poiResult.getPageCount() - 1) <= refs) {
						pullDownView.notifyDidLoadMore(true);
					} else {
						pullDownView.notifyDidLoadMore(false);
					}
				} else {
					myhandler.obtainMessage(0, poiResult.getPois())
							.sendToTarget();
				}
			}
		} else if (refs != 0 && myhandler != null) {
			myhandler.obtainMessage(0, "emp").sendToTarget();
		}
	}

	/**
	 * Its arrayList is assigned directly by onPoiSearched and grown by the load-more handler.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;
		public ArrayList<PoiItem> arrayList;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list shows as an empty list.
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
		public View getView(final int position, View converView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (converView == null) {
				holder = new ViewHolder();
				converView = View.inflate(context, R.layout.item_listview, null);
				holder.item_name = (TextView) converView
						.findViewById(R.id.item_name);
				holder.item_distance = (TextView) converView
						.findViewById(R.id.item_distance);
				holder.item_address = (TextView) converView
						.findViewById(R.id.item_address);
				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}
			// The address is province, city and snippet joined with no separators.
			StringBuilder sb = new StringBuilder();
			sb.append(arrayList.get(position).getProvinceName());
			sb.append(arrayList.get(position).getCityName());
			sb.append(arrayList.get(position).getSnippet());
			String address = sb.toString();
			holder.item_name.setText(arrayList.get(position).getTitle());
			holder.item_address.setText(address);
			converView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen place goes into the shared Const.gbuytip. It is saved through
					// accountDB as name, address and the two coordinates as strings, and then the
					// screen closes.
					Const.gbuytip = new Tip();
					Const.gbuytip.setName(arrayList.get(position).getTitle());
					Const.gbuytip.setAddress(arrayList.get(position)
							.getSnippet());
					Const.gbuytip.setPostion(arrayList.get(position)
							.getLatLonPoint());
					accountDB.insert(Const.gbuytip.getName(),
							Const.gbuytip.getAddress(), Const.gbuytip
									.getPoint().getLatitude() + "", Const.gbuytip
									.getPoint().getLongitude() + "");
					finish();
				}
			});
			return converView;
		}
	}

	/**
	 * Caches row views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView item_name;
		TextView item_distance;
		TextView item_address;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMapView != null) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		// Location updates stop whenever the screen pauses.
		deactivate();
		super.onPause();
	}

	/**
	 * Can run repeatedly, because the client is set to null after being shut down.
	 */
	public void deactivate() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
	}

	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Acts only on a fix with error code 0. It stops the client, then places the marker and
	 * searches there.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功回调信息
					Latitude = amapLocation.getLatitude();
					Longitude = amapLocation.getLongitude();
					deactivate();
					showmyloca();
					SearchResult();
				}
			}
		}
	};

	private void initLocation() {
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		// Updates every 2000 ms instead of once. The listener stops the client after the first
		// good fix.
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否需要显示地址信息
		mLocationOption.setNeedAddress(true);
		// 设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		// 设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		// 设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Each finished pan or zoom re-centres the search on the camera target and restarts paging
		// from 0.
		Latitude = cameraPosition.target.latitude;
		Longitude = cameraPosition.target.longitude;
		SearchResult();
	}
}
