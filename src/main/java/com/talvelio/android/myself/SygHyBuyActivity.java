/*
 * Drives a "buy for me" order form: the user names the goods (typed, or toggled from a grid of
 * categories passed in the intent), picks a purchase place and a delivery address, sets a tip and
 * optionally a voucher, then submits. Network calls run in MyAsyncTask, whose onPostExecute turns
 * each outcome into a numbered Message for mHandler, which updates the views on the main thread.
 * The delivery fee is requested only once both places have coordinates, which are kept in view
 * tags. Every change to fee, tip or voucher is folded into the payable total by jismytotalfe. A
 * saved order opens the payment screen and closes this one.
 */
package com.talvelio.android.myself;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.SygBuyaddr;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.start.sygou.SygUserBonusActivity;
import com.talvelio.android.view.MyGridView;
import com.talvelio.android.view.SygPeisfDialog;
import com.talvelio.android.view.SygSetXiaofDialog;
import com.talvelio.frame.SygJsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 帮我买
 */
@EActivity(R.layout.syg_hybuy)
public class SygHyBuyActivity extends BaseActivity {
	@ViewById
	ImageView top_back;
	@ViewById
	TextView title_name;

	@ViewById
	TextView gbuyaddr;// 购买地址
	@ViewById
	TextView sendaddr;
	@ViewById
	EditText buysp;

	@ViewById
	MyGridView type_gridview;
	
	
	//收货地址显示
	@ViewById
	TextView sedshaddr;

	// 改变地址
	@ViewById
	LinearLayout sendaddlay;/*存在才需要显示*/
	// 增加地址
	@ViewById
	LinearLayout sendaddrlayt;/*存在才需要显示*/

	@ViewById
	TextView sendshname;// 收货人

	// 小费
	@ViewById
	TextView xiaofeivar;
	@ViewById
	TextView xiaofei;
	@ViewById
	SeekBar seekxfid;

	// 派送费
	@ViewById
	TextView peisf;

	// 价格预期
	@ViewById
	EditText yuqprice;
	// 备注
	@ViewById
	EditText beizhu;
	// 协议选中问题
	@ViewById
	ImageView agreenxy;
	@ViewById
	TextView xyname;

	// 付款金额
	@ViewById
	TextView fkprice;

	// 提交订单
	@ViewById
	Button ordbut;

	// 红包代金券
	@ViewById
	TextView hongbao;

	// 优惠红包显示
	@ViewById
	TextView youhprice;
	//配送费用最终计算价格
	@ViewById
	TextView psfzj;
	//配送费用说明
	@ViewById
	TextView peisfmsg;
	
	
	private Resources res;
	private SharedPreferences sp;
	private DecimalFormat decimalFormat;// 格式化Decimal
	/**
	 * Starts true, so the agreement is ticked by default; submitOrd refuses to send while it is
	 * false.
	 */
	private boolean isAgreen = true;
	
	
	/**
	 * Tip ceiling in yuan. The seek bar maps its 0–100 progress onto it with the integer step
	 * 100/maxXiaof, here 2, so a ceiling that does not divide 100 would make the bar's top end
	 * differ from this value.
	 */
	private int maxXiaof=50;//最大小费
	private int setXiaof=0;
	/**
	 * Delivery fee in yuan, from Const.SYGSHIPFEE or the server; while it is zero or below,
	 * submitOrd sends nothing.
	 */
	private float shipfee=0;
	private String mytotalfee="";

    private String distance="";//距离
    
    //红包相关
    private String hbitemid="";
    /**
     * Voucher amount subtracted from the total; hbitemid is the voucher id sent with the order,
     * empty when none was chosen.
     */
    private float hbongf=0;
	
	/**
	 * Item id of the default delivery address from the server list; while empty, submitOrd asks
	 * the user to choose an address.
	 */
	private String toid = "";

