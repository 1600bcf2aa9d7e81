/*
 * Lets the user pick a business zone: two background loads fetch the area list and the zone list
 * for the selected area, and their results pass through a Handler to the UI. Areas fill a grid in
 * the list header, and zones fill the list below it, sorted by distance. Tapping an area reloads
 * its zones. Tapping an open zone saves its ids and names in the "loginInfo" preferences and opens
 * MenuFragmentActivity.
 */
package com.talvelio.android.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.common.Distance;
import com.talvelio.android.data.Areadata;
import com.talvelio.android.data.Zonedata;
import com.talvelio.android.view.MyGridView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 选择商圈
 *
 */
public class SelDistrictActivity extends BaseActivity implements OnClickListener{
	private TextView title_name;
	private ImageView top_back;
	String strInfo = "";
	private ListView listView;
	private ThreadAdapter threadAdapter;
	private Handler mHandler;
	private View topview;
	private MyGridView area_gridview;
	/**
	 * Filled by the background task and handed to the handler through the message; areaLists holds
	 * the copy the UI uses.
	 */
	private ArrayList<Areadata> initList = null;//区域
	private ArrayList<Zonedata> zoneinitList = null;//商圈
	private TextView mylocation;
	private ArrayList<Areadata> areaLists;
	private ArrayList<Zonedata> zoneLists;
	private Resources res;
	/**
	 * Area whose zones are shown: "0" for the first load, then the id of the tapped grid cell.
	 */
	private String areaid = "0";
	private SharedPreferences sp;
	private LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seldistrict);
		inflater = getLayoutInflater();
		res = this.getResources();
		
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("选择商圈");
		top_back.setOnClickListener(this);
		
		topview = inflater.inflate(R.layout.seldistrict_top, null);
		
		mylocation = (TextView) topview.findViewById(R.id.mylocation);
		area_gridview = (MyGridView) topview.findViewById(R.id.area_gridview);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.addHeaderView(topview);
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);
		
		//获取区域
		showProgressDialog("数据加载中....");
		// Both tasks deliver in onPostExecute on the main thread, which runs only after onCreate
		// returns, so mHandler is already assigned when they call it.
		new getshopAsyncTask().execute("area");
		//获取商圈
		new getshopAsyncTask().execute("shop",areaid);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Sent when a task reports "error" for either request.
				case 0:// 通信失败,不更新
					closeProgressDialog();
					Common.DisplayToast(SelDistrictActivity.this, "通信失败,请检查网络!",
							Toast.LENGTH_LONG);
					break;
				case 1://加载区域数据
					closeProgressDialog();
					areaLists = (ArrayList<Areadata>) msg.obj;
					getGridArea();
					break;
				case 2://加载商圈数据
					closeProgressDialog();
					// Replaces the whole zone list, so choosing another area discards the previous
					// zones.
					zoneLists = (ArrayList<Zonedata>) msg.obj;
					zoneLists = descDistance(zoneLists);
					threadAdapter.notifyDataSetChanged();
					break;
				// Re-sorts the current zones with the latest Const coordinates and redraws,
				// without fetching again.
				case 3:
					if(threadAdapter != null){
						zoneLists = descDistance(zoneLists);
						threadAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		};
	}
    //计算已开通商圈的距离,并按距离升序排列
    public ArrayList<Zonedata> descDistance(ArrayList<Zonedata> lists){
    	if(lists!=null){
    		Zonedata zonedata;
    		int count = lists.size();
    		for (int i = 0; i < count; i++) {
    			zonedata = lists.get(i);
    			String status = lists.get(i).getStatus();
	    		// Only open zones (status "0") get a distance computed from their coordinates and
	    		// the stored Const position; other zones keep whatever distance they already had.
	    		if(status!=null&&status.equals("0")){
	    			String lonti = lists.get(i).getLongi();
	    			String lati = lists.get(i).getLati();
	    			String dist = Distance.getDistance(lonti, lati, Const.lontitude, Const.latitude);
	    			if(dist!=null && !dist.equals("")){
	    				zonedata.setDistance(dist);
	    				// Puts back the same object, so the list itself is unchanged.
	    				lists.set(i, zonedata);
	    			}
	    		}
	    	}
    		// Sorts in place. Non-empty distances must parse as a Double and are ordered by value.
    		// Zones without a distance are placed after all zones that have one.
    		Collections.sort(lists, new Comparator() {  
                // Example: distances "2.5", "" and "1.0" sort to "1.0", "2.5", then the empty one.
                public int compare(Object object1, Object object2) {// 实现接口中的方法
                	String distan1 = ((Zonedata) object1).getDistance(); 
                	String distan2 = ((Zonedata) object2).getDistance(); 
                    boolean has1 = distan1!=null&&!distan1.equals("");
                    boolean has2 = distan2!=null&&!distan2.equals("");
                    if(has1&&has2){
                    	return new Double(distan1).compareTo(new Double(distan2)); 
                    }
                    if(has1){
                    	return -1;
                    }
                    if(has2){
                    	return 1;
                    }
                    return 0;
                }  
            });  
	
    	}
    	return lists;
    }
	/**
	 * Turns each area into a map whose "itemtext" the grid shows and whose "itemid" the click
	 * handler reads back.
	 */
	public ArrayList<HashMap<String, String>> ItemList(ArrayList<Areadata> lists) {
		ArrayList<HashMap<String, String>> headmenuList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> itemMap;
		int size = lists.size();
		for (int i = 0; i < size; i++) {
			itemMap = new HashMap<String, String>();
			Areadata area = lists.get(i);
			itemMap.put("itemid", area.getArea_id());
			itemMap.put("itemtext", area.getName());
			headmenuList.add(itemMap);
		}

		return headmenuList;
	}
	
	/**
	 * Requires areaLists to be set; it is called only from handler case 1.
	 */
	public void getGridArea(){
		final ArrayList<HashMap<String, String>>  areamaps = ItemList(areaLists);
		SimpleAdapter a = new SimpleAdapter(this, areamaps,
				R.layout.seldistrict_grid_item, new String[] { "itemtext" },
				new int[] { R.id.area_item});
		area_gridview.setAdapter(a);
		area_gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Marks the tapped cell white on area_sel and all other visible cells black on
				// area_nosel.
				int count = arg0.getChildCount();
                for (int i = 0; i < count; i++) {  
                    if (i == arg2) {  
                    	arg0.getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.area_sel));
                    	((TextView)arg0.getChildAt(i)).setTextColor(res.getColor(R.color.white));
                    } else {  
                    	arg0.getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.area_nosel));
                		((TextView)arg0.getChildAt(i)).setTextColor(res.getColor(R.color.black));
                    }  
                } 
                areaid = areamaps.get(arg2).get("itemid");
                // The new zones arrive through handler case 2, which replaces and re-sorts the
                // list.
                new getshopAsyncTask().execute("shop",areaid);
            }
        });
	}
	/**
	 * Draws one row per zone from zoneLists, which starts null, so until zones load only the
	 * header with the area grid shows.
	 */
	public class ThreadAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return zoneLists == null ? 0 : zoneLists.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position, not the zone; rows read zoneLists directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			ViewHolder holder ;
			if (null == convertView){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.seldistrict_list_item,null);
				holder.shopid = (TextView) convertView.findViewById(R.id.shopid);// ID
				holder.wayid = (TextView) convertView.findViewById(R.id.wayid);// ID
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Guards against a position beyond a list that has just been replaced with a shorter
			// one.
			if(zoneLists.size()>position){
				String status = zoneLists.get(position).getStatus();
			    if(status!=null&&status.equals("0")){
			    	holder.shopid.setText(zoneLists.get(position).getName());
			    	holder.shopid.setTextColor(res.getColor(R.color.district_font));
			    	String dist = zoneLists.get(position).getDistance();
	    			if(dist!=null && !dist.equals("")){
	    				// Example: a distance of "3.2" shows as "3.2km".
	    				holder.wayid.setText(dist+"km");
	    			}else{
	    				holder.wayid.setText("");
	    			}
			    }else{
			    	// Closed zones show "(未开通)" after the name in gray and no distance.
			    	holder.shopid.setText(zoneLists.get(position).getName()+"(未开通)");
			    	holder.shopid.setTextColor(res.getColor(R.color.district_gray));
			    	holder.wayid.setText("");
			    }
			}

			// A new listener is attached on each bind so a recycled row acts on its current
			// position.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					// Taps on closed zones do nothing.
					String status = zoneLists.get(position).getStatus();
				    if(status!=null&&status.equals("0")){
                        String zoneid = zoneLists.get(position).getZone_id();
						String zonename = zoneLists.get(position).getName();
						sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
						Editor e = sp.edit();
						e.putString("zoneid", zoneid);
						e.putString("zonename", zonename);
						e.putString("areaid", zoneLists.get(position).getArea_id());
						e.putString("areaname", zoneLists.get(position).getArea_name());
						// The stored zone and area ids and names are written before the next
						// screen starts, so they are already saved when it opens.
						e.commit();
						Intent intent = new Intent(SelDistrictActivity.this,MenuFragmentActivity.class);
						startActivity(intent);
						// Set after startActivity but before finish.
						Const.INTOSTART = 2;
						finish();
					}
				}
			});
			return convertView;
		}
	}
    
	/**
	 * Holds a row's name and distance views so recycled rows skip the findViewById calls.
	 */
	static class ViewHolder{
		private TextView shopid;
		private TextView wayid;
	}
	
	/**
	 * param[0] chooses the request: "area" loads areas, and "shop" loads zones for the area id in
	 * param[1].
	 */
	class getshopAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String res = "";
			// Any other request type leaves the result empty, and onPostExecute then sends no
			// message.
			if (param[0].equals("area")) {
				initList = JsonProcessHelper.jsonProcess_getarea("get_area_ince");
				if (null != initList) {
					// Returns "ok" for areas and "zoneok" for zones, so onPostExecute can tell
					// which list to send.
					res = "ok";
				} else {
					res = "error";
				}
			}else if(param[0].equals("shop")){
				zoneinitList = JsonProcessHelper.jsonProcess_getzone("get_zone_ince",param[1]);
				if (null != zoneinitList) {
					res = "zoneok";
				} else {
					res = "error";
				}
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Turns the result into handler codes: areas become 1, zones 2, and a failure 0.
			if (result.equals("ok")) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = initList;
				mHandler.sendMessage(msg);
			} else if (result.equals("error")) {
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}else if(result.equals("zoneok")){
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = zoneinitList;
				mHandler.sendMessage(msg);
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
		// Only the back button is handled; it closes the screen without saving a choice.
		switch (arg0.getId()) {
		case R.id.top_back:
			finish();
			break;
		}
	}
}
