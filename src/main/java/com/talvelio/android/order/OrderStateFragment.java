/*
 * Shows the orders of the user whose uid is stored in the "loginInfo" preferences, filtered by one
 * status value, in a pull-to-refresh list that loads further pages as it is scrolled, and lets
 * each row be paid, cancelled, deleted, rated or opened. Loading runs on plain threads that post
 * either a list of UserOrder or the string "emp" to a UI-thread Handler, which replaces or extends
 * the static orderLists and notifies the adapter. Row actions start UpOrderAsyncTask, whose
 * onPostExecute forwards the result to mHandler as a message code, and mHandler patches the row
 * saved in uppostion or delpostion. setState must be called before onCreateView, because the first
 * load reads state.
 */
package com.talvelio.android.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.PayDemoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.common.imageload.ImageLoader;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.UserOrder;
import com.talvelio.android.myself.PinTuanlookActivity_;
import com.talvelio.android.start.activity.MyTuanXqActivity_;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.PullDownView.OnPullDownListener;
import com.talvelio.android.view.ScrollOverListView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OrderStateFragment extends Fragment{
	private LayoutInflater inflater;
	private Handler mHandler;
	private Context context;
	private Activity myActivity;
	private Resources res;
	
	private PullDownView pullDownView;					
	private ScrollOverListView listView;
	private ImageLoader mImageLoader;
	/**
	 * Rows shown by the adapter. It is static, so every instance and any other class share it. It
	 * stays null until the first load succeeds, and getCount then reports 0.
	 */
	public static ArrayList<UserOrder> orderLists; 
	public static ThreadAdapter threadAdapter;
	/**
	 * Last list returned by a fetch, written from the background threads. getinitArray checks it
	 * for null to choose between a network toast and closing load-more.
	 */
	private ArrayList<UserOrder> initList=null;
    private DisplayImageOptions options;
    /**
     * Number of pages now held in orderLists. A refresh resets it to 1, and a load-more raises it
     * by one only when the page it asked for arrives.
     */
    private int refs=1;
    private SharedPreferences sp;
    /**
     * initArrays always requests this page, and nothing here changes it, so the first load and
     * every refresh fetch the first page.
     */
    private String page="1";
    /**
     * Total page count, worked out from the first row's count and page size. It is compared with
     * refs to tell PullDownView whether more pages remain.
     */
    private int pagecount=0;
    /**
     * onResume reads this flag and sets it back to false after refreshing.
     */
    public static boolean isPay=false;//功能：判断用户是否完成了支付
    /**
     * Row index that the cancel and pay results update; -1 means no row is chosen.
     */
    public static int uppostion=-1;
    /**
     * Status filter sent with every order request.
     */
    private String state="-1";
    Dialog dialog;
    /**
     * Id of the order last chosen for payment, cleared by onResume after a payment.
     */
    public static String fkorderid="";
    private LinearLayout nolay; 
    /**
     * Row index that the delete result removes; -1 means no row is chosen.
     */
    public static int delpostion=-1;
    private Button noorder;
    /**
     * Reset to false when the view is built and when the rating screen is opened.
     */
    public static boolean isPingjok=false;
    /**
     * Row whose rating button was last tapped.
     */
    public int pingjid=-1;
    private View notdata;
    private String tuanid="";//团ID
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * The value only takes effect on the next fetch, so call this before the view is created or
	 * before a refresh.
	 */
	public void setState(String state){
		this.state=state;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_state, null);
		context = view.getContext();
		this.inflater = inflater;
		myActivity = getActivity();
		res = getResources();
		// Clears the rating flag left over from an earlier showing of the fragment.
		isPingjok=false;
		//显示图片的类
		mImageLoader = new ImageLoader(myActivity); 
		//设置图片加载相关参数
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shopname)	//加载图片时的图片
			.showImageForEmptyUri(R.drawable.shopname)	//没有图片资源时的默认图片
			.showImageOnFail(R.drawable.shopname)	//加载失败时的图片
			.cacheInMemory(true)					//启用内存缓存
			.cacheOnDisc(true)						//启用外存缓存
			.bitmapConfig(Bitmap.Config.RGB_565)	//设置图片的解码类型
			.build();								//创建配置过得DisplayImageOption对象
		/**下拉上拉实现**/
		pullDownView = (PullDownView) view.findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		// A ColorDrawable of colour 0 is fully transparent, so tapped rows get no highlight.
		listView.setSelector(new ColorDrawable(0));//选中项背景
		nolay=(LinearLayout) view.findViewById(R.id.nolay);
		noorder=(Button) view.findViewById(R.id.noorder);
		noorder.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Const.INTOSTART=2;//进入选择
				Intent intent=new Intent(myActivity,MenuFragmentActivity.class);
				startActivity(intent);
			}			
		});
		notdata=view.findViewById(R.id.notdata);
		// The no-data view doubles as a retry button that repeats the first load.
		notdata.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				getinitArray();
			}
			
		});
		// The adapter is made and attached before the first load, because the load's handler calls
		// notifyDataSetChanged on it.
		threadAdapter = new ThreadAdapter();
		listView.setAdapter(threadAdapter);
		getinitArray();//首次加载数据
		
		/**异步监听*/
		pullDownView.setOnPullDownListener(new OnPullDownListener() {
			
			/**下拉刷新*/
			@Override
			public void onRefresh() {
				// Pull-down refetches the first page and replaces the whole list, dropping any
				// pages loaded since.
				initArrays(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// msg.obj is either the list or the string "emp". A list's toString starts
						// with a bracket, so only the failure marker matches.
						if(!"emp".equals(msg.obj.toString())){
							
							refs=1;
							orderLists = (ArrayList<UserOrder>) msg.obj;
							threadAdapter.notifyDataSetChanged();
						}else{
							Common.DisplayToast(context,"通信失败,请检查网络!",Toast.LENGTH_LONG);
						}
						pullDownView.notifyDidRefresh(true);
						// Example: with pagecount 3 and refs 1, more pages remain and load-more
						// stays open; with pagecount 1 it is closed.
						if(pagecount<=refs){//说明当前没有更多元素了,说明也刚初始化完成
							pullDownView.notifyDidLoadMore(true);
						}else{
							pullDownView.notifyDidLoadMore(false);
						}
					}
				});
			}
			
			/**加载更多*/
			@Override
			public void onLoadMore() {
				getNewString(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if(!"emp".equals(msg.obj.toString())){
							// arg1 is the page that was asked for. It is kept only if it still follows
							// the pages loaded now, so a page that returns late never skips or repeats
							// one.
							if(msg.arg1==refs+1){
								refs=msg.arg1;
								ArrayList<UserOrder> moreLists = (ArrayList<UserOrder>) msg.obj;
								int size = moreLists.size();
								for (int i = 0; i < size; i++) {
									orderLists.add(moreLists.get(i));
								}
								threadAdapter.notifyDataSetChanged();
							}
						}else{
							Common.DisplayToast(myActivity,"通信失败,请检查网络!",Toast.LENGTH_LONG);
						}
						// 下拉刷新用的，下拉结束时调用，参数为boolean，true：更新成功；false：更新失败
						// 加载更多用的，加载结束时调用，参数为boolean，true：如果后面没有数据了，请调用；false：后面如果有数据，请调用
						if(pagecount<=refs){//说明当前没有更多元素了,说明也刚初始化完成
							pullDownView.notifyDidLoadMore(true);
						}else{
							pullDownView.notifyDidLoadMore(false);
						}
					}
				});
			}
			
		});
		
		// Receives UpOrderAsyncTask results on the UI thread, keyed by msg.what: 0 is a failed
		// request, 1 cancel, 24 delete, 6 pay and 8 the pay check.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what) {
				case 0://请求失败
					closeDialog();
					Common.DisplayToast(myActivity,"通信失败,请检查网络!",2);
					break;
				// The row is removed only when the server answers status "1", and only while
				// delpostion points at a row.
				case 24://删除订单
					closeDialog();
					PhpJsonBean delresult=(PhpJsonBean) msg.obj;
					if(delresult.getStatus().equals("1")){
						if(delpostion>=0){
							orderLists.remove(delpostion);//删除该项
							threadAdapter.notifyDataSetChanged();
						}
					}
					break;
				// After a cancel, the row is marked status "5" locally instead of refetching the
				// list. The server's message is shown whether the cancel succeeded or not.
				case 1://处理完成
					closeDialog();
					PhpJsonBean result=(PhpJsonBean) msg.obj;
					if(result.getStatus().equals("1")){//取消成功后在当前页面更新该订单状态
						if(uppostion>=0){
							UserOrder uporder=orderLists.get(uppostion);
							uporder.setStatus("5");
							uporder.setStatus_name("已取消");
							orderLists.set(uppostion, uporder);
							threadAdapter.notifyDataSetChanged();
							
						}
					}
					Common.DisplayToast(myActivity,result.getMessage(),Toast.LENGTH_LONG);
					break;
					// A successful pay result marks the row status "2" in place, as long as the
					// list has rows and a row was chosen.
					case 6://支付成功
					PhpJsonBean payresult=(PhpJsonBean) msg.obj;
					int sizeco;
					if(payresult.getStatus().equals("1")){//直接更新订单列表
						if(orderLists!=null){
							 sizeco=orderLists.size();
							if(uppostion>=0&&sizeco>0){//更新支付状态
								UserOrder uporder=orderLists.get(uppostion);
								uporder.setStatus("2");
								uporder.setStatus_name("已付款");
								orderLists.set(uppostion, uporder);
								threadAdapter.notifyDataSetChanged();
							}
						}
					}
					break;
				// When the server allows payment, PayActivity opens with the amount in cents.
				// Example: "12.34" becomes 12.34f*100, about 1233.9999, and Math.round makes it
				// "1234". A missing or empty amount is sent as "0".
				case 8://检验订单是否可以支付的结果
					UserOrder orderYel=(UserOrder) msg.obj;
					if(orderYel!=null&&orderYel.getIscanPay().equals("1")){//可以支付，下一步
						Intent intent = new Intent(myActivity, PayActivity.class);
						intent.putExtra("orderid", orderYel.getOrder_id());
						String foodmoney=orderYel.getFood_amount();
						float money=0;
						if(foodmoney!=null&&!foodmoney.equals("")){
							money=Float.parseFloat(foodmoney)*100;
						}
						intent.putExtra("price", Math.round(money)+"");
						startActivity(intent);
					}else{//不可以支付 或出现错误，提示信息并刷新订单列表
						// onPostExecute sends code 8 only with a non-null order, so orderYel is
						// set here; the server's reason is shown and the list is reloaded.
						String message=orderYel.getMessage();
						Common.DisplayToast(myActivity,message,2);
						refreshOrd();
					}						
					
					break;
				}
			}
		};
		return view;
	}
	/**首次初始化加载*/
	public void getinitArray() {
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(!"emp".equals(msg.obj.toString())){
					notdata.setVisibility(View.GONE);
					orderLists = (ArrayList<UserOrder>) msg.obj;
					threadAdapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
					// The server's total and page size are read from the first row, so pagecount
					// can only be worked out when at least one row came back.
					if(orderLists.size()>0){
						nolay.setVisibility(View.GONE);
						pullDownView.setVisibility(View.VISIBLE);
						int count=Integer.parseInt(orderLists.get(0).getCount());
						int pagenum=Integer.parseInt(orderLists.get(0).getNumber());
						// Ceiling division. Example: count 25 and number 10 give 2 + 1 = 3 pages;
						// count 20 gives exactly 2.
						pagecount=count/pagenum+(count%pagenum>0?1:0);//全部页数
						// A single page means nothing more to fetch, so load-more is closed at
						// once.
						if(pagecount<=1){
							pullDownView.notifyDidLoadMore(true);
						}
					}else{
						nolay.setVisibility(View.VISIBLE);
						pullDownView.setVisibility(View.GONE);
					}
				}else{
					notdata.setVisibility(View.VISIBLE);
					nolay.setVisibility(View.GONE);
					pullDownView.setVisibility(View.GONE);
					pullDownView.notifyDidDataLoad(false);
					// initList is shared by every fetch, so a non-null value here comes from an
					// earlier successful request.
					if(initList==null){
						Common.DisplayToast(context,"通信失败,请检查网络!",Toast.LENGTH_LONG);
					}else{
						pullDownView.notifyDidLoadMore(true);
					}
				}
			}
		});
	}
	//刷新订单列表
	public void refreshOrd(){
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(!"emp".equals(msg.obj.toString())){
					notdata.setVisibility(View.GONE);
					refs=1;
					orderLists = (ArrayList<UserOrder>) msg.obj;
					threadAdapter.notifyDataSetChanged();
				}else{
					notdata.setVisibility(View.VISIBLE);
					Common.DisplayToast(context,"通信失败,请检查网络!",Toast.LENGTH_LONG);
				}
				pullDownView.notifyDidRefresh(true);
				if(pagecount<=refs){//说明当前没有更多元素了,说明也刚初始化完成
					pullDownView.notifyDidLoadMore(true);
				}else{
					pullDownView.notifyDidLoadMore(false);
				}
			}
		});
	}
	/**
	 * 加载更多
	 */
	private void getNewString(final Handler handler) {
		// next is read on the UI thread before the thread starts, so the page number sent back is
		// the one actually requested, even if refs changes meanwhile.
		final int next=refs+1;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Fixed two-second pause before each load-more request.
					Thread.sleep(2000);
					// refs counts the pages loaded so far. The next page is asked for, and refs is
					// raised on the UI thread only when that page arrives, so a failed request
					// asks for the same page next time.
					int threadcount=Integer.parseInt(orderLists.get(0).getCount());
					int pagenum=Integer.parseInt(orderLists.get(0).getNumber());
					int fy=threadcount/pagenum+(threadcount%pagenum>0?1:0);//全部页数
					pagecount=fy;
					// When next is past the last page, no request is made and the same "emp"
					// marker as a failure is sent.
					if(fy>=next){
						sp=myActivity.getSharedPreferences("loginInfo", 0);
						String uid=sp.getString("uid", "");
						initList =JsonProcessHelper.jsonProcess_getorder("get_user_order", next+"", uid,state);
						if(initList != null){
							handler.obtainMessage(0,next,0,initList).sendToTarget();
						}else{
							handler.obtainMessage(0,"emp").sendToTarget();
						}
					}else{
						handler.obtainMessage(0,"emp").sendToTarget();
					}
				} catch (Exception e) {
					// Clears the thread's interrupt flag, which a sleep that was cut short would
					// leave set.
					Thread.interrupted();
					e.printStackTrace();
					handler.obtainMessage(0,"emp").sendToTarget();
				}
			}

		}).start();
	}
	/***
	 * 初始化数据
	 * @param handler
	 */
	private void initArrays(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					sp=myActivity.getSharedPreferences("loginInfo", 0);
					String uid=sp.getString("uid", "");
					initList =JsonProcessHelper.jsonProcess_getorder("get_user_order", page, uid,state);
					if(initList != null){
						handler.obtainMessage(0,initList).sendToTarget();
					}else{
						handler.obtainMessage(0,"emp").sendToTarget();
					}
				} catch (Exception e) { 
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Binds each orderLists row to a recycled item view and wires its buttons. Listeners are set
	 * again on every call because each one captures that call's position.
	 */
	public class ThreadAdapter extends BaseAdapter{
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		private float DownX=0,UpX=0;
		@Override
		public int getCount() {
			return orderLists==null?0:orderLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the order, so callers must look rows up in
			// orderLists.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;  
			// Views are looked up once per inflated item and kept in a ViewHolder tag for reuse.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fragment_orderlist_item, null);
				holder.zoneimg=(ImageView) convertView.findViewById(R.id.zoneimg);
				holder.ordernum=(TextView) convertView.findViewById(R.id.ordernum);
				holder.orderdate=(TextView)convertView.findViewById(R.id.orderdate);
				holder.goodsnum=(TextView) convertView.findViewById(R.id.goodsnum);
				holder.zonename=(TextView) convertView.findViewById(R.id.zonename);
				holder.price=(TextView) convertView.findViewById(R.id.price);
				holder.orderstate=(TextView) convertView.findViewById(R.id.orderstate);
				holder.topaylay=(RelativeLayout) convertView.findViewById(R.id.topaylay);
				holder.topay=(Button) convertView.findViewById(R.id.topay);
				holder.tocancle=(Button) convertView.findViewById(R.id.tocancle);
				holder.order_pingj=(Button) convertView.findViewById(R.id.order_pingj);
				holder.order_del=(Button) convertView.findViewById(R.id.order_del);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Guards against a position left over from before the list shrank.
			if(orderLists.size()>position){
				//加载图片
				if(mImageLoader!=null){
					mImageLoader.DisplayImage(orderLists.get(position).getOrder_image(), holder.zoneimg, true);
				}
				holder.ordernum.setText("订单号："+orderLists.get(position).getOrder_id());
				holder.orderdate.setText(orderLists.get(position).getAdd_time());
				String ordertype=orderLists.get(position).getOrdertype();
				// Group orders ("2") show their group text with the part between the first "[" and
				// "]" coloured. Example: in "a[3]b" the span covers index 2 to 3, the "3".
				if(ordertype!=null&&ordertype.equals("2")){//根据不同的order_type.显示不同的数量
					String showvalue=orderLists.get(position).getTuaninfo();
					ForegroundColorSpan redSpan = new ForegroundColorSpan(res.getColor(R.color.pintmoney));
				    SpannableStringBuilder builder = new SpannableStringBuilder(showvalue);
				    int startind=showvalue.indexOf("[")+1;
				    int endind=showvalue.indexOf("]");
				    builder.setSpan(redSpan, startind, endind, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    holder.goodsnum.setText(builder);
				}else{
					holder.goodsnum.setText("总计"+orderLists.get(position).getFood_num()+"件商品");
				}
				holder.zonename.setText("店铺："+orderLists.get(position).getShopname());
				holder.price.setText("总价:￥"+orderLists.get(position).getFood_amount());
				String state=orderLists.get(position).getStatus();
				// Status "0" is unpaid. Cash-on-delivery (paytype "0") shows a label, and other
				// pay types show the pay and cancel buttons.
				if(state!=null&&state.equals("0")){//未支付,显示
					String paytype=orderLists.get(position).getPaytype();
					if(paytype!=null&&paytype.equals("0")){//货到付款
						holder.topaylay.setVisibility(View.GONE);
						holder.orderstate.setVisibility(View.VISIBLE);
						holder.orderstate.setTextColor(res.getColor(R.color.order_fkok));
						holder.orderstate.setText("未付款/货到付款");
					}else{
						holder.topaylay.setVisibility(View.VISIBLE);
						holder.orderstate.setVisibility(View.GONE);
					}
					holder.order_pingj.setVisibility(View.GONE);
				}else 
					if(state!=null){
						holder.topaylay.setVisibility(View.GONE);
						holder.orderstate.setVisibility(View.VISIBLE);
						String paytypezh=orderLists.get(position).getPaytype_name();
						// Shortens this one pay-type name before it is appended to the status
						// text.
						if(paytypezh!=null&&paytypezh.equals("手机支付宝")){
							paytypezh="支付宝";
						}
						if(state.equals("1")){//配送中
							holder.order_pingj.setVisibility(View.GONE);
							holder.orderstate.setTextColor(res.getColor(R.color.order_fkok));
							holder.orderstate.setText("配送中/"+paytypezh);
						}else if(state.equals("2")){
							holder.order_pingj.setVisibility(View.GONE);
							holder.orderstate.setTextColor(res.getColor(R.color.order_fkok));
							holder.orderstate.setText(orderLists.get(position).getStatus_name()+"/"+paytypezh);
						}else if(state.equals("3")){
							holder.order_pingj.setVisibility(View.GONE);
							holder.orderstate.setTextColor(res.getColor(R.color.order_fkok));
							holder.orderstate.setText(orderLists.get(position).getStatus_name()+"/"+paytypezh);
						}else if(state.equals("4")){
							// Status "4" shows the rating button only when score_set is "1".
							String score_set=orderLists.get(position).getScore_set();//展示评价按钮(1显示  0不显示)
							if(score_set!=null&&score_set.equals("1")){//显示评论
								holder.order_pingj.setVisibility(View.VISIBLE);
								holder.order_pingj.setOnClickListener(new OnClickListener(){
									@Override
									public void onClick(View arg0) {
										// The row is checked again at click time, because the list
										// may have changed since the listener was bound.
										if(orderLists.get(position).getStatus().equals("4")&&orderLists.get(position).getScore_set().equals("1")){																				
											pingjid=position;
											isPingjok=false;
											Intent intent = new Intent(myActivity, OrderComment_.class); 
					    					intent.putExtra("orderid", orderLists.get(position).getOrder_id()); 
					    					startActivityForResult(intent,0);
										}
									}
								});
							}else{
								holder.order_pingj.setVisibility(View.GONE);
							}
							holder.orderstate.setTextColor(res.getColor(R.color.order_done));
							holder.orderstate.setText(orderLists.get(position).getStatus_name()+"/"+paytypezh);
						}else if(state.equals("5")){//已取消
							holder.order_pingj.setVisibility(View.GONE);
							holder.orderstate.setTextColor(res.getColor(R.color.order_zonename));
							holder.orderstate.setText(orderLists.get(position).getStatus_name());
						}else if(state.equals("6")){
							holder.order_pingj.setVisibility(View.GONE);
							holder.orderstate.setTextColor(res.getColor(R.color.order_zonename));
							holder.orderstate.setText(orderLists.get(position).getStatus_name());
						}
				}
				// Concatenation turns even a null into the text "null", so only the value "1"
				// shows the delete button.
				String show_del=orderLists.get(position).getShow_del()+"";
				if(show_del!=null&&show_del.equals("1")){
					holder.order_del.setVisibility(View.VISIBLE);
				}else{
					holder.order_del.setVisibility(View.GONE);
				}
			}
			// 去付款按钮,跳转到付款页面
			holder.topay.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					/*paytype=1,paytype=3  走支付宝支付流程,paytype=2  先验证订单是否可以支付。
					拼团订单只有在团状态为0时才可以支付
					*/
					final String paytype=orderLists.get(position).getPaytype();
					if(paytype!=null){
						// These are saved before branching so that later result handling and
						// onResume know which order was chosen.
						uppostion=position;
						fkorderid=orderLists.get(position).getOrder_id();
						boolean iscanpay=true;
						String tuanstatus=orderLists.get(position).getTuanstatus();
						String ordertype2=orderLists.get(position).getOrdertype();						
						// Group orders are payable only while their group status is "0"; any other
						// value, or none, shows that the group has ended.
						if(ordertype2!=null&&ordertype2.equals("2")){//是拼团订单
							if(tuanstatus==null||!tuanstatus.equals("0")){//状态不是可以支付的状态
								iscanpay=false;
							}	
						}
						
						if(iscanpay){//订单是可以支付的状态
							tuanid=orderLists.get(position).getTuan_id();//获取tuanid
							// Pay types "1" and "3" open PayDemoActivity with the order id as body
							// and the amount as price.
							if(paytype.equals("1")||paytype.equals("3")){
								Intent intent = new Intent(myActivity, PayDemoActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("subject", "示例商店");
								bundle.putString("body", orderLists.get(position).getOrder_id());
								bundle.putString("price", orderLists.get(position).getFood_amount());
								intent.putExtras(bundle);
								startActivity(intent);
							}else if(paytype.equals("2")){
								String orderid=orderLists.get(position).getOrder_id();
								String foodmoney=orderLists.get(position).getFood_amount();
								UpOrderAsyncTask upasyn=new UpOrderAsyncTask();
								upasyn.execute(new String[] { "checkpay",orderid,foodmoney});
							}
						}else{
							Common.DisplayToast(context, "该团已结束!",Toast.LENGTH_LONG);
						}
					}
				}
			});
			// 取消按钮事件监听
			holder.tocancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Cancelling needs a confirmation. The loading dialog opened here is closed by
					// mHandler when code 0 or 1 arrives.
					new AlertDialog.Builder(myActivity)
					.setMessage("您确认要取消吗?")
					.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg,int sumthing) {
							//先弹出框再进行取消操作，异步的方式取消，并向服务器同步取消情况,传入订单号
							String orderid=orderLists.get(position).getOrder_id();
							uppostion=position;
							dialog = Common.getTipDialog(myActivity,R.layout.loading,0,0);
							UpOrderAsyncTask upasyn=new UpOrderAsyncTask();
							upasyn.execute(new String[] { "cancleorder",orderid});
						}
					}).setNegativeButton("取消", null).show();					
				}
			});
			// 删除按钮事件监听
			holder.order_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting also needs a confirmation; the result arrives as code 24, or 0 on
					// failure, and both close the loading dialog.
					new AlertDialog.Builder(myActivity)
					.setMessage("您确认要删除订单吗?")
					.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg,int sumthing) {
							//先弹出框再进行删除操作，异步的方式删除，并向服务器同步删除情况,传入订单号
							String orderid=orderLists.get(position).getOrder_id();
							delpostion=position;
							dialog = Common.getTipDialog(myActivity,R.layout.loading,0,0);
							UpOrderAsyncTask upasyn=new UpOrderAsyncTask();
							upasyn.execute(new String[] { "delorder",orderid});
						}
					}).setNegativeButton("取消", null).show();		
				}
			});
			// Tapping a row opens group details only for a group order whose group status is "0"
			// and whose order status is set and not "0". A group order in status "0" does nothing,
			// and every other order opens MyOrderActivity.
			convertView.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					//如果是团订单，点击跳转到团详情，否则跳转到订单详情
					String tuanstatust=orderLists.get(position).getTuanstatus();
					String ordertype2t=orderLists.get(position).getOrdertype();
					
					if(tuanstatust==null){tuanstatust="";}
					if(ordertype2t==null){ordertype2t="";}
					if(ordertype2t.equals("2")&&tuanstatust.equals("0")){
						String statee=orderLists.get(position).getStatus();
						if(statee!=null&&!statee.equals("")&&!statee.equals("0")){//可以点击的状态
							Intent intent = new Intent(context, MyTuanXqActivity_.class);
							intent.putExtra("tuanid",orderLists.get(position).getTuan_id() ); 
							intent.putExtra("ptstatus",tuanstatust ); 
							intent.putExtra("orderid",orderLists.get(position).getOrder_id() );
							startActivity(intent);
						}
						
					}else{
						Intent ordtab=new Intent(context,MyOrderActivity.class);
						ordtab.putExtra("orderid", orderLists.get(position).getOrder_id());//订单id
						ordtab.putExtra("status", orderLists.get(position).getStatus());//订单状态
						ordtab.putExtra("score_set", orderLists.get(position).getScore_set());//评价
						startActivity(ordtab);
					}

				}
			});
			
			return convertView;
		}

	}
	/**
	 * Caches an item's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {//保存
		private ImageView zoneimg;
		private TextView ordernum;//订单号
		private TextView orderdate;//订单日期
		private TextView goodsnum;//总计几件商品
		private TextView zonename;//店铺名称
		private TextView price;//总价
		private TextView orderstate;//订单状态
		private RelativeLayout topaylay;//待付款显示两个布局去付款/取消
		private Button topay;//去付款
		private Button tocancle;//取消订单
		private Button order_pingj;//评价
		private Button order_del;//删除
	}
	/**
     * 图片加载第一次显示监听器
     */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
	}
	/**
	 * Runs one order action off the UI thread. params[0] names the action, params[1] is the order
	 * id, and for "checkpay" params[2] is the amount. The returned code picks which mHandler
	 * message onPostExecute sends.
	 */
	public class UpOrderAsyncTask extends AsyncTask<String, String, String>{
		private PhpJsonBean addresult;//取消
		private PhpJsonBean delresult;//删除
		private UserOrder orderdata;//未支付的订单
		@Override
		protected String  doInBackground(String... params) {
			
			String res = "";
			if (params[0].equals("cancleorder")){
				sp=myActivity.getSharedPreferences("loginInfo", 0);
				String uid=sp.getString("uid", "");
				// Cancelling is done by setting the order's status to "5", the same value mHandler
				// writes into the row.
				addresult =JsonProcessHelper.jsonProcess_updateorder("update_user_order_status",uid,params[1],"5");
				if (addresult != null) {
					res="ok";
				} else {
					res = "error";
				}
			}else if (params[0].equals("delorder")){
				sp=myActivity.getSharedPreferences("loginInfo", 0);
				String uid=sp.getString("uid", "");
				delresult =JsonProcessHelper.jsonProcess_delorder("del_user_order",uid,params[1]);
				if (delresult != null) {
					res="delok";
				} else {
					res = "error";
				}
			}else if(params[0].equals("checkpay")){//检验订单是否可以支付
				// Unlike cancel and delete, the pay check sends no uid.
				orderdata=JsonProcessHelper.JsonProcess_checkorder("check_pay_order",params[1],params[2]);
				if (orderdata != null) {
					res="canpayok";
				} else {
					res = "error";
				}
			}
			// An unknown action returns "", which onPostExecute does not match, so no message is
			// sent.
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A non-null reply counts as "ok" here; whether the server agreed is judged later by
			// mHandler from the bean's status.
			if (result.equals("ok")) {
				Message msg = Message.obtain();
				msg.what = 1;	
				msg.obj = addresult;//取消成功
				mHandler.sendMessage(msg);
			}else if(result.equals("delok")){
				Message msg = Message.obtain();
				msg.what = 24;	//删除成功
				msg.obj = delresult;
				mHandler.sendMessage(msg);
			}else if(result.equals("error")){
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}else if(result.equals("payok")){
				Message msg = Message.obtain();
				msg.what = 6;
				msg.obj = addresult;
				mHandler.sendMessage(msg);
			}else if(result.equals("canpayok")){
				Message msg = Message.obtain();
				msg.what = 8;
				msg.obj = orderdata;
				mHandler.sendMessage(msg);
			}
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mImageLoader!=null){
			mImageLoader.clearCache();
		}
	}
	/**
     * 当页面从不可见变成可见时调用该方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // 判断是否完成支付,然后进行订单状态更新,无论成功失败均需要配置该状态
        if(OrderStateFragment.isPay){
        	refreshOrd();
        	OrderStateFragment.isPay=false;
        	fkorderid="";
        	if(tuanid!=null&&!tuanid.equals("")){//支付完成重新获取拼团详情View页面
        		Intent intent = new Intent(myActivity, PinTuanlookActivity_.class);
    			intent.putExtra("tuanid", tuanid);
    			intent.putExtra("istuanpay", "2");
    			startActivity(intent);
        	}
        }else{//如果不是支付Alert进来的，也需要更新一次
        	refreshOrd();//在Resume时获取订单列表
        }
    }
	/**
	 * 隐藏对话框
	 */
	void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
