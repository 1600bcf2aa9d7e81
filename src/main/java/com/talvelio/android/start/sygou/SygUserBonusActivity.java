/*
 * Lists the user's bonuses and, when a positive "shipfee" extra is passed in, lets the user pick
 * one to return to the caller. onCreate shows a progress dialog and starts getAsyncTask, which
 * reads the stored uid and fetches the list. The task posts what 1 with the list, or what 0 on
 * failure, and the handler closes the dialog and either toasts or stores addrList and refreshes
 * ThreadAdapter. The adapter reads addrList directly to draw each row through a ViewHolder. A row
 * tap checks the minimum-spend rule before setting the result.
 */
package com.talvelio.android.start.sygou;

import android.content.Intent;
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

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.UserBonus;
import com.talvelio.frame.SygJsonProcessHelper;

import java.util.ArrayList;

public class SygUserBonusActivity extends BaseActivity {

	private ImageView top_back;
	private TextView title_name;

	/**
	 * Left at 0 when no fee is passed, which makes the list view-only because row taps do nothing.
	 */
	private float shipfee = 0;

	private Resources res;

	private ListView listView;

	private LayoutInflater inflater;
	private ThreadAdapter threadAdapter;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybonus);
		inflater = getLayoutInflater();
		res = getResources(); 

		// getFloatExtra falls back to 0 when the extra is absent.
		try{shipfee = getIntent().getFloatExtra("shipfee",0);}catch(Exception e){}
		
		initviews(); 
		listView = (ListView) findViewById(R.id.listView);
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);

		showProgressDialog("数据加载中....");
		new getAsyncTask().execute(new String[]{});

		// Assigned after the task starts; the task's onPostExecute runs on the main thread after
		// onCreate finishes, so mHandler is set by then.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: {
					closeProgressDialog();
					Common.DisplayToast(SygUserBonusActivity.this,"通信失败,请检查网络!", 1);
					break;
				}
				case 1: {
					closeProgressDialog();
					// ThreadAdapter reads addrList directly, so replacing the field and notifying
					// is enough to redraw the rows.
					addrList = (ArrayList<UserBonus>) msg.obj;
					threadAdapter.notifyDataSetChanged(); 
					break;
				} 
				} 
			}
		};

	}

	private void initviews() {
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的红包");

		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
 
			}
		});

	} 
	 
	
	public class ThreadAdapter extends BaseAdapter {  

		@Override
		public int getCount() {
			// Before the fetch completes addrList is null, so the list shows no rows instead of
			// failing.
			return (addrList==null)?0:addrList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bonus object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, which avoids repeated
			// findViewById calls.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.mybonus_item, null);
				holder.isuse = (ImageView) convertView.findViewById(R.id.isuse);
				holder.typeid = (TextView) convertView.findViewById(R.id.typeid);
				holder.shiyong = (TextView) convertView.findViewById(R.id.shiyong);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.start = (TextView) convertView.findViewById(R.id.start);
				holder.endt = (TextView) convertView.findViewById(R.id.endt); 
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			} 
			if(addrList.size()>position){
				String type = addrList.get(position).getType();
				// A type of "1" gets one label; anything else, including null, gets the other.
				if(type!=null&&type.equals("1")){
					holder.typeid.setText("立减");
				}else{
					holder.typeid.setText("满减");
				}  
				
				String typename = addrList.get(position).getType_name()+" 适用于 ";

				// The span runs from the end of typename to the end of the builder, so only the
				// appended "全场" is coloured.
				ForegroundColorSpan redSpan= new ForegroundColorSpan(res.getColor(R.color.order_fkok));
				SpannableStringBuilder builder = new SpannableStringBuilder(typename + "全场");
				builder.setSpan(redSpan, typename.length(), builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
			 
				holder.shiyong.setText(builder);

				holder.price.setText("￥"+addrList.get(position).getType_money());//面值
				holder.start.setText("有效期："+addrList.get(position).getUse_start_date());//开始日期
				holder.endt.setText(" 至 "+addrList.get(position).getUse_end_date());
				
				//是否已经使用过了
				String isuse = addrList.get(position).getOrder_status(); 
				// Order status "2" and "3" each show their own badge drawable; other values hide
				// the badge. INVISIBLE also clears a badge left on a recycled row.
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

			// A new listener is set on each bind, so a recycled view always acts on its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					if(shipfee>0){//传入了运费时才可选择红包
						boolean iscanuse = true;
						String limitmoney = addrList.get(position).getLimit_money();
						// Type "2" bonuses need a limit_money. With a limit of "10", a shipfee of
						// 8 shows the toast and returns, while 12 is accepted. A null or empty
						// limit blocks the bonus without any message.
						if(addrList.get(position).getType().equals("2")){ 
							if(limitmoney!=null&&!limitmoney.equals("")){
								if(shipfee<Float.parseFloat(limitmoney)){
									iscanuse = false; 

									Common.DisplayToast(SygUserBonusActivity.this,"不满"+limitmoney+"元，不能使用优惠券", 1);
									return;
								} 
							}else{
								iscanuse = false; 
							} 

						} 
						if(iscanuse){
							// Returns the choice through the launching intent with -1, the value
							// of RESULT_OK.
							Intent data = getIntent();
							data.putExtra("itemid", addrList.get(position).getItem_id());
							data.putExtra("typemoney",addrList.get(position).getType_money());
							setResult(-1,data);
							finish();
						}
					}
				}
			}); 
			return convertView;
		}
	}

	static class ViewHolder {
		private ImageView isuse;
		private TextView typeid;
		private TextView shiyong;
		private TextView price;
		private TextView start;
		private TextView endt; 
	}

	private Handler mHandler;
	private SharedPreferences sp;
	private ArrayList<UserBonus> initList;
	private ArrayList<UserBonus> addrList;
	class getAsyncTask extends AsyncTask<String,String,String>{
		@Override
		protected String doInBackground(String... params) {
 
			// uid falls back to "" when no login info is stored.
			sp = getSharedPreferences("loginInfo",MODE_PRIVATE);
			String uid = sp.getString("uid", "");
			initList = SygJsonProcessHelper.jsonProcess_getuserbonus("get_user_bonus",uid);

			String res = ""; 
			if(initList!=null){
				res = "ok";  
			}else{
				res = "error";  
			}
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// "error" is posted as what 0, which closes the dialog and shows the network failure
			// toast.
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
}
