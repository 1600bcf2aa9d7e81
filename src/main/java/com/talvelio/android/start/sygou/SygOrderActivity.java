/*
 * Shows the signed-in user's orders in a pull-to-refresh list and loads them page by page on
 * background threads. Each resume and each pull-down call initArrays to reload page "1", and
 * load-more calls getNewString to append the next page. Both fetch through SygJsonProcessHelper on
 * a new thread and pass a main-thread Handler either the list or the string "emp". The fields refs
 * (last page loaded) and pagecount (total pages) are shared by these paths and decide whether more
 * can load. ThreadAdapter renders orderLists and opens the pay or detail screen for a row.
 */
package com.talvelio.android.start.sygou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.SygUserOrder;
import com.talvelio.android.myself.SygPaySubActivity_;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.PullDownView.OnPullDownListener;
import com.talvelio.android.view.ScrollOverListView;
import com.talvelio.frame.SygJsonProcessHelper;

import java.util.ArrayList;

public class SygOrderActivity extends BaseActivity {
	private ImageView top_back;
	private TextView title_name;
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	/**
	 * Static, so the adapter and list outlive any single instance; reload handlers replace
	 * orderLists wholesale and load-more appends to it.
	 */
	public static ThreadAdapter threadAdapter;
	public static ArrayList<SygUserOrder> orderLists;
	private LinearLayout nolay;
	private LayoutInflater inflater;
	private Resources res;
	private SharedPreferences sp;
	/**
	 * Result of the last fetch, written by both worker threads; getinitArray reads it to decide
	 * whether to show the failure toast.
	 */
	private ArrayList<SygUserOrder> initList = null;
	/**
	 * Page number last loaded; reset to 1 on each successful reload and advanced by getNewString.
	 */
	private int refs = 1;
	/**
	 * Never changes here, so initArrays always requests the first page.
	 */
	private String page = "1";
	/**
	 * Total page count, derived from the first order's count and page size; stays 0 until a load
	 * succeeds.
	 */
	private int pagecount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syg_order_state);
		inflater = this.getLayoutInflater();
		res = this.getResources();
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(Const.SYGTITLE + "订单");
		top_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nolay = (LinearLayout) findViewById(R.id.nolay);

		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		// Color 0 is fully transparent, so tapping a row draws no highlight.
		listView.setSelector(new ColorDrawable(0));
		listView.setDivider(getResources().getDrawable(R.drawable.syg_list_divider));
		listView.setDividerHeight(25);
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);
		pullDownView.setOnPullDownListener(new OnPullDownListener() {

			@Override
			public void onRefresh() {
				initArrays(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The Handler is created on the main thread, so this runs there; msg.obj
						// is either the fetched list or the string "emp" marking failure.
						if (!"emp".equals(msg.obj.toString())) {
							refs = 1;
							orderLists = (ArrayList<SygUserOrder>) msg.obj;
							threadAdapter.notifyDataSetChanged();
						} else {
							Common.DisplayToast(SygOrderActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
						}
						pullDownView.notifyDidRefresh(true);
						// Passes true once refs has reached pagecount and false while pages
						// remain, e.g. pagecount 3 with refs 1 gives false.
						if (pagecount <= refs) {
							pullDownView.notifyDidLoadMore(true);
						} else {
							pullDownView.notifyDidLoadMore(false);
						}
					}
				});

			}

			@Override
			public void onLoadMore() {
				getNewString(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Appends the new page in server order; orderLists must already hold data
						// from an earlier successful reload.
						if (!"emp".equals(msg.obj.toString())) {
							ArrayList<SygUserOrder> moreLists = (ArrayList<SygUserOrder>) msg.obj;
							int size = moreLists.size();
							for (int i = 0; i < size; i++) {
								orderLists.add(moreLists.get(i));
							}
							threadAdapter.notifyDataSetChanged();
						} else {
							Common.DisplayToast(SygOrderActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
						}
						if (pagecount <= refs) {
							pullDownView.notifyDidLoadMore(true);
						} else {
							pullDownView.notifyDidLoadMore(false);
						}
					}
				});
			}
		});
	}

	/**
	 * Called from onResume, so the list is refetched each time the activity returns to the
	 * foreground, including back from the pay or detail screens. Besides replacing the data, it
	 * switches between the list and the empty-state layout.
	 */
	public void getinitArray() {
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!"emp".equals(msg.obj.toString())) {
					refs = 1;
					orderLists = (ArrayList<SygUserOrder>) msg.obj;
					threadAdapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
					if (orderLists.size() > 0) {
						nolay.setVisibility(View.GONE);
						pullDownView.setVisibility(View.VISIBLE);
						// Count and number are read as strings from the first order and give the
						// total order count and the page size.
						int count = Integer.parseInt(orderLists.get(0).getCount());
						int pagenum = Integer.parseInt(orderLists.get(0).getNumber());
						// number of pages, rounded up
						pagecount = count / pagenum + ((count % pagenum) > 0 ? 1 : 0);
						if (pagecount <= 1) {
							pullDownView.notifyDidLoadMore(true);
						}
					} else {
						nolay.setVisibility(View.VISIBLE);
						pullDownView.setVisibility(View.GONE);
					}
				} else {
					// On failure both the list and the empty-state layout are hidden.
					pullDownView.setVisibility(View.GONE);
					nolay.setVisibility(View.GONE);
					pullDownView.notifyDidDataLoad(false);
					if (initList == null) {
						Common.DisplayToast(SygOrderActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
					} else {
						pullDownView.notifyDidLoadMore(true);
					}
				}
			}
		});
	}

	/**
	 * Reads the uid saved under "loginInfo", or an empty string if absent, and fetches page `page`
	 * on a new thread. If the helper throws, the exception is only printed and no message is
	 * posted, so the handler does not run.
	 */
	private void initArrays(final Handler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
					String uid = sp.getString("uid", "");
					initList = SygJsonProcessHelper.jsonProcess_orderlist("get_order_list", uid, page);
					if (initList != null) {
						handler.obtainMessage(0, initList).sendToTarget();
					} else {
						handler.obtainMessage(0, "emp").sendToTarget();
					}

				} catch (Exception e) {
					Thread.interrupted();
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Fetches the next page after a fixed 2-second delay. It recomputes pagecount, increments refs
	 * and requests page refs only while refs does not exceed pagecount. Otherwise, or on any
	 * exception (for example an empty orderLists), it posts "emp".
	 */
	private void getNewString(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					int threadcount = Integer.parseInt(orderLists.get(0).getCount());
					int pagenum = Integer.parseInt(orderLists.get(0).getNumber());
					int fy = threadcount / pagenum + ((threadcount % pagenum) > 0 ? 1 : 0);
					pagecount = fy;
					refs++;
					if (fy >= refs) {
						sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
						String uid = sp.getString("uid", "");
						initList = SygJsonProcessHelper.jsonProcess_orderlist("get_order_list", uid, refs + "");
						if (initList != null) {
							handler.obtainMessage(0, initList).sendToTarget();
						} else {
							// Rolls refs back so the next load-more asks for the same page again.
							refs--;
							handler.obtainMessage(0, "emp").sendToTarget();
						}
					} else {
						handler.obtainMessage(0, "emp").sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(0, "emp").sendToTarget();
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		getinitArray();

	}

	/**
	 * Backs the list with orderLists; getItem and getItemId both just return the position.
	 */
	public class ThreadAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderLists == null ? 0 : orderLists.size();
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
			ViewHolder holder;
			// Recycles rows by inflating and caching child views in a ViewHolder only when no
			// convertView is supplied.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.syg_order_item, null);
				holder.orderid = (TextView) convertView.findViewById(R.id.orderid);
				holder.wupxinx = (TextView) convertView.findViewById(R.id.wupxinx);
				holder.wname = (TextView) convertView.findViewById(R.id.wname);
				holder.orderstate = (TextView) convertView.findViewById(R.id.orderstate);
				holder.topay = (Button) convertView.findViewById(R.id.topay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Skips binding when the position is past the current list, so the recycled row keeps
			// its previous text.
			if (orderLists.size() > position) {
				holder.orderid.setText("订单号" + orderLists.get(position).getOrder_id());
				holder.orderstate.setText(orderLists.get(position).getStatustext());
				String typename = "";
				String type = orderLists.get(position).getType();
				// Type "buy" gets the purchase label and any other non-empty type gets the
				// item-info label; a null or empty type leaves the label blank.
				if(type != null && !type.equals("")) {
					if(type.equals("buy")) {
						typename = "购买商品：";
					} else {
						typename = "物品信息：";
					}
				}
				holder.wupxinx.setText(typename);
				holder.wname.setText(orderLists.get(position).getTitle());
				String state = orderLists.get(position).getStatus();
				// Status "1" is the only state that shows the pay button. Other listed statuses
				// only recolor the status text, and an unlisted status keeps whatever color the
				// recycled row already had.
				if (state != null && state.equals("1")) {
					holder.topay.setVisibility(View.VISIBLE);
					holder.orderstate.setTextColor(res.getColor(R.color.order_menu_default));
				} else {
					holder.topay.setVisibility(View.GONE);
					if (state.equals("-1")) {
						holder.orderstate.setTextColor(res.getColor(R.color.order_zonename));
					} else if (state.equals("2")) {
						holder.orderstate.setTextColor(res.getColor(R.color.order_fkok));
					} else if (state.equals("3")) {
						holder.orderstate.setTextColor(res.getColor(R.color.order_fkok));
					} else if (state.equals("4")) {
						holder.orderstate.setTextColor(res.getColor(R.color.order_zonename));
					} else if (state.equals("5") || state.equals("6")) {
						holder.orderstate.setTextColor(res.getColor(R.color.order_fkok));
					} else if (state.equals("7")) {
						holder.orderstate.setTextColor(res.getColor(R.color.order_done));
					}
				}
			}
			// Listeners are reattached on every bind so they capture the current position, not the
			// one the recycled row was first built for.
			holder.topay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sends the order id, total fee and title to the pay screen under the keys
					// orderid, mainq and wupname.
					Intent intent = new Intent(SygOrderActivity.this, SygPaySubActivity_.class);
					intent.putExtra("orderid", orderLists.get(position).getOrder_id());
					intent.putExtra("mainq", orderLists.get(position).getTotal_fee());
					intent.putExtra("wupname", orderLists.get(position).getTitle());
					startActivity(intent);
				}
			});
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SygOrderActivity.this, SygOrderDetailActivity.class);
					intent.putExtra("orderid", orderLists.get(position).getOrder_id());
					startActivity(intent);
				}

			});
			return convertView;

		}
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	static class ViewHolder {
		private TextView orderid;
		private TextView wupxinx;
		private TextView wname;
		private TextView orderstate;
		private Button topay;
	}

}
