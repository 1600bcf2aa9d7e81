/*
 * Loads the signed-in user's bonus records once in the background and lists them. getAsyncTask
 * reads the uid from the loginInfo preferences, fetches the list and reports through mHandler,
 * which closes the progress dialog and either shows a network-failure toast or replaces addrList
 * and refreshes ThreadAdapter. Each row shows a type label, an applicability line with a colored
 * tail, the amount, the validity dates and a status badge.
 */
package com.talvelio.android.myself;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.UserBonus;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.mybonus)
public class UserBonusActivity extends BaseActivity {
	
	@ViewById ListView listView;
	@ViewById TextView title_name;
	@ViewById ImageView top_back;
	
	private LayoutInflater inflater;
	private ThreadAdapter threadAdapter;
	private SharedPreferences sp;
	private ArrayList<UserBonus> initList;
	/**
	 * initList is written by the background task; addrList is the adapter's data and is assigned
	 * only in mHandler on the main thread.
	 */
	private ArrayList<UserBonus> addrList;
	private Handler mHandler;
	private Resources res;
	
	@AfterViews
	void initviews(){
		title_name.setText("我的红包");
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		res = getResources();
		showProgressDialog("数据加载中....");
		// The task takes no arguments; onPostExecute runs on this main thread only after onCreate
		// returns, so mHandler below is assigned by then.
		new getAsyncTask().execute(new String[]{});
		// 0: request failed, 1: list loaded
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					closeProgressDialog();
					Common.DisplayToast(UserBonusActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
					break;
				case 1:
					closeProgressDialog();
					addrList = (ArrayList<UserBonus>)msg.obj;
					threadAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Click(R.id.top_back)
	void backClick(){
		finish();
	}
	
	class getAsyncTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			// An unstored uid falls back to the empty string and is still sent; only a null list
			// from the helper counts as failure.
			sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
			String uid = sp.getString("uid", "");
			initList = JsonProcessHelper.jsonProcess_getuserbonus("get_user_bonus",uid);
			String res;
			if(initList != null){
				res = "ok";
			}else 
				res = "error";
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result.equals("ok")){
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = initList;
				mHandler.sendMessage(msg);
			}else if(result.equals("error")){
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * Caches one row's views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private ImageView isuse;
		private TextView  typeid;
		private TextView  shiyong;
		private TextView  price;
		private TextView  start;
		private TextView  endt;
	}
	public class ThreadAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// A null addrList, before the first successful load, counts as an empty list.
			return addrList==null?0:addrList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.mybonus_item, null);
				holder.isuse = (ImageView)convertView.findViewById(R.id.isuse);
				holder.typeid = (TextView)convertView.findViewById(R.id.typeid);
				holder.shiyong = (TextView)convertView.findViewById(R.id.shiyong);
				holder.price = (TextView)convertView.findViewById(R.id.price);
				holder.start = (TextView)convertView.findViewById(R.id.start);
				holder.endt = (TextView)convertView.findViewById(R.id.endt);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(addrList.size()>position){
				String type = addrList.get(position).getType();
				// Type "1" is labelled 立减; null or any other type falls back to 满减.
				if(type!=null && type.equals("1")){
					holder.typeid.setText("立减");
				}else{
					holder.typeid.setText("满减");
				}
				String typename = addrList.get(position).getType_name()+" 适用于 ";
				// Only the trailing "全场" gets the order_fkok color because the span starts at
				// typename.length(); e.g. type name "A" makes typename 6 characters, so the span
				// covers 6 to 8.
				ForegroundColorSpan redSpan = new ForegroundColorSpan(res.getColor(R.color.order_fkok));
				SpannableStringBuilder builder = new SpannableStringBuilder(typename+"全场");
				builder.setSpan(redSpan, typename.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.shiyong.setText(builder);
				holder.price.setText("￥"+addrList.get(position).getType_money());
				holder.start.setText("有效期："+addrList.get(position).getUse_start_date());
				holder.endt.setText(" 至 "+addrList.get(position).getUse_end_date());
				// Order status "2" shows the ysy badge and "3" the ygq badge; null or any other
				// value makes the badge INVISIBLE, which still keeps its space in the row.
				String isuse = addrList.get(position).getOrder_status();
				if(isuse!=null&&isuse.equals("2")){
					holder.isuse.setVisibility(View.VISIBLE);
					holder.isuse.setBackgroundDrawable(res.getDrawable(R.drawable.ysy));
				}else if(isuse!=null&&isuse.equals("3")){
					holder.isuse.setVisibility(View.VISIBLE);
					holder.isuse.setBackgroundDrawable(res.getDrawable(R.drawable.ygq));
				}else{
					holder.isuse.setVisibility(View.INVISIBLE);
				}
			}
			
			return convertView;
		}
	}

}
