/*
 * Lets the user pick a delivery address from their current location, nearby points of interest or
 * their saved addresses. It starts repeating high-accuracy location on the AMap client, shows the
 * place name of the fix and searches points of interest within 1000 m of it. A header view holding
 * the search box, the current place and the saved addresses sits above the list of search results.
 * Every selection sets seladdr and runs getshopAsyncTask with "seladdr"; the result reaches
 * mHandler as message 0, 17, 18 or 19. On 18 or 19, saveAddrtomain stores the choice in the
 * "loginInfo" preferences and opens MenuFragmentActivity.
 */
package com.talvelio.android.start;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;

public class SelDistrictAmap extends BaseActivity implements OnClickListener, OnPoiSearchListener  {
	private TextView title_name;
	private ImageView top_back;
	private TextView mylocation;
	private Button id_search_button;
	private EditText id_search_edit;
	private View topview;
	private ListView listView;
	private MyListView addrlistView;
	private ImageView ivDeleteText;
    private ImageView id_search_search;//搜索图标
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
	private MyAdapter mAdapter;
	private ThreadAdapter threadAdapter;
	private LinearLayout mylocationlay;
	private LinearLayout nearaddlay;
    private LayoutInflater inflater;
    /**
     * Saved addresses from the server. Null until the first "myaddrs" reply arrives, and
     * ThreadAdapter counts null as zero rows.
     */
    private ArrayList<UserAddress> addrList;
    private SharedPreferences sp;
    private TextView myaddview;
    private Handler mHandler;
   /**
    * Display text of the chosen address. Each click that starts a "seladdr" request sets it first,
    * because saveAddrtomain reads it only after the reply.
    */
   private String seladdr;
   
