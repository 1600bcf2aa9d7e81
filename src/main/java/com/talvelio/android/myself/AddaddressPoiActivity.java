/*
 * Lets the user pick a place on an AMap map and returns it to the address form. The start position
 * comes from intent lat/lng, or from a continuous location client that is stopped after its first
 * successful fix. Each time the camera settles, SearchResult runs a category POI search within
 * 1000 m of the map centre, 15 per page; onPoiSearched fills MyAdapter for page 0 and hands later
 * pages to the handler saved by getNewString during pull-to-load-more. Tapping a row stores its
 * title, snippet and point in the static Const.maptip and finishes, so AddaddressActivity reads it
 * in onResume. refs holds the last page requested and each new search resets it.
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
public class AddaddressPoiActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener {
	@ViewById(R.id.bmapsView)
	MapView mMapView;
	@ViewById
	TextView title_name;
	@ViewById
	ImageView top_back;
	@ViewById
	Button id_search_button;
	@ViewById
	ImageView id_search_search;
	@ViewById
	EditText id_search_edit;
	@ViewById
	ImageView ivDeleteText;

	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	/**
	 * Kept because mMapView.onCreate is called in initViews, after the views are bound, rather
	 * than in onCreate.
	 */
	private Bundle savedInstanceState;
	private PoiResult poiResult;
	private MyAdapter mAdapter;
	private AMap aMap;
	Handler myhandler;
	/**
	 * Page index of the most recent request: 0 for a fresh search, raised by one for each
	 * load-more.
	 */
	private int refs = 0;
	@ViewById(R.id.pulldownview)
	PullDownView pullDownView;
	private ScrollOverListView listView;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * 0 doubles as "no position yet"; showmyloca and SearchResult do nothing useful while either
	 * coordinate is 0.
	 */
	private  double Latitude = 0, Longitude = 0;

	@AfterViews
	void initViews(){
		title_name.setText("管理地址");
		id_search_edit.setHint(" 小区 | 写字楼| 学校");
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		id_search_edit.clearFocus();
		// Not focusable, so a tap runs the click listener from searchInit and opens the keyword
		// screen instead of editing text here.
		id_search_edit.setFocusable(false);
		mMapView.onCreate(savedInstanceState);
		init();
		searchInit();
		aMap.setOnCameraChangeListener(this);

		String lat=getIntent().getStringExtra("lat");
		String lng=getIntent().getStringExtra("lng");
		if(lat!=null&&!lat.equals("")&&!lat.equals("null")){
		// A parse failure, including a null lng, is swallowed: the map does not move, no search
		// runs and no location lookup starts.
		try {
			Latitude=Double.parseDouble(lat);
			Longitude=Double.parseDouble(lng);
			showmyloca();
			SearchResult();
		}catch(Exception e){

		}
		}else {
			//调用定位
			initLocation();
		}
		pullDownView.enablePullDown(false);
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {

				getNewString(new Handler() {

					@Override
					public void handleMessage(Message msg) {
						// msg.obj is either a list of PoiItem for the next page or the string
						// "emp", which stands for a failed search or no further page.
						if (!"emp".equals(msg.obj.toString())) {

							ArrayList<PoiItem> moreLists=(ArrayList<PoiItem>) msg.obj;
							int size=moreLists.size();
							for (int i = 0; i < size; i++) {
								mAdapter.arrayList.add(moreLists.get(i));
							}
							mAdapter.notifyDataSetChanged();
						} else {
							Common.DisplayToast(AddaddressPoiActivity.this, "通信失败,请检查网络!", 1);
						}
						// Example: with 3 pages and refs 2, 3 - 1 <= 2 holds, so the view is told
						// there is nothing more to load.
						if (poiResult == null || poiResult.getPageCount() - 1 <= refs) {
							pullDownView.notifyDidLoadMore(true);
						} else {
							pullDownView.notifyDidLoadMore(false);
						}

					};
				});
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
	}

	/**
	 * Sleeps 2 s on a worker thread, then on the handler's thread asks for page refs+1, unless a
	 * new search has started meanwhile. The handler is saved in myhandler so onPoiSearched can
	 * deliver the page. When there is no further page, "emp" is sent instead. refs is still
	 * incremented.
	 */
	private void getNewString(final Handler handler) {
		final PoiSearch.Query startQuery = query;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (query != startQuery) {
								return;
							}
							refs++;
							if (query != null && poiSearch != null && poiResult != null) {

								if (poiResult.getPageCount() - 1 >= refs) {
									query.setPageNum(refs);// 设置查询页码

									poiSearch.searchPOIAsyn();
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
	@Click(R.id.top_back)
	void backClick(){
	   // While the map is hidden, back shows it again instead of closing the screen.
	   if(mMapView.getVisibility()==View.GONE){
			mMapView.setVisibility(View.VISIBLE);
		}else{
		  finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(mMapView.getVisibility()==View.GONE){
				mMapView.setVisibility(View.VISIBLE);
			}else{
				finish();
				// Back finishes and returns false. Back while the map is hidden returns true and is
				// consumed; other keys go to the default handling.
				return false;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 初始化AMap对象
	 */
	private void init() {
		if (aMap == null) {
			aMap = mMapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle=new MyLocationStyle();
		BitmapDescriptor bitmap=BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
		myLocationStyle.myLocationIcon(bitmap);// 设置小蓝点的图标
		myLocationStyle.strokeWidth(5f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		aMap.setMyLocationType(1);
	}
	private void showmyloca() {
		// Example: a location of 0, 0 or a missing fix leaves the camera where it is and draws no
		// marker.
		if(Latitude != 0 && Longitude != 0 ) {
			LatLng mlatlng = new LatLng(Latitude, Longitude);

			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.map_marker);
			// Zoom level 14 centred on the given point.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mlatlng,14));
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(mlatlng);
			markerOption.title("位置");
			markerOption.visible(true);
			markerOption.icon(bitmap);

			Marker marker = aMap.addMarker(markerOption);
			// 将标记固定在屏幕上的像素位置
			int  orgh=Common.dip2px(this,75);
            // Pinning the marker to screen pixels keeps it at half the screen width and 75 dp from
            // the top while the map pans under it.
            marker.setPositionByPixels(Const.screenWidth / 2, orgh);
		}
	}
	private void searchInit() {
		id_search_edit.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent(AddaddressPoiActivity.this, AddaddressKeyActivity_.class);
				try {
					// If no results have loaded, mAdapter is null and the exception is swallowed,
					// so the keyword screen opens without a list.
					intent.putExtra("poilist",mAdapter.arrayList);
				} catch (Exception e) {
				}
				startActivity(intent);
				finish();
			}
		});
	}
	private void SearchResult() {
		id_search_edit.getText().toString();
		// Resetting refs makes onPoiSearched treat the reply as a first page and replace the
		// adapter rather than append.
		refs=0;
		// Empty keyword with a fixed "|"-separated list of categories limited to one city, so
		// results depend only on the categories and the search bound.
		query = new PoiSearch.Query("",
				"商务住宅|学校信息|生活服务|公司企业|餐饮服务|购物服务|住宿服务|交通设施服务|娱乐场所|医院类型|银行类型|风景名胜|科教文化服务|汽车服务", "襄阳");
		query.setPageSize(15);// 设置每页查询的个数
		query.setPageNum(0);
		if (Latitude != 0 && Longitude != 0) {
			// A new PoiSearch is built for every search, bounded to a 1000 m radius around the
			// current centre.
			poiSearch = new PoiSearch(AddaddressPoiActivity.this, query);
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Latitude,
					Longitude), 1000));
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();

		} else {
			Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
		}
	}

	/*
      初始化定位
     */
	private void initLocation(){
		//初始化client
		mLocationClient = new AMapLocationClient(this.getApplicationContext());
		//设置定位监听
		mLocationClient.setLocationListener(mLocationListener);
		mLocationOption =new AMapLocationClientOption();
		//设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//返回逆地理信息。
		mLocationOption.setNeedAddress(true);
		//设置反馈类型：单次定位还是连续定位。
		mLocationOption.setOnceLocation(false);
		//主动刷新WiFi扫描
		mLocationOption.setWifiActiveScan(true);
		//不允许模拟位置
		mLocationOption.setMockEnable(false);
		// Updates every 2000 ms in continuous mode, but the listener stops the client after the
		// first successful fix.
		mLocationOption.setInterval(2000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位
		mLocationClient.startLocation();

	}
	/**
	 * 定位监听
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Error code 0 is a successful fix; failed fixes are ignored and the client keeps
			// trying.
			if (null != amapLocation && amapLocation.getErrorCode() == 0) {
				Latitude=amapLocation.getLatitude();
				Longitude= amapLocation.getLongitude();
				// Stopping right away keeps later fixes from moving the map and restarting the
				// search.
				deactivate();
				showmyloca();
				SearchResult();
			}
		}
	};
	public void onPoiItemSearched(PoiItem poiItem, int i) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 1000 is the AMap success code; the pull view is told loading finished on every reply,
		// successful or not.
		pullDownView.notifyDidDataLoad(false);
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {
				poiResult = result;
				// refs 0 builds a new adapter from this page; any higher value passes the page to
				// the load-more handler, which appends it.
				if(refs==0){
					mAdapter = new MyAdapter(this);
					mAdapter.arrayList=poiResult.getPois();
					listView.setAdapter(mAdapter);

					if (poiResult.getPageCount() - 1 <= refs) {
						pullDownView.notifyDidLoadMore(true);
					} else {
						pullDownView.notifyDidLoadMore(false);
					}
				}else{
					myhandler.obtainMessage(0, poiResult.getPois()).sendToTarget();
				}

			}
		} else if (refs != 0 && myhandler != null) {
			myhandler.obtainMessage(0, "emp").sendToTarget();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMapView != null ) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onPause() {
		if (mMapView != null ) {
			mMapView.onPause();
		}
		// Location updates stop on pause and are not restarted in onResume.
		deactivate();
		super.onPause();
	}

	public void deactivate() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// Cleared so onDestroy skips a second stop when pause already ran.
		mLocationClient = null;
	}
	@Override
	public void onResume() {
		if (mMapView != null ) {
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

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Every settled camera move searches again from page 0 around the new centre; a pending
		// load-more for the old query is dropped by the query check in getNewString.
		Latitude=cameraPosition.target.latitude;
		Longitude= cameraPosition.target.longitude;
	    SearchResult();
	}
	/**
	 * arrayList is set from the first result page and appended to by load-more, so it is shared
	 * with the pull-down callback.
	 */
	public  class MyAdapter extends BaseAdapter {
		public ArrayList<PoiItem> arrayList;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows.
			return arrayList != null?arrayList.size():0;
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
			ViewHolder holder ;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_listview, null);
				holder.item_name = ((TextView) convertView.findViewById(R.id.item_name));
				holder.item_distance = ((TextView) convertView.findViewById(R.id.item_distance));
				holder.item_address=((TextView) convertView.findViewById(R.id.item_address));
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Province, city and snippet are joined with no separator.
			String address=arrayList.get(position).getProvinceName()+arrayList.get(position).getCityName()+arrayList.get(position).getSnippet();
			holder.item_name.setText(arrayList.get(position).getTitle());
			holder.item_address.setText(address);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Const.maptip is how the pick reaches AddaddressActivity, whose onResume
					// reads name, address and point and then shows the name.
					Const.maptip=new Tip();
					Const.maptip.setName(arrayList.get(position).getTitle());
					Const.maptip.setAddress(arrayList.get(position).getSnippet());
					Const.maptip.setPostion(arrayList.get(position).getLatLonPoint());
					finish();
				}
			});
			return convertView;
		}
	}
	static class ViewHolder{
		TextView item_name;
		TextView item_distance;
		TextView item_address;
	}
}
