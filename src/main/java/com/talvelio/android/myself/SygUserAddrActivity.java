/*
 * Shows the signed-in user's saved addresses; a tap either picks an address or makes it the
 * default, and a long press offers edit or delete. Every server call runs in getAsyncTask, which
 * keeps its result in a field and posts a code to mHandler: 0 for failure, 1 for a loaded list, 4
 * for a default change, 5 for a delete. The handler replaces addrList, which ThreadAdapter reads
 * for every row, and reloads the list after a successful change. The fromtype extra decides
 * whether a success opens MenuFragmentActivity, returns RESULT_OK to the caller, or reloads in
 * place.
 */
package com.talvelio.android.myself;

import android.app.Activity;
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

import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.view.MyDialog;
import com.talvelio.frame.JsonProcessHelper;
import com.talvelio.frame.SygJsonProcessHelper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates the SygUserAddrActivity_ subclass, which inflates this layout,
 * binds the ViewById fields and wires the Click methods.
 */
@EActivity(R.layout.myaddress)
public class SygUserAddrActivity extends BaseActivity {
	@ViewById
	TextView title_name;
	@ViewById
	ImageView top_back;
	@ViewById
	ListView listView;
	@ViewById
	TextView addAddrid;
	private ThreadAdapter threadAdapter;
	private LayoutInflater inflater;
	private Resources res;
	private Handler mHandler;
	/**
	 * Written by the background task and handed to the main thread as the message object.
	 */
	private ArrayList<UserAddress> initList;
	/**
	 * Stays null until the first successful load, so the adapter shows no rows before then.
	 */
	private ArrayList<UserAddress> addrList;
	private SharedPreferences sp;
	/**
	 * "1" leads to MenuFragmentActivity, "2" returns RESULT_OK to the caller, and any other value,
	 * including null, reloads the list here.
	 */
	private String fromtype = "";
	/**
	 * When true, tapping a row stores it in Const.selAddr and closes the screen instead of making
	 * it the default.
	 */
	private boolean isOnlySel = false;
	/**
	 * Only changes the label of the add button.
	 */
	private boolean isSend=false;

