/*
 * Shows a list of recent orders placed by users. onCreate wires the back and order buttons, starts
 * MyAsyncTask and then creates mHandler. The task fetches the list off the main thread through
 * SygJsonProcessHelper. Its onPostExecute sends mHandler either what 21 carrying the list or what
 * 0 for failure. The handler closes the progress dialog and then either shows a toast or, when the
 * first record's ret is "200", shows that record's count and binds the list with the inner
 * SYGUseListAdapter.
 */
package com.talvelio.android.start.sygou;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.SYGUseData;
import com.talvelio.android.view.CircleImageView;
import com.talvelio.android.view.ImageLoaderPicture;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.SygJsonProcessHelper;

import java.util.ArrayList;
import java.util.List;

public class SYGUseEveryActivity extends BaseActivity implements View.OnClickListener{

	private ImageView top_back;
	private Handler mHandler;
	private TextView title_name,use_number,use_order;
	private MyListView uselist;
	private ArrayList<SYGUseData> mUselist = new ArrayList<SYGUseData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syg_uselist);
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("大家都在用");
		top_back.setOnClickListener(this);
		use_number = (TextView)findViewById(R.id.use_number);
		use_order = (TextView)findViewById(R.id.use_order);
		use_order.setOnClickListener(this);
		uselist = (MyListView)findViewById(R.id.uselist);
		// Starting the task before mHandler is assigned still works, because onPostExecute runs on
		// the main thread, which stays busy in onCreate until mHandler is set.
		new MyAsyncTask().execute("getindex");
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					closeProgressDialog();
					Common.DisplayToast(SYGUseEveryActivity.this, "数据获取失败", 1);
					break;
				 case 21:
					 closeProgressDialog();
					 mUselist = new ArrayList<SYGUseData>();
					 mUselist = (ArrayList<SYGUseData>)msg.obj;
					 try {
						 if(mUselist.size() > 0){
							 // Status, count and error message come only from the first record. An
							 // empty list skips this check and gets its own "数据加载有误" toast
							 // instead.
							 if(mUselist.get(0).getRet().equals("200")){
								 use_number.setText(mUselist.get(0).getCount());
								 SYGUseListAdapter adapter = new SYGUseListAdapter(SYGUseEveryActivity.this,mUselist,R.layout.syg_uselist_item);
								 uselist.setAdapter(adapter);
							 }else{
								 Common.DisplayToast(SYGUseEveryActivity.this, mUselist.get(0).getMsg(), 1);
							 }
						 }else{
							 Common.DisplayToast(SYGUseEveryActivity.this, "数据加载有误", 1);
						 }
					 } catch (Exception e) {
						e.printStackTrace();
					}
					 break;
				default:
					break;
				}
			}
			
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
		break;
		// Tapping use_order opens SuiYiShoppingActivity without finishing this screen, so going
		// back returns here.
		case R.id.use_order:
			Intent intent = new Intent(SYGUseEveryActivity.this,SuiYiShoppingActivity.class);
			startActivity(intent);
		break;
		}
	}
	class MyAsyncTask extends AsyncTask<String, String, String>{
		private ArrayList<SYGUseData> messages; 
		 @Override
		protected String doInBackground(String... params) {
			String res="";
			// Only "getindex" is handled. Any other argument returns the empty string, which
			// matches neither branch in onPostExecute, so no message is sent and the dialog stays
			// open.
			if(params[0].equals("getindex")){
				messages = new ArrayList<SYGUseData>();
				// The result is stored in the field because onPostExecute receives only the status
				// string and must attach the list to the message itself.
				messages =  SygJsonProcessHelper.jsonProcess_getallorderlist("get_all_orderlist");
				if(messages != null && !messages.equals("")){
					res="getmessage";
				}else{
					res="getdefaulterr";
				}
			}
			return res;
		}
		 @Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(result.equals("getmessage")) {
					// Message.obtain takes a message from the shared pool rather than allocating a
					// new one for each result.
					Message msg = Message.obtain();
					msg.obj = messages;
					msg.what = 21;
					mHandler.sendMessage(msg);
				} else if(result.equals("getdefaulterr")){
					Message msg = Message.obtain();
					msg.what = 0;
					mHandler.sendMessage(msg);
				 }
			}
	}
	/**
	 * Each row shows who bought what, the delivery time in minutes, the location and the add time.
	 * The avatar is loaded through the activity's imageLoader. An empty outsrc shows the bundled
	 * syg drawable instead of a blank view.
	 */
	public class SYGUseListAdapter extends CommonAdapter<SYGUseData>{

		public SYGUseListAdapter(Context context, List<SYGUseData> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}
		@Override
		public void convert(ViewHolders holder, SYGUseData t) {
			((TextView)holder.getView(R.id.use_title)).setText(t.getUname()+" 购买了 "+t.getTitle());
			((TextView)holder.getView(R.id.use_title1)).setText(t.getSpendtime()+"分钟送达");
			((TextView)holder.getView(R.id.use_address)).setText(t.getMap_location());
			((TextView)holder.getView(R.id.use_time)).setText(t.getAdd_time());
			CircleImageView img = (CircleImageView)holder.getView(R.id.useimg);
			if (!t.getOutsrc().toString().equals("")) {
				imageLoader.displayImage(t.getOutsrc().toString(), img,new ImageLoaderPicture(mContext).getOptions(),null);
			}else{
				img.setImageResource(R.drawable.syg);
			}
		}
	}
}
