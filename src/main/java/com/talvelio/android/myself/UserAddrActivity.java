/*
 * Shows the signed-in user's saved addresses in a list and lets the user make one the default,
 * edit it, delete it or add a new one. Each server call runs in getAsyncTask, whose onPostExecute
 * turns the outcome into a numbered Message for mHandler. The handler shows a failure toast, swaps
 * in a new list, or reacts to a set-default or delete reply, often by reloading. ThreadAdapter
 * reads addrList, which only the handler replaces, so rows change only after notifyDataSetChanged.
 * The fromtype extra decides whether a chosen or saved address opens MenuFragmentActivity, returns
 * RESULT_OK to the caller, or just refreshes the list.
 */
package com.talvelio.android.myself;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.view.MyDialog;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass bound to the myaddress layout, which is why the login
 * and edit screens are started through their generated LoginActivity_ and AddaddressActivity_
 * classes.
 */
@EActivity(R.layout.myaddress)
public class UserAddrActivity extends BaseActivity {
	
	@ViewById ListView listView;
	@ViewById TextView title_name;
	@ViewById ImageView top_back;
	
	private LayoutInflater inflater;
	private ThreadAdapter threadAdapter;
	private SharedPreferences sp;
	/**
	 * initList is filled on the background thread by a load; addrList is what the adapter shows
	 * and is assigned only in mHandler on the main thread.
	 */
	private ArrayList<UserAddress> initList;
	private ArrayList<UserAddress> addrList;
	private Handler mHandler;
	private Resources res;
	/**
	 * Read from the launching intent and null when the extra is absent, which every check below
	 * guards against; "1" and "2" pick the follow-up after a default is set or an address is
	 * saved.
	 */
	private String fromtype = "";
	