	@AfterViews
	void initviews() {
		title_name.setText("管理地址");
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);
		// An exception while reading the extra is ignored, so the flag stays false.
		try{
			isSend=getIntent().getBooleanExtra("isSend", false);
		}catch (Exception e) {
		}
		if(isSend){
			addAddrid.setText(" 新增发货地址");
		}else{
			addAddrid.setText(" 新增收货地址");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		res = getResources();
		// Null when the extra is absent, which is why every comparison below checks for null
		// first.
		fromtype = getIntent().getStringExtra("fromtype");
		try {
			isOnlySel = getIntent().getBooleanExtra("isOnlySel", false);
		} catch (Exception e) {
		}
		showProgressDialog("数据加载中....");
		// The task is started before mHandler is assigned, but onPostExecute runs on the main
		// thread only after onCreate returns, so the handler exists by then.
		new getAsyncTask().execute("getuseraddr", "0");
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Posted for any "error" result, whether from loading, setting the default or
				// deleting.
				case 0:
					closeProgressDialog();
					Common.DisplayToast(SygUserAddrActivity.this,
							"通信失败,请检查网络!", 1);
					break;
				case 1:
					closeProgressDialog();
					addrList  = (ArrayList<UserAddress>) msg.obj;
					threadAdapter.notifyDataSetChanged();
					break;
				case 4:
					PhpJsonBean result = (PhpJsonBean) msg.obj;
					// Status "1" counts as success; the server's message is shown as a toast in
					// either case.
					if (result.getStatus().equals("1")) {
						if (fromtype != null && fromtype.equals("1")) {
							Intent intent = new Intent(
									SygUserAddrActivity.this,
									MenuFragmentActivity.class);
							SygUserAddrActivity.this.startActivity(intent);
							Const.INTOSTART = 1;
						} else if (fromtype != null && fromtype.equals("2")) {
							setResult(RESULT_OK, null);
							finish();
						} else {
							new getAsyncTask().execute("getuseraddr", "0");
						}
					}
					Common.DisplayToast(SygUserAddrActivity.this,
							result.getMessage(), 1);
					break;
				case 5:
					// After a successful delete the list is always reloaded, whatever fromtype is.
					PhpJsonBean result1 = (PhpJsonBean) msg.obj;
					if (result1.getStatus().equals("1")) {
						new getAsyncTask().execute("getuseraddr", "0");
					}
					Common.DisplayToast(SygUserAddrActivity.this,
							result1.getMessage(), 1);
					break;
				}
			}
		};

	}

	@Click(R.id.top_back)
	void backClick() {
		finish();
	}

	@Click(R.id.addressll)
	void addAddress() {
		sp = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		// An empty uid means nobody is signed in, so the login screen opens instead of the add
		// form.
		if (uid == null || uid.equals("")) {
			Intent intent = new Intent(SygUserAddrActivity.this,
					LoginActivity_.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(SygUserAddrActivity.this,
					AddaddressActivity_.class);
			// Request code 0 is shared with the edit form; onActivityResult does not check it.
			startActivityForResult(intent, 0);
		}

	}

	/**
	 * 异步通信: getuseraddr 为 get_user_addr, setdefault 为 set_default_map, deleteaddr 为 delete_user_addr
	 * */
	class getAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Each task instance keeps its own result and passes it to the handler as the message
		 * object.
		 */
		private PhpJsonBean setvar;
		private PhpJsonBean delvar;

		@Override
		protected String doInBackground(String... params) {
			// An unrecognised action leaves this empty, and onPostExecute then posts nothing.
			String res = "";
			if (params[0].equals("getuseraddr")) {
				sp = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				initList = SygJsonProcessHelper.jsonProcess_getuserAddr(
						"get_user_addr", uid, params[1]);
				// A null result from the helper is treated as a communication failure.
				if (initList != null) {
					res = "ok";
				} else {
					res = "error";
				}
			} else if (params[0].equals("setdefault")) {
				sp = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				setvar = JsonProcessHelper.jsonProcess_setuserAddr(
						"set_default_map", uid, params[1]);
				if (setvar != null) {
					res = "set_ok";
				} else {
					res = "error";
				}
			} else if (params[0].equals("deleteaddr")) {
				sp = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
				String uid = sp.getString("uid", "");
				delvar = JsonProcessHelper.jsonProcess_deleteuserAddr(
						"delete_user_addr", uid, params[1]);
				if (delvar != null) {
					res = "delete_ok";
				} else {
					res = "error";
				}
			}

			return res;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			if (result.equals("ok")) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = initList;
				mHandler.sendMessage(msg);
			} else if (result.equals("error")) {
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			} else if (result.equals("set_ok")) {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = setvar;
				mHandler.sendMessage(msg);
			} else if (result.equals("delete_ok")) {
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = delvar;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK matters; a cancelled add or edit leaves the screen unchanged.
		if (resultCode == RESULT_OK) {
			if (fromtype != null && fromtype.equals("1")) {
				Intent intent = new Intent(SygUserAddrActivity.this,
						MenuFragmentActivity.class);
				startActivity(intent);
				Const.INTOSTART = 1;
				finish();
			} else if (fromtype != null && fromtype.equals("2")) {
				setResult(RESULT_OK, null);
				finish();
			} else {
				new getAsyncTask().execute("getuseraddr", "0");
			}
		}
	}

	void selectList(final String itemid, final UserAddress myaddr) {
		MyDialog myDialog = new MyDialog(this) {
			@Override
			public void doGoChoose_1() {
				dismiss();
				Intent intent = new Intent(SygUserAddrActivity.this,
						AddaddressActivity_.class);
				intent.putExtra("myAddress", myaddr);
				startActivityForResult(intent, 0);
			}

			@Override
			public void doGoChoose_2() {
				// Deletion waits for confirmation and sends only the item id.
				new AlertDialog.Builder(SygUserAddrActivity.this)
						.setMessage("您确认要删除吗?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										new getAsyncTask().execute(
												"deleteaddr", itemid);
									}
								}).setNegativeButton("取消", null).show();
				// The selection dialog closes right away, while the confirmation dialog stays open
				// on its own.
				dismiss();
			}
		};
		AlignmentSpan span = new AlignmentSpan.Standard(
				Layout.Alignment.ALIGN_CENTER);
		// The true flag makes 25 a size in dp rather than in pixels.
		AbsoluteSizeSpan span_size = new AbsoluteSizeSpan(25, true);
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		String dTitle = "请选择";
		spannable.append(dTitle);
		// Both spans cover the whole title, from 0 to its length of 3, centring it and setting its
		// size.
		spannable.setSpan(span, 0, dTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(span_size, 0, dTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myDialog.setTitle(spannable);
		myDialog.show();
	}

	public class ThreadAdapter extends BaseAdapter {
		public ThreadAdapter() {
		}

		public int getCount() {
			// Returns 0 before the first load, so getView never runs against a null list.
			return addrList == null ? 0 : addrList.size();
		}

		/**
		 * Returns the position itself, not the address.
		 */
		public Object getItem(int name) {
			return name;
		}

		public long getItemId(int name) {
			return name;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled row views keep their ViewHolder in the tag, so the child lookups run once
			// per inflated view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.myaddress_item, null);
				holder.checkid = (ImageView) convertView
						.findViewById(R.id.checkid);
				holder.uname = (TextView) convertView.findViewById(R.id.uname);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (addrList.size() > position) {
				String ischeck = addrList.get(position).getIs_default();
				if (ischeck != null && ischeck.equals("1")) {
					holder.checkid.setBackgroundDrawable(res
							.getDrawable(R.drawable.check));
				} else {
					holder.checkid.setBackgroundDrawable(res
							.getDrawable(R.drawable.nocheck));
				}
				holder.uname.setText(addrList.get(position).getUname());
				holder.phone.setText(addrList.get(position).getPhone());
				// A space follows each part, so area "A" and zone "Z" with address "X" display as
				// CityName + " A Z X".
				String areaname = addrList.get(position).getArea_name() + " ";
				String zonename = addrList.get(position).getZone_name() + " ";
				holder.address.setText(Const.CityName + " " + areaname
						+ zonename + addrList.get(position).getAddress());
			}
			// The listeners are set again on every call so that a recycled view acts on its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {// 点击监听
						public void onClick(View view) {// 点击事件
							if (isOnlySel) {
								// The selected address is handed back through the static
								// Const.selAddr rather than through an activity result.
								Const.selAddr = addrList.get(position);
								finish();
							} else {
								String itemid = addrList.get(position)
										.getItem_id();
								new getAsyncTask().execute("setdefault", itemid);
							}
						}
					});

			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				// 长按监听
				public boolean onLongClick(View view) {
					String itemid = addrList.get(position).getItem_id();
					selectList(itemid, addrList.get(position));
					// Returning true consumes the long press, so the click listener does not also
					// fire.
					return true;
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds the row's child views so a recycled row does not look them up again.
	 */
	static class ViewHolder {
		private ImageView checkid;
		private TextView uname;
		private TextView phone;
		private TextView address;
	}
}
