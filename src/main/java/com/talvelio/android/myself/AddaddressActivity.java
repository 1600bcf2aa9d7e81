/*
 * Lets the user create or edit a delivery address and save it to the server. initViews reads user
 * and area values from the "loginInfo" SharedPreferences and, when the intent carries a
 * UserAddress, prefills the form and coordinates from it. Tapping the area text opens
 * AddaddressPoiActivity_; the place picked there comes back through the static Const.maptip, which
 * onResume copies into map_addr, map_number, lat and lng. Saving first validates the fields, then
 * getshopAsyncTask sends everything through JsonProcessHelper off the main thread and posts the
 * outcome to mHandler, which finishes with RESULT_OK when the status is "1".
 */
package com.talvelio.android.myself;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.UserAddress;
import com.talvelio.frame.JsonProcessHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.myaddress_add)
public class AddaddressActivity extends BaseActivity {
	@ViewById
	ImageView top_back;
	@ViewById
	EditText address;
	@ViewById
	EditText  name;
	@ViewById
	EditText  phone;
	@ViewById
	TextView title_name;
	@ViewById
	TextView areaaddress;
	@ViewById
	Button add_btn;

	private String areaname;
	private String zonename;
	private String areaid;
	private String zoneid;
	private String uid;
	private String addrvalue;
	private String namevar;
	private String phonevar;
	private String map_addr;
	private String map_number;

	private String lat;
	private String lng;
	private UserAddress myaddress;
	private SharedPreferences sp;
	/**
	 * Stays "0" unless an existing UserAddress is passed in, in which case its item id is sent
	 * with the save request.
	 */
	private String itemid = "0";
	private Handler mHandler;

	@AfterViews
	void initViews(){
		title_name.setText("管理地址");
		sp=getSharedPreferences("loginInfo", MODE_PRIVATE);
		uid=sp.getString("uid","");
		areaid=sp.getString("areaid","");
		areaname=sp.getString("areaname","");
		zoneid=sp.getString("zoneid","");
		zonename=sp.getString("zonename","");
		// Clears any place picked on an earlier visit, so the first onResume does not apply a
		// stale selection to this form.
		Const.maptip=null;
		myaddress=(UserAddress) getIntent().getSerializableExtra("myAddress");
		if(myaddress!=null ){
			itemid=myaddress.getItem_id();
			name.setText(myaddress.getUname());
			phone.setText(myaddress.getPhone());
			areaname=myaddress.getArea_name();
			zonename=myaddress.getZone_name();
			String gmapaddr=myaddress.getMap_addr();
			// The literal text "null" is treated like a missing value, so the field keeps its hint
			// instead of showing that word.
			if(gmapaddr!=null&&!gmapaddr.equals("")&&!gmapaddr.equals("null")){
				areaaddress.setText(gmapaddr);
			}
			String gmapnum=myaddress.getMap_number();
			if(gmapnum!=null&&!gmapnum.equals("")&&!gmapnum.equals("null")){
				address.setText(gmapnum);
			}
			lat=myaddress.getLat();
			lng=myaddress.getLng();
			map_addr=myaddress.getMap_addr();
			map_number=myaddress.getMap_location();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// what 0 shows a network failure toast; what 1 carries the PhpJsonBean reply, and the
		// server's message is shown whether or not status "1" closed the screen.
		mHandler=new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Common.DisplayToast(AddaddressActivity.this, "通信失败,请检查网络!", 1);
					break;
				case 1:
					PhpJsonBean result=(PhpJsonBean) msg.obj;
					if(result.getStatus().equals("1")){
					  setResult(RESULT_OK,null);
					  finish();
					}
					Common.DisplayToast(AddaddressActivity.this, result.getMessage(), 1);
					break;
				}
			};
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first display, where the field is null because initViews cleared it.
		// Coordinates are kept as strings by concatenation, for example 32.05 becomes "32.05".
		if(Const.maptip!=null){
		  map_addr=Const.maptip.getName();
		  map_number=Const.maptip.getAddress();
		  lat=Const.maptip.getPoint().getLatitude()+"";
		  lng=Const.maptip.getPoint().getLongitude()+"";
		  areaaddress.setText(map_addr);
		}
	}
	@Click(R.id.areaaddress)
	void getAmapAddr(){
	  	Intent Addr =new Intent(this,AddaddressPoiActivity_.class);
		// lat and lng may be null when no place is known yet; the picker then starts a location
		// lookup instead of searching around them.
		Addr.putExtra("lat", lat);
		Addr.putExtra("lng", lng);
	  	startActivity(Addr);
	}
	@Click(R.id.add_btn)
	void on_addAddres(){
		// The checks run in order and the first failing one shows its dialog and stops, so no
		// request is sent until all pass.
		addrvalue = address.getText().toString();
		namevar = name.getText().toString();
		phonevar = phone.getText().toString();
		if(addrvalue == null || addrvalue.equals("")){
			Common.createExitDialog(this,"示例商城",  "请输入收货地址!");
			return;
		}
		if(namevar == null || namevar.equals("")){
			Common.createExitDialog(this,"示例商城",  "请输入收货人!");
			return;
		}
		if(phonevar == null || phonevar.equals("")){
			Common.createExitDialog(this,"示例商城",  "请输入手机号码!");
			return;
		}
		// Common.isMobileNO decides the accepted phone format.
		if(!Common.isMobileNO(phonevar)){
            Common.createExitDialog(this,"示例商城",  "请输入正确的手机号码!");
			return;
		}
		// "add" is the only action doInBackground handles; any other string returns "" and
		// onPostExecute then sends no message.
		new getshopAsyncTask().execute("add");
	}
	@Click(R.id.top_back)
	void backClick(){
		finish();
	}

	class getshopAsyncTask extends AsyncTask<String, String, String> {

		private PhpJsonBean addresult;
		@Override
		protected String doInBackground(String... params) {
			String res = "";

			if(params[0].equals("add")){
				// Sends the text fields read in on_addAddres together with the map values from
				// initViews or onResume; these may still be null if no place was ever picked.
				addresult = JsonProcessHelper.jsonProcess_adduserAddrmap("add_user_addr_ince_map",uid,namevar,
						map_addr,addrvalue, phonevar, lat, lng,itemid,
						map_number);
				if(addresult != null)
					res = "ok";
				else
					res = "error";
			}

			return res;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null reply from JsonProcessHelper becomes "error" and is reported as a network
			// failure.
			if(result.equals("ok")){
				Message msg=Message.obtain();
				msg.what=1;
				msg.obj=addresult;
				mHandler.sendMessage(msg);
			}
			else if(result.equals("error")){
				Message msg=Message.obtain();
				msg.what=0;
				mHandler.sendMessage(msg);
			}
		}

	}
}