	/**
	 * Runs once the layout's views are bound; the adapter starts with addrList still null, so the
	 * list is empty until the first load arrives.
	 */
	@AfterViews
	void initviews(){
		title_name.setText("管理地址");
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		res = getResources();
		fromtype = getIntent().getStringExtra("fromtype");
		showProgressDialog("数据加载中....");
		// Loads with page value "0" right away; mHandler is assigned below, but onPostExecute runs
		// on this main thread only after onCreate returns, so the handler exists by then.
		new getAsyncTask().execute(new String[]{"getuseraddr","0"});
		// 0: request failed, 1: list loaded, 4: default address set, 5: address deleted
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					closeProgressDialog();
					Common.DisplayToast(UserAddrActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
					break;
				case 1:
					closeProgressDialog();
					addrList = (ArrayList<UserAddress>)msg.obj;
					threadAdapter.notifyDataSetChanged();
					break;
				// Set-default reply: on status "1", fromtype "1" opens the menu screen and sets
				// Const.INTOSTART to 1 without finishing, "2" returns RESULT_OK and closes, and
				// anything else reloads the list; the server message is shown for every status.
				case 4:
					PhpJsonBean result = (PhpJsonBean)msg.obj;
					if(result.getStatus().equals("1")){
						if(fromtype!=null && fromtype.equals("1")){
							Intent intent = new Intent(UserAddrActivity.this, MenuFragmentActivity.class);
							startActivity(intent);
							Const.INTOSTART = 1;
						}else if(fromtype!=null && fromtype.equals("2")){
							setResult(RESULT_OK, null);
							finish();
						}else{
							new getAsyncTask().execute(new String[]{"getuseraddr","0"});
						}
					}
					Common.DisplayToast(UserAddrActivity.this, result.getMessage(), Toast.LENGTH_LONG);
					break;
				// Delete reply: only status "1" triggers a reload, otherwise the current list
				// stays and just the message is shown.
				case 5:
					PhpJsonBean result2 = (PhpJsonBean)msg.obj;
					if(result2.getStatus().equals("1")){
						new getAsyncTask().execute(new String[]{"getuseraddr","0"});
					}
					Common.DisplayToast(UserAddrActivity.this, result2.getMessage(), Toast.LENGTH_LONG);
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
	@Click(R.id.btn_add)
	void addAddress(){
		// A missing or empty uid in the loginInfo preferences means no one is signed in, so the
		// login screen opens instead of the form.
		sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		if(uid==null || uid.equals("")){
			Intent intent = new Intent(this, LoginActivity_.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(UserAddrActivity.this, AddaddressActivity_.class);
			// Request code 0 is shared with the edit action in selectList; onActivityResult does
			// not check it and acts on any RESULT_OK.
			startActivityForResult(intent, 0);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as backing out of the form, leaves the screen and the list
		// as they were.
		if(resultCode == RESULT_OK){
			if(fromtype!=null && fromtype.equals("1")){
				Intent intent = new Intent(UserAddrActivity.this, MenuFragmentActivity.class);
				startActivity(intent);
				Const.INTOSTART = 1;
				finish();
			}else if(fromtype!=null && fromtype.equals("2")){
				setResult(RESULT_OK, null);
				finish();
			}else{
				new getAsyncTask().execute(new String[]{"getuseraddr","0"});
			}
		}
	}

	/**
	 * Opens the choice dialog for one long-pressed address: the first choice opens the form with
	 * the address as the myAddress extra, the second asks for confirmation before deleting by item
	 * id. The title is centered and sized 25 dip through spans.
	 */
	void selectList(final String itemid,final UserAddress myaddr){
		MyDialog myDialog = new MyDialog(UserAddrActivity.this) {
			
			@Override
			public void doGoChoose_1() {
				dismiss();
				Intent intent = new Intent(UserAddrActivity.this, AddaddressActivity_.class);
				intent.putExtra("myAddress", myaddr);
				startActivityForResult(intent, 0);
			}
			@Override
			public void doGoChoose_2() {
				new AlertDialog.Builder(UserAddrActivity.this).setMessage("您确认要删除吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new getAsyncTask().execute(new String[]{"deleteaddr",itemid});
					}
				}).setNegativeButton("取消", null).show();
				// The choice dialog closes at once; the confirmation dialog stays up on its own
				// and the delete request is sent only from its positive button.
				dismiss();
			}
		};
		AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        AbsoluteSizeSpan span_size = new AbsoluteSizeSpan(25,true);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String dTitle = "请选择";
        spannable.append(dTitle);
        spannable.setSpan(span, 0, dTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span_size, 0, dTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myDialog.setTitle(spannable);
        myDialog.show(); 
	}
	
	
	/**
	 * Each execute runs one server call chosen by params[0]: "getuseraddr" with a page value, or
	 * "setdefault" / "deleteaddr" with an item id. A null reply from the helper becomes "error"
	 * and code 0; an unknown command returns the empty string, which matches no branch in
	 * onPostExecute, so no message is sent.
	 */
	class getAsyncTask extends AsyncTask<String, String, String>{

		/**
		 * Carry the set-default and delete replies from doInBackground to onPostExecute; each task
		 * instance serves one command, so only one is filled.
		 */
		private PhpJsonBean setvar,delvar;
		@Override
		protected String doInBackground(String... params) {
			String res = "";
			if(params[0].equals("getuseraddr")){
				// An unstored uid falls back to the empty string and is still passed to the
				// helper.
				sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				initList = JsonProcessHelper.jsonProcess_getuserAddr("get_user_addr_ince",uid,params[1]);
				if(initList != null){
					res = "ok";
				}else 
					res = "error";
			}else if(params[0].equals("setdefault")){
				sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				setvar = JsonProcessHelper.jsonProcess_setuserAddr("set_default_map",uid,params[1]);
				if(setvar != null){
					res = "set_ok";
				}else 
					res = "error";
			}else if(params[0].equals("deleteaddr")){
				sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				delvar = JsonProcessHelper.jsonProcess_deleteuserAddr("delete_user_addr",uid,params[1]);
				if(delvar != null){
					res = "delete_ok";
				}else 
					res = "error";
			}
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
			}else if(result.equals("set_ok")){
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = setvar;
				mHandler.sendMessage(msg);
			}else if(result.equals("delete_ok")){
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = delvar;
				mHandler.sendMessage(msg);
			}
		}
	}
	
	static class ViewHolder {
		private ImageView checkid;
		private TextView  uname;
		private TextView  phone;
		private TextView  address;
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
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.myaddress_item, null);
				holder.checkid = (ImageView)convertView.findViewById(R.id.checkid);
				holder.uname = (TextView)convertView.findViewById(R.id.uname);
				holder.phone = (TextView)convertView.findViewById(R.id.phone);
				holder.address = (TextView)convertView.findViewById(R.id.address);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(addrList.size()>position){
				String ischeck = addrList.get(position).getIs_default();
				// Only an is_default of "1" shows the check image; null or any other value sets
				// the unchecked one, so a recycled row's old image is always replaced.
				if(ischeck!=null && ischeck.equals("1")){
					holder.checkid.setBackgroundDrawable(res.getDrawable(R.drawable.check));
				}else{
					holder.checkid.setBackgroundDrawable(res.getDrawable(R.drawable.nocheck));
				}
				holder.uname.setText(addrList.get(position).getUname());
				holder.phone.setText(addrList.get(position).getPhone());
				String areaname = addrList.get(position).getArea_name()+" ";
				String zonename = addrList.get(position).getZone_name()+" ";
				// Joins the city, area, zone and street with single spaces; e.g. area "A" and zone
				// "B" give the city, then " A B ", then the street.
				holder.address.setText(Const.CityName+" "+areaname+zonename+addrList.get(position).getAddress());
			
			}
			
			// Listeners are set on every getView so they capture this row's current position; a
			// tap sets the default at once, with no confirmation, and handler code 4 decides what
			// follows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String itemid = addrList.get(position).getItem_id();
					new getAsyncTask().execute(new String[]{"setdefault",itemid});
				}
			});
			// Returning true consumes the long press, so the click listener above does not also
			// fire.
			convertView.setOnLongClickListener( new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					String itemid = addrList.get(position).getItem_id();
					selectList(itemid,addrList.get(position));
					return true;
				}
			});
			
			return convertView;
		}
	}

}