   private AMapLocationClient mLocationClient=null;//定位发起端
   private AMapLocationClientOption mLocationOption=null;//定位参数
   /**
    * Place name of the latest successful fix, shown in the current-location row.
    */
   String strInfo = "";  
   private ProgressDialog myprogress;//地图 定位进度
   /**
    * A zero in either coordinate means no usable fix. The location-row click and SearchResult both
    * check for this.
    */
   private double Latitude = 0,Longitude = 0;
   /**
    * Set true only after a nearby search succeeds, and false after a location or search failure.
    * It gates the click on the current-location row.
    */
   private boolean isCanclick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seldistrict);
		inflater = getLayoutInflater();
		// Closed by the first location callback, whether that fix succeeded or failed.
		showmyProgressDialog("定位中...");
		initLocation();
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("选择地址");
		top_back.setOnClickListener(this);
		
		// Added as a list header, so the search box, the current place and the saved addresses
		// scroll together with the results.
		topview=inflater.inflate(R.layout.seldistrictamap_top, null);
		mylocation=(TextView) topview.findViewById(R.id.mylocation);
		mylocationlay=(LinearLayout) topview.findViewById(R.id.mylocationlay);
		addrlistView= (MyListView) topview.findViewById(R.id.addrlistView);
		myaddview=(TextView) topview.findViewById(R.id.myaddview);
		nearaddlay=(LinearLayout) topview.findViewById(R.id.nearaddlay);
		
		id_search_edit=(EditText) topview.findViewById(R.id.id_search_edit);
        id_search_button=(Button) topview.findViewById(R.id.id_search_button);
        ivDeleteText=(ImageView) topview.findViewById(R.id.ivDeleteText);
        id_search_search=(ImageView) topview.findViewById(R.id.id_search_search);
		
		id_search_edit.setHint("请输入收货地址");
		id_search_edit.clearFocus();
		// Not focusable, so a tap runs the click listener from searchInit instead of opening the
		// keyboard.
		id_search_edit.setFocusable(false);
        searchInit();
		listView = (ListView) findViewById(R.id.listView);
		listView.addHeaderView(topview);
		threadAdapter = new ThreadAdapter();
		addrlistView.setAdapter(threadAdapter);
		// Saved addresses are fetched only when a non-empty uid is stored. Otherwise their heading
		// is hidden.
		sp=getSharedPreferences("loginInfo", MODE_PRIVATE);
		String uid=sp.getString("uid", "");
		if(uid!=null && !uid.equals("")){
		showProgressDialog( "数据加载中....");
		new getshopAsyncTask().execute("myaddrs");	
		}else{
			myaddview.setVisibility(View.GONE);
		}
		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // 与服务器通信失败
					closeProgressDialog();
					Common.DisplayToast(SelDistrictAmap.this, "通信失败,请检查网络!",1);
					myaddview.setVisibility(View.GONE);
					break;
				// Sent for "selerror". It shows the server message if a reply came with a status
				// other than "1". It then saves empty zone, area and coordinates together with the
				// current seladdr, and leaves the screen.
				case 19: // select_user_addr恢复
					closeProgressDialog();
					PhpJsonBean phpjson=(PhpJsonBean)msg.obj;
					if (phpjson!= null
							&& !phpjson.getStatus().equals("1"))
						Common.DisplayToast(SelDistrictAmap.this,
								phpjson.getMessage(),1);
					saveAddrtomain("","","","");	
					break;
				// Sent only when the fetched list is non-null. An empty list hides the
				// saved-address heading; one or more entries show it.
				case 17: // 选择地址得到addrList恢复
					closeProgressDialog();
					 addrList=(ArrayList<UserAddress>) msg.obj;
					 threadAdapter.notifyDataSetChanged();
					 if(addrList!=null && addrList.size()<=0){
						 myaddview.setVisibility(View.GONE);
					 }else{
						 myaddview.setVisibility(View.VISIBLE);
					 }
					break;
				// The task already required status "1" before sending 18, so the check here
				// repeats that rule.
				case 18: // 选择地址返回
					closeProgressDialog();
					PhpJsonBean phpjsons=(PhpJsonBean)msg.obj;
					if (phpjsons != null
							&& phpjsons.getStatus().equals("1")) {
						saveAddrtomain(phpjsons.getZone_id(),phpjsons.getArea_id(),phpjsons.getLat(),phpjsons.getLng());
					}
					break;
				}
			}
		};
		
	}

	  /**
	   * commit() writes the five keys synchronously, before MenuFragmentActivity starts. The
	   * method then sets Const.INTOSTART to 2 and finishes, so going back does not return to this
	   * screen.
	   */
	  private void saveAddrtomain(String zoneid,String areaid,String lat,String lng){
		     sp=getSharedPreferences("loginInfo", MODE_PRIVATE);
		     Editor editor = sp.edit();
			 editor.putString("zoneid", zoneid);
			 editor.putString("areaid", areaid);
			 editor.putString("seladdr", seladdr);
			 editor.putString("lat", lat);
			 editor.putString("lng", lng);
			 editor.commit();
			Intent intenta = new Intent(SelDistrictAmap.this,
					MenuFragmentActivity.class);
			startActivity(intenta);
			Const.INTOSTART=2;
			finish();
	  }

    /**
     * Tapping the box passes the current search results to SelDistrictAmapKey_, or null if no
     * search has succeeded yet, and closes this screen.
     */
    private void searchInit() { 
    	id_search_edit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelDistrictAmap.this, SelDistrictAmapKey_.class);
				intent.putExtra("poilist", mAdapter != null ? mAdapter.arrayList : null);
				startActivity(intent);
				finish();		
			}
    		
    	});
    }

    /**
     * Asks for a fix every 2000 ms with address details and active Wi-Fi scanning, and refuses
     * mock locations. Fixes keep arriving until deactivate stops the client after a nearby search
     * succeeds.
     */
    private void initLocation(){  
        //初始化client  
		mLocationClient = new AMapLocationClient(this.getApplicationContext());  
        //设置定位监听  
        mLocationClient.setLocationListener(mLocationListener);  
        mLocationOption = new AMapLocationClientOption();  
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式  
        mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);  
        // 设置是否需要显示地址信息  
        mLocationOption.setNeedAddress(true);  
        mLocationOption.setOnceLocation(false);  
        mLocationOption.setWifiActiveScan(true);  
        mLocationOption.setMockEnable(false);  
        // 设置定位间隔,单位毫秒  
        mLocationOption.setInterval(2000);  
        // 设置定位参数  
        mLocationClient.setLocationOption(mLocationOption);  
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
        	closemyProgressDialog();
        	if (amapLocation != null) {  
                if (amapLocation.getErrorCode() == 0) {  
                	Latitude = amapLocation.getLatitude();
                	Longitude = amapLocation.getLongitude();
                	strInfo = amapLocation.getPoiName();
                    // A successful result whose coordinates are exactly zero leaves the screen
                    // unchanged.
                    if(Latitude != 0 && Longitude != 0){
                    	Const.latitude=Latitude +"";
                    	Const.lontitude=Longitude +"";             	
                        mylocation.setText(strInfo);
                		mylocationlay.setOnClickListener(SelDistrictAmap.this);  
                    	SearchResult(); 	
                    }
                } else {  
                    //定位失败
                	String errorinfo = amapLocation.getErrorInfo();
                	// Error code 2 is shown as the locating message instead of the library's error
                	// text.
                	if(amapLocation.getErrorCode() == 2){
                		errorinfo = "定位中...";
                	}
                	mylocation.setText(errorinfo);
                	isCanclick = false;
                	nearaddlay.setVisibility(8);
                	mAdapter = new MyAdapter(SelDistrictAmap.this);
        			mAdapter.arrayList = null;
        			listView.setAdapter(mAdapter);
                }  
            }  
        }
    };


	/**
	 * Rows for the user's saved addresses, read straight from the activity field addrList. getItem
	 * returns the position, not the address.
	 */
	public class ThreadAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return addrList == null ? 0 : addrList.size();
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.myaddressamap_item, null);
				holder.uname = (TextView) convertView
						.findViewById(R.id.uname);
				holder.phone = (TextView) convertView
						.findViewById(R.id.phone);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
								
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Skips filling a row whose position lies beyond the current list.
			if(addrList.size() > position){
				holder.uname.setText(addrList.get(position).getUname());	
				holder.phone.setText(addrList.get(position).getPhone());
				holder.address.setText(addrList.get(position).getAddress());
			}
			// The listener is bound again in every getView because a recycled row can stand for a
			// different position. A click sends the saved address's coordinates and item id with
			// "seladdr".
			convertView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					seladdr = addrList.get(position).getMap_addr();
					String lat=addrList.get(position).getLat();
					String lng=addrList.get(position).getLng();
			        String itemid=addrList.get(position).getItem_id();
			        new getshopAsyncTask().execute(new String[] { 
							"seladdr",lat,lng,itemid});	
					}
			});
			return convertView;
		}
	}

	static class ViewHolder {
		private TextView uname;
		private TextView phone;
		private TextView address;
	}
	
	static class ViewHolderPoi {
		TextView item_name;
	}
	
	/**
	 * 
	 * 销毁定位
	 * 
	 */
	public void deactivate() {
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the client only when no successful search has already done so through
		// deactivate.
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
	}

	/**
	 * The dialog can be cancelled with the back key. closemyProgressDialog dismisses it and clears
	 * the field, so later close calls do nothing.
	 */
	public void showmyProgressDialog(String str) {
		myprogress = new ProgressDialog(this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setIndeterminate(false);
		myprogress.setMessage(str);
		myprogress.setCancelable(true);
		myprogress.show();
	}

	public void closemyProgressDialog() {
		if (myprogress != null) {
			myprogress.dismiss();
			myprogress = null;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_back:
			finish();
			break;	
		// Acts only when there is a fix and the nearby search has succeeded. For example, with
		// coordinates 32.0 and 112.1 it sends "seladdr","32.0","112.1","" and uses the shown place
		// name as seladdr.
		case R.id.mylocationlay:
			if(Latitude != 0 && Longitude != 0 && isCanclick == true){
				seladdr=mylocation.getText().toString();
		    	new getshopAsyncTask().execute(new String[] { 
						"seladdr",Latitude+"",Longitude+"",""});
			}

			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a query with an empty keyword, a list of place categories and a city, asking for the
	 * first page of at most 10 items. The search is limited to a 1000 m circle around the fix, so
	 * the list shows at most 10 nearby places.
	 */
	private void SearchResult() {

		query = new PoiSearch.Query("", "商务住宅|学校信息|生活服务|公司企业|餐饮服务|购物服务|住宿服务|交通设施服务|娱乐场所|医院类型|银行类型|风景名胜|科教文化服务|汽车服务", "襄阳");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页
		// The coordinates are checked again; a zero value shows a failure toast instead of
		// searching.
		if(Latitude != 0 && Longitude != 0){
			poiSearch = new PoiSearch(SelDistrictAmap.this, query);
			poiSearch.setBound(new SearchBound(new LatLonPoint(Latitude, Longitude), 1000));
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}else {
			Toast.makeText(SelDistrictAmap.this, "定位失败", Toast.LENGTH_SHORT).show();
		}
	
		
	}
	
    /**
     * Single-item lookups are never requested here, so this callback has no work.
     */
    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }
	
    /**
     * Only code 1000 counts as success. Three specific error codes get a network hint; any other
     * failure code leaves the location text empty.
     */
    @Override
	public void onPoiSearched(PoiResult result, int rcode) {
		if (rcode == 1000) {
			// Stopping location here keeps later fixes from rebuilding the list and searching
			// again every 2 seconds.
			deactivate();
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				closemyProgressDialog();
					poiResult = result;
					isCanclick = true;
					nearaddlay.setVisibility(0);
					mAdapter = new MyAdapter(SelDistrictAmap.this);
					mAdapter.arrayList = poiResult.getPois();
					listView.setAdapter(mAdapter);
					// Fetches the saved addresses again with whatever uid is stored, which may be
					// empty.
					new getshopAsyncTask().execute(new String[] { "myaddrs"});	
			}
		} else {
			String errorinfo = "";
			if(rcode == 1802){
				errorinfo = "请先检查网络状况是否良好";
			}else if(rcode == 1804){
				errorinfo = "请检查网络连接是否畅通";
			}else if(rcode == 1806){
				errorinfo = "请检查网络状况以及网络的稳定性";
			}
			mylocation.setText(errorinfo);
			isCanclick = false;
			nearaddlay.setVisibility(8);
			mAdapter = new MyAdapter(SelDistrictAmap.this);
			mAdapter.arrayList = null;
			listView.setAdapter(mAdapter);
		}

	}
    
	/**
	 * The POI list is assigned to the public arrayList after construction. A null list gives zero
	 * rows.
	 */
	public class MyAdapter extends BaseAdapter {

		public ArrayList<PoiItem> arrayList;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return arrayList!=null?arrayList.size():0;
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
			ViewHolderPoi holder;
			if (convertView == null) {
				holder = new ViewHolderPoi();
				convertView = View.inflate(context, R.layout.itemamap_listview, null);
				holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderPoi) convertView.getTag();
			}
			final String locaddr=arrayList.get(position).getProvinceName()
			+arrayList.get(position).getCityName()
			+arrayList.get(position).getSnippet();
			holder.item_name.setText(arrayList.get(position).getTitle());
			convertView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Uses the POI title as seladdr and sends its coordinates as strings with an
					// empty item id.
					seladdr=arrayList.get(position).getTitle();
					String lat=arrayList.get(position).getLatLonPoint().getLatitude()+"";
					String lng=arrayList.get(position).getLatLonPoint().getLongitude()+"";
					new getshopAsyncTask().execute(new String[] { 
							"seladdr",lat,lng,""});	
					}
			});
			return convertView;
		}
	}

    /**
     * params[0] picks the job. "myaddrs" needs nothing more, while "seladdr" expects latitude,
     * longitude and item id in params 1 to 3. Results are kept in fields because onPostExecute
     * receives only the status string.
     */
    class getshopAsyncTask extends AsyncTask<String, String, String> { 	 
    	private PhpJsonBean phpjson;
    	private ArrayList<UserAddress> addrs;

 		@Override
		protected String doInBackground(String... params) {
			String res = "";
			// Any other first parameter returns an empty string, and onPostExecute then sends no
			// message.
			if(params[0].equals("myaddrs")){
				    sp=getSharedPreferences("loginInfo", MODE_PRIVATE);
				String uid=sp.getString("uid", "");
				addrs = JsonProcessHelper.jsonProcess_getuserAddrlat("get_user_addr_lat", uid);
					if (addrs != null ) {										
							res="getaddok";
					}else{
						res="error";
					}
				}else	if(params[0].equals("seladdr")){		
					        phpjson = JsonProcessHelper.jsonProcess_select_addr("select_user_addr",
							params[1], params[2],params[3]);
					        // Both a null reply and a status other than "1" give "selerror", which
					        // still carries phpjson, possibly null, to the handler.
					        if(phpjson != null && phpjson.getStatus().equals("1"))
				     	      res = "seladdrok";
				           else 
				    	     res = "selerror";			
				}							
		 return res;
	   }
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("error")) {
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			} else if (result.equals("getaddok")) {
				Message msg = Message.obtain();
				msg.what = 17;
				msg.obj = addrs;
				mHandler.sendMessage(msg);
			}else if (result.equals("selerror")) {
				Message msg = Message.obtain();
				msg.what = 19;
				msg.obj = phpjson;
				mHandler.sendMessage(msg);
			}else if (result.equals("seladdrok")) {
				Message msg = Message.obtain();
				msg.what = 18;
				msg.obj = phpjson;
				mHandler.sendMessage(msg);
			}
		}
}
  
}