	/**
	 * Selected grid names, each followed by a comma, e.g. "A,BC,"; mirrored into buysp on every
	 * grid tap.
	 */
	private StringBuffer wuptypes;
	private ArrayList<String> wuptypelist;

	
	
	/**
	 * Sent with the order as the order type; replaced by the "sygtype" intent extra when the
	 * intent carries a bundle.
	 */
	private String sygtype="buy";//标记类型
	/**
	 * Raised only by setGoumAddr, so onResume applies Const.gbuytip only on return from the
	 * purchase-place picker.
	 */
	private boolean isSelbuy=false;
	
	/** 用于存放收货地址* */
	private ArrayList<UserAddress> initList;
	private Handler mHandler;

	@SuppressLint("NewApi")
	@AfterViews
	void initView() {
		title_name.setText("帮你买");
		wuptypes=new StringBuffer();
		// decimalFormat and res used by jismytotalfe and the click handlers are already set,
		// because onCreate runs before the views are bound and this method is called.
		distance=Const.SYG_DefaultDis;
		
		// A preset fee is used only when positive; a later server result in mHandler case 7
		// replaces it.
		if(Const.SYGSHIPFEE>0){
			try {
				shipfee=Const.SYGSHIPFEE;
			} catch (Exception e) {
			}
			peisf.setText(shipfee+"元");
			jismytotalfe();
		}
		
		// With no extras the exception is swallowed, so sygtype stays "buy", wuptypelist stays
		// null and the grid below is hidden.
		try {
			Bundle bundle=getIntent().getExtras();
			sygtype=bundle.getString("sygtype");
			 wuptypelist = getIntent().getStringArrayListExtra("wuptypes");
		} catch (Exception e) {
		}
		
		if(wuptypelist!=null&&wuptypelist.size()>0){
			type_gridview.setVisibility(View.VISIBLE);
			getGridArea(wuptypelist);
		}else{
			type_gridview.setVisibility(View.GONE);
		}
		
		
		try {
			String wupname=getIntent().getStringExtra("wupname");
			if(wupname!=null&&!wupname.equals("")){
				buysp.setText(wupname);
			}
		} catch (Exception e) {
		}
		

		// All three callbacks recompute the tip the same way, with integer division: progress 37
		// gives 37/2 = 18, shown as "18元", then refreshes the total.
		seekxfid.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				setXiaof=progress/(100/maxXiaof);
				xiaofeivar.setText(setXiaof + "元");
				jismytotalfe();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				setXiaof=progress/(100/maxXiaof);
				xiaofeivar.setText(setXiaof + "元");
				jismytotalfe();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int progressch = seekBar.getProgress();
				setXiaof=progressch/(100/maxXiaof);
				xiaofeivar.setText(setXiaof + "元");
				jismytotalfe();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = getResources();
		// Two fixed decimals for every displayed total, e.g. 9.5 becomes "9.50".
		decimalFormat = new DecimalFormat("0.00");
		// The address result reaches mHandler through onPostExecute, which runs on the main thread
		// only after onCreate returns, so mHandler assigned below is in place by then.
		new MyAsyncTask().execute("getuseraddr");

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Fee result; if the data does not parse, the previous shipfee stays but the label
				// and total are still refreshed.
				case 7:
					// 处理配送费结果
					PhpJsonBean result = (PhpJsonBean) msg.obj;
					if (result.getStatus().equals("200")) {
						try {
							shipfee=Float.parseFloat(result.getData());
							distance=result.getDistance();
						} catch (Exception e) {
						}
						peisf.setText(shipfee+"元");
						jismytotalfe();
					} else {
						Common.DisplayToast(SygHyBuyActivity.this,
								result.getMessage(), 1);
					}
						break;
				// Only the first address with is_default "1" is shown; with none, the views keep
				// their previous state. Its latitude goes into sedshaddr's tag and its longitude
				// into sendshname's tag.
				case 14:
					// 处理地址是否显示链接list
					initList = (ArrayList<UserAddress>) msg.obj;
					int size = initList.size();
					String isdef = "0";
					String lng = "";
					String lat = "";
					UserAddress addata;

					for (int i = 0; i < size; i++) {
						addata = initList.get(i);
						isdef = addata.getIs_default();

						if (isdef != null && isdef.equals("1")) {
							sendaddr.setVisibility(View.GONE);
							sendaddlay.setVisibility(View.VISIBLE);
							sedshaddr.setText(addata.getAddress());
							sendshname.setText(addata.getUname() + " "
									+ addata.getPhone());
							
							toid=addata.getItem_id();
							
							lat = addata.getLat();
							lng = addata.getLng();
							
							sedshaddr.setTag(lat);
							sendshname.setTag(lng);
							
							
							// Purchase-place coordinates live in the tags of gbuyaddr (latitude)
							// and peisf (longitude); concatenating an unset tag yields the text
							// "null", hence the string comparisons.
							String buyaddrlat=""+gbuyaddr.getTag();
							String buyaddrlng=""+peisf.getTag();
							
							if(buyaddrlat!=null&&!buyaddrlat.equals("null")){
								if(buyaddrlng!=null&&!buyaddrlng.equals("null")){
									if(!lat.equals("")&&!lng.equals("")){
										// Arguments are purchase latitude, purchase longitude,
										// delivery latitude, delivery longitude, the order
										// MyAsyncTask forwards to the fee request.
										new MyAsyncTask().execute("getshipfee",buyaddrlat,buyaddrlng,lat,lng);
									}
								}
							}
							
							break;
						}
					}
					break;
				// Only a non-empty main_id opens payment; a 200 status without it just closes the
				// progress dialog.
				case 21:
					closeProgressDialog();
					PhpJsonBean result2 = (PhpJsonBean) msg.obj;
					if (result2.getStatus().equals("200")) {
						String mainid = result2.getMain_id();
						if(mainid!=null&&!mainid.equals("")){
						Intent intent=new Intent(SygHyBuyActivity.this,SygPaySubActivity_.class);
						intent.putExtra("orderid", mainid);
						intent.putExtra("mainq", result2.getMainq());
						intent.putExtra("wupname", buysp.getText().toString());
						startActivity(intent);
						finish();
						}
					} else {
						Common.DisplayToast(SygHyBuyActivity.this,
								result2.getMessage(), 1);
					}
					break;
				case 22:
					closeProgressDialog();
					Common.DisplayToast(SygHyBuyActivity.this,
							"通信失败,请检查网络!", 1);
					break;
				}
			}
		};
	}

	//计算费用
	private void jismytotalfe(){
		//输入排送费和小费
		if(setXiaof>0){
			psfzj.setText("配送费 + 小费");
		}else{
			psfzj.setText("配送费");
		}
		
		// Total is fee plus tip minus voucher, e.g. 8.5 + 3 − 2 = 9.5 shown as "￥9.50"; a voucher
		// above the rest gives a negative figure such as "-3.00".
		mytotalfee=decimalFormat.format(shipfee+setXiaof-hbongf);
		fkprice.setText("￥"+mytotalfee);
		
	}
	
	
	
	public void getGridArea(ArrayList areaLists) {
		// Wraps each name under the key "itemtext", which the adapter binds to R.id.wuptype.
		final ArrayList<HashMap<String, String>> areamaps = ItemList(areaLists);

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, areamaps,
				R.layout.syg_typemsg_griditem, new String[] { "itemtext" },
				new int[] { R.id.wuptype });
		type_gridview.setAdapter(simpleAdapter);
		type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int count = parent.getChildCount();
				for (int i = 0; i < count; i++) {
					if (i == position) {
						int start = 0;
						String selname = areamaps.get(position).get(
								"itemtext");
						// A child's tag "1" marks it selected; an unset tag reads as "null" and
						// counts as unselected.
						if((""+parent.getChildAt(i).getTag()).equals("1")){
							try {
								 // The leading comma lets the first entry match too; for wuptypes
								 // "A,BC," and "BC" the search in ",A,BC," returns 2, which is
								 // where "BC" starts in the unprefixed buffer, so delete(2, 5)
								 // removes "BC,".
								 start=(","+wuptypes).indexOf(","+selname+",");
								wuptypes.delete(start, start+(selname.length()+1));
							} catch (Exception e) {
							}
							parent.getChildAt(i).setBackgroundDrawable(
									res.getDrawable(R.drawable.syg_byradius));
							parent.getChildAt(i).setTag("0");
						}else{
							wuptypes.append(selname+",");
							parent.getChildAt(i).setBackgroundDrawable(
									res.getDrawable(R.drawable.syg_byradiusel));
							parent.getChildAt(i).setTag("1");
						}
					}
				}
				// Replaces whatever was typed in buysp with the selected list.
				buysp.setText(wuptypes);
			}
		});
	}

	public ArrayList<HashMap<String, String>> ItemList(ArrayList<String> lists) {
		ArrayList<HashMap<String, String>> headmenuList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hmap;
		int size = lists.size();
		for (int i = 0; i < size; i++) {
			hmap = new HashMap<String, String>();
			hmap.put("itemtext", lists.get(i));
			headmenuList.add(hmap);
		}

		return headmenuList;
	}
	
	/** 返回事件* */
	@Click(R.id.top_back)
	void backClick() {
		finish();
	}

	/** 设置小费* */
	@Click(R.id.xiaofei)
	 void setXiaofmore() {
		// The dialog opens showing the current tip.
		SygSetXiaofDialog MyDialog = new SygSetXiaofDialog(this,setXiaof+"") {
			@Override
			public void doConfirmUp() {
				int xiaof=0;
				String upvalue=uprice.getText().toString();
				upvalue=upvalue.trim();
				// Empty input, a value rejected by Common.isZMoney, or a value above maxXiaof each
				// show a toast and keep the dialog open; a value Integer.parseInt cannot read is
				// ignored silently.
				if(upvalue!=null&&!upvalue.equals("")){
					if(!Common.isZMoney(upvalue)){
						Common.DisplayToast(SygHyBuyActivity.this,"请输入正确格式的金额!",1);
					}else{
						try {
							xiaof=Integer.parseInt(upvalue);
							if(xiaof>maxXiaof){
								Common.DisplayToast(SygHyBuyActivity.this,
										"请输入1-"+maxXiaof+"间的数字!", 1);
							}else{
								setXiaof=xiaof;
								// Tip 10 gives progress 20; setProgress also fires
								// onProgressChanged, which derives 20/2 = 10 again.
								seekxfid.setProgress(setXiaof*(100/maxXiaof));
								xiaofeivar.setText(setXiaof + "元");
								dismiss();
								jismytotalfe();
							}
						} catch (Exception e) {
						}
					}
				}else{
					Common.DisplayToast(SygHyBuyActivity.this,"请输入金额!",1);
				}
					
			}
		};
		MyDialog.show();
	}
	
	
	/**获取红包代金券**/
	@Click(R.id.hongbao)
	void getHongbao(){
		Intent intent=new Intent(this,SygUserBonusActivity.class);
		// Passed as a float extra.
		intent.putExtra("shipfee", shipfee);
		startActivityForResult(intent,2);
	}

	/**  配送费用说明 **/
	@Click(R.id.peisfmsg)
	void peisfInfo(){
		// Distance is Const.SYG_DefaultDis until a fee result supplies one.
		SygPeisfDialog MyDialog = new SygPeisfDialog(this,shipfee+"",distance);
		MyDialog.show();
	}
	
	
	/**  是否同意协议**/
	@Click(R.id.agreenxy)
	void isAgreenxy(){
		if(isAgreen){
			agreenxy.setBackgroundDrawable(res.getDrawable(R.drawable.syg_noagreen));
			isAgreen=false;
		}else{
			agreenxy.setBackgroundDrawable(res.getDrawable(R.drawable.syg_agreen));
			isAgreen=true;
		}
	}
	
	/**  协议名称**/
	@Click(R.id.xyname)
	void setXyClick(){
		Intent intent=new Intent(this,XyrrBrowserActivity.class);
		intent.putExtra("wapUrl", "http://www.buyhelper.example/Public/help/xieyi_buy.html");
		startActivity(intent);
	}
	
	
	/** 设置收货地址事件* */
	@Click(R.id.sendaddrlayt)
	void setShouhAddr() {
		Intent intent = new Intent(this, SygUserAddrActivity_.class);
		intent.putExtra("fromtype", "2");
		startActivityForResult(intent, 0);
	}

	/** 设置购买地址事件* */
	@Click(R.id.gbuyaddr)
	void setGoumAddr() {
		// Clearing the shared Const.gbuytip means onResume sees a value only if the picker sets a
		// new one.
		isSelbuy=true;
		Const.gbuytip=null;
		Intent intent = new Intent(this, SygBuyAddrActivity.class);
		startActivity(intent);
	}

	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// After a new place is applied, a fee request goes out only when the delivery address tags
		// already hold coordinates, mirroring case 14 in mHandler.
		if (Const.gbuytip != null) {
			if(isSelbuy){
			gbuyaddr.setText(Const.gbuytip.getName());
			
			String lat=Const.gbuytip.getPoint().getLatitude()+"";
			String lng=Const.gbuytip.getPoint().getLongitude()+"";
			
			gbuyaddr.setTag(lat);
			peisf.setTag(lng);
			
			isSelbuy=false;
			String sedshaddr_lat=""+sedshaddr.getTag();
			String sendshname_lng=""+sendshname.getTag();
			if(sedshaddr_lat!=null&&!sedshaddr_lat.equals("null")){
				if(sendshname_lng!=null&&!sendshname_lng.equals("null")){
					if(!lat.equals("")&&!lng.equals("")){
						new MyAsyncTask().execute("getshipfee",lat,lng,sedshaddr_lat,sendshname_lng);
					}
				}
			}
			}
		}
	}

	/**
	 * 接收收货地址(requestCode=0)和红包(requestCode=2)的选择结果
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on; a cancelled pick leaves address and voucher as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
			// Reloads the address list instead of reading the returned data, so the server's
			// current default address decides what is shown.
			new MyAsyncTask().execute("getuseraddr");
			}else if(requestCode==2){//选择红包
				hbitemid=data.getExtras().getString("itemid");
				String moeny=data.getExtras().getString("typemoney");
				try {
					// A missing or unreadable amount keeps the previous hbongf.
					hbongf=Float.parseFloat(moeny);
				} catch (Exception e) {
				}
				if(hbongf>0){
					hongbao.setText("-"+moeny+"元");
					hongbao.setTextColor(res.getColor(R.color.syg_tjorder));
					jismytotalfe();
					youhprice.setVisibility(View.VISIBLE);
					youhprice.setText("| 已优惠 ￥"+moeny);
				}else{
					hongbao.setText("无可用代金券");
					hongbao.setTextColor(res.getColor(R.color.order_zonename));
					jismytotalfe();
					youhprice.setVisibility(View.GONE);
				}
			}
		}
	}

	
	/** 提交订单* */
	@Click(R.id.ordbut)
	void submitOrd() {
		String wupvar=buysp.getText().toString();
		if(wupvar.length()<=0){
			Common.DisplayToast(this,
					"请输入商品名称", 1);
		}else{
			// Checks run in order: goods name, delivery address, agreement, then a positive fee;
			// the first failure shows its toast and stops.
			if(sedshaddr.getText().length()<=0||toid.equals("")){
				Common.DisplayToast(this,
						"请选择收货地址", 1);
			}else{
				if(!isAgreen){
					Common.DisplayToast(this,
							"请先同意并接受《帮你买用户协议》", 1);
				}else{
					// With no positive fee the tap has no visible effect: no toast and no request.
					if(shipfee<=0){
						
					}else{
						showProgressDialog("正在提交数据...");
						String ordermark=beizhu.getText().toString();;//备注信息
						String spjge=yuqprice.getText().toString();//商品价格
						String wutit=buysp.getText().toString();
						// Passed as params[1] remark, params[2] expected price, params[3] goods
						// title.
						new MyAsyncTask().execute("saveorder",ordermark,spjge,wutit);
					}
				}
			}
		}
	}

	/**
	 * Each instance runs one request chosen by params[0] and holds its result in a field until
	 * onPostExecute hands it to mHandler.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {
		private ArrayList<UserAddress> lists;
		private PhpJsonBean resultphp;
		private PhpJsonBean myorder;
		@Override
		protected String doInBackground(String... params) {
			String res = "";
			if (params[0].equals("getuseraddr")) {
				sp = getSharedPreferences("loginInfo", 0);
				String uid = sp.getString("uid", "");
				lists = SygJsonProcessHelper.jsonProcess_getuserAddr(
						"get_user_addr", uid, "1");

				if (lists != null) {
					// A null list from the helper is treated as failure.
					res = "getaddrok";
				} else {
					res = "getaddrerror";
				}
			}
			// 获取配送费
			else if (params[0].equals("getshipfee")) {
				resultphp = SygJsonProcessHelper
						.jsonProcess_getshipfee("get_ship_fee",
								params[1], params[2], params[3],params[4]);
				if(resultphp!=null){
					res="getfeeok";
				}else{
					res="getfeerr";
				}
			}else if(params[0].equals("saveorder")){
				SygBuyaddr buyaddr=new SygBuyaddr();
				// Without a chosen purchase place the order carries an empty SygBuyaddr.
				if (Const.gbuytip != null) {
					buyaddr.setAddress(Const.gbuytip.getName());
					buyaddr.setRoad(Const.gbuytip.getAddress());
					String lat=Const.gbuytip.getPoint().getLatitude()+"";
					String lng=Const.gbuytip.getPoint().getLongitude()+"";
					buyaddr.setLat(lat);
					buyaddr.setLng(lng);
				}
				sp = getSharedPreferences("loginInfo", 0);
				String uid = sp.getString("uid", "");
				// The goods title, expected price and remark go in the 7th, 9th and 11th
				// positions, with the tip, order type, address id and voucher id taken from the
				// activity fields.
				myorder=SygJsonProcessHelper.jsonProcess_getsaveorder("save_order_ince",uid,
						"",toid,setXiaof+"",sygtype,params[3],"",params[2],"",params[1],hbitemid,buyaddr);
				if(myorder!=null){
					res="orderok";
				}else{
					res="ordererr";
				}
				
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Each success code carries its result object: 14 for addresses, 7 for the fee, 21 for
			// the saved order; order failure sends 22 without one.
			if (result.equals("getaddrok")) {
				Message msg = Message.obtain();
				msg.obj = lists;
				msg.what = 14;
				mHandler.sendMessage(msg);
			} else if (result.equals("getaddrerror")) {
				Message msg = Message.obtain();
				msg.what = 15;
				mHandler.sendMessage(msg);
			}else if(result.equals("getfeeok")){
				Message msg = Message.obtain();
				msg.obj = resultphp;
				msg.what = 7;
				mHandler.sendMessage(msg);
			}else if(result.equals("getfeerr")){
				Message msg = Message.obtain();
				msg.what = 15;
				mHandler.sendMessage(msg);
			}else if(result.equals("orderok")){
				Message msg = Message.obtain();
				msg.obj = myorder;
				msg.what = 21;
				mHandler.sendMessage(msg);
			}else if(result.equals("ordererr")){
				Message msg = Message.obtain();
				msg.what = 22;
				mHandler.sendMessage(msg);
			}
		}

	}

}
