/*
 * Drives the account screen. On view creation it reads the uid from the "loginInfo" preferences,
 * opens the login screen when the uid is empty, and routes taps on the menu rows through onClick.
 * Tapping the user name either starts login or, after confirmation, logs out: it clears the stored
 * uid, name and face URL, refreshes the header, detaches push and removes QQ and WeChat
 * authorization. onResume reloads the header only when isMyself or inLogin was raised.
 * getImgAsyncTask fetches the avatar and points off the main thread and delivers them to this
 * fragment's Handler as messages 1 and 2.
 */
package com.talvelio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.UserInfo;
import com.talvelio.android.integralshop.ShopStartActivity;
import com.talvelio.android.myself.AboutActivity_;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.myself.MsgActivity_;
import com.talvelio.android.myself.MyfriendActivity_;
import com.talvelio.android.myself.UserAddrActivity_;
import com.talvelio.android.myself.UserBonusActivity_;
import com.talvelio.android.myself.XyrrBrowserActivity;
import com.talvelio.android.start.activity.MyTuanActivity;
import com.talvelio.android.view.RoundImageDrawable;
import com.talvelio.frame.JsonProcessHelper;

public class MyselfFragment extends MyBaseFragment implements View.OnClickListener{
	/**
	 * Static flag that other code can raise so the next onResume refreshes the header. onResume
	 * clears it.
	 */
	public static boolean inLogin = false;
	private RelativeLayout addresslay, helplay, moneylay, aboutlay, msgfklay,
			syhezlay,integralshop,mytuanlay;
	private ImageView myuserid;
	private TextView myuser,mycount;
	private Activity myActiviy;
	SharedPreferences sp;;
	private String uid,uname,faceurl;
	/**
	 * Hides the inherited mHandler. Messages 1 and 2 posted in this class go to this handler,
	 * while setAlias in the base class still posts to the base handler.
	 */
	private Handler mHandler;
	/**
	 * Raised before leaving for login, logout or the points shop, so that returning triggers a
	 * header refresh in onResume.
	 */
	public boolean isMyself = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myself, null);
		myActiviy = getActivity();
		myuserid = (ImageView) view.findViewById(R.id.myuserid);
		myuser = (TextView) view.findViewById(R.id.myuser);
		mycount = (TextView) view.findViewById(R.id.mycount);
		addresslay = (RelativeLayout) view.findViewById(R.id.addresslay);
		helplay = (RelativeLayout) view.findViewById(R.id.helplay);
		moneylay = (RelativeLayout) view.findViewById(R.id.moneylay);
		aboutlay = (RelativeLayout) view.findViewById(R.id.aboutlay);
		msgfklay = (RelativeLayout) view.findViewById(R.id.msgfklay);
		syhezlay = (RelativeLayout) view.findViewById(R.id.syhezlay);
		integralshop = (RelativeLayout) view.findViewById(R.id.integralshop);
		mytuanlay = (RelativeLayout) view.findViewById(R.id.mytuanlay);
		// An empty or missing uid counts as logged out throughout this class.
		sp = myActiviy.getSharedPreferences("loginInfo", 0);
		uid = sp.getString("uid", "");
		if(uid == null || uid.equals("")){
			Intent intent = new Intent(getActivity(), LoginActivity_.class);
			Const.INTOSTART = 0;
			startActivity(intent);
		}
		addresslay.setOnClickListener(this);
		helplay.setOnClickListener(this);
		moneylay.setOnClickListener(this);
		aboutlay.setOnClickListener(this);
		msgfklay.setOnClickListener(this);
		syhezlay.setOnClickListener(this);
		integralshop.setOnClickListener(this);
		mytuanlay.setOnClickListener(this);
		myuser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Preferences are re-read on each tap because another screen may have changed the
				// uid since the view was built.
				sp = myActiviy.getSharedPreferences("loginInfo", 0);
				uid = sp.getString("uid", "");
				if(uid == null || uid.equals("")){
					isMyself = true;
					Intent intent = new Intent(getActivity(), LoginActivity_.class);
					startActivity(intent);
				}else {
					new AlertDialog.Builder(myActiviy).setMessage("您确认要注销吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isMyself = true;
							// Blanking the three keys keeps every empty-string check in this class
							// reporting logged out.
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("uid", "");
							editor.putString("uname", "");
							editor.putString("faceurl", "");
							editor.commit();
							Intent intent = new Intent(getActivity(),
									LoginActivity_.class);
							startActivity(intent);
							// Runs after the synchronous commit, so it sees the cleared uid and
							// shows the login label with an empty points line.
							setUsermess();
							removeJpushbm();
							removeAuthor();
						}
					}).setNegativeButton("取消", null).show();
				}
				
			}
		});
		// Created here, after every view it touches has been found. Message what 1 carries a
		// Bitmap for the round avatar, and what 2 carries a UserInfo for the level and points
		// line.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Bitmap bitmap = (Bitmap) msg.obj;
					if(bitmap != null){
						myuserid.setImageDrawable(new RoundImageDrawable(bitmap));
					}
					break;
				case 2:
					UserInfo userinfo = (UserInfo) msg.obj;
					if(userinfo != null){
						mycount.setText(userinfo.getLevel()+"  积分: "+userinfo.getCredit());
					}
				default:
					break;
				}
			}
		};
		return view;
	}
	private void removeJpushbm() {
		// Setting an empty alias unbinds this device from the account. After that, notifications
		// are cleared and the push service is stopped.
		JPushInterface.setAliasAndTags(myActiviy.getApplicationContext(),
				"", null, mAliasCallback);
		JPushInterface.clearAllNotifications(myActiviy.getApplicationContext());
		NotificationManager mNotificationManager = (NotificationManager) myActiviy
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
		JPushInterface.stopPush(myActiviy.getApplicationContext());
	}

	public void setUsermess(){
		sp = myActiviy.getSharedPreferences("loginInfo", 0);
		uid = sp.getString("uid", "");
		uname = sp.getString("uname", "");
		faceurl = sp.getString("faceurl", "");
		// Resets to the default avatar first. The downloaded face, if any, replaces it later
		// through message 1.
		myuserid.setImageResource(R.drawable.shopname);
		if(faceurl != null && !faceurl.equals("")){
			new getImgAsyncTask().execute("getimg",faceurl);
		}
		if(uid != null && !uid.equals("")){
			ForegroundColorSpan redSpan = new ForegroundColorSpan(myActiviy.getResources().getColor(R.color.order_fkok));  
			SpannableStringBuilder builder = new SpannableStringBuilder(uname+"  "+"注销");
			// Colors only the trailing label. For uname "Ann" the text is "Ann", two spaces and
			// two characters, length 7, so the span covers indices 5 to 7.
			builder.setSpan(redSpan, uname.length() + 2, builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    myuser.setText(builder);
		}else {
			myuser.setText("登录");
			mycount.setText("");
		}
	}

	
	public void removeAuthor(){
		// Each platform is deauthorized only if it reports a valid session, with
		// removeCookieOnAuthorize(true) set before its account is removed.
		ShareSDK.initSDK(myActiviy);
		Platform qzone = ShareSDK.getPlatform(myActiviy, QQ.NAME);
		if(qzone!=null&&qzone.isValid()){//如果授权了,则取消授权
			ShareSDK.removeCookieOnAuthorize(true);
			qzone.removeAccount();
		}
		
		Platform weix = ShareSDK.getPlatform(myActiviy, Wechat.NAME);
		if(weix!=null&&weix.isValid()){//如果授权了,则取消授权
			ShareSDK.removeCookieOnAuthorize(true);
			weix.removeAccount();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(myActiviy);
	}
	@Override
	public  void onResume() {
		super.onResume();
		
		// Refreshes only when a flag was raised, instead of on every resume. Both flags are then
		// cleared, so the next resume does nothing unless one is raised again.
		if(isMyself||inLogin){
			setUsermess();
			sp = myActiviy.getSharedPreferences("loginInfo", 0);
			uid = sp.getString("uid", "");
			if(uid != null && !uid.equals("")){
				// Points are fetched only when a uid is stored.
				new getImgAsyncTask().execute("getJif",uid);
			}
			isMyself = false;
			inLogin = false;
		}
		
	}
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.addresslay:
			// When isLogin returns false it has already opened the login screen, so this case just
			// skips navigation.
			if (isLogin()) {
				Intent intent = new Intent(myActiviy, UserAddrActivity_.class);
				startActivity(intent);
			}
			break;
		case R.id.helplay:
			// Opens the in-app browser on the help page with an empty title. This row needs no
			// login.
			Intent intent = new Intent(myActiviy, XyrrBrowserActivity.class);
			Bundle bundle = new Bundle();  
		    bundle.putString("wapUrl",  "http://www.shop.example/Mobile/re/user_help");
		    bundle.putString("wapTitle", "");
		    intent.putExtras(bundle); 
			startActivity(intent);
			break;
		case R.id.moneylay:
			Intent intent3 = new Intent(myActiviy, UserBonusActivity_.class);
			startActivity(intent3);
			break;
			
		case R.id.mytuanlay:
			if (isLogin()) {
				Intent intent8 = new Intent(myActiviy,MyTuanActivity.class);
				startActivity(intent8);
			}
			break;
		case R.id.integralshop:
			if (isLogin()) {
				// Raises the refresh flag so the header reloads when the user returns from the
				// shop.
				isMyself = true;
				Intent intent7 = new Intent(myActiviy,ShopStartActivity.class);
				startActivity(intent7);
			}
			
			break;
		case R.id.msgfklay:
			Intent intent4 = new Intent(myActiviy, MsgActivity_.class);
			startActivity(intent4);
			break;
		case R.id.syhezlay:
			Intent intent5 = new Intent(myActiviy, MyfriendActivity_.class);
			startActivity(intent5);
			break;
		case R.id.aboutlay:
			Intent intent2 = new Intent(myActiviy, AboutActivity_.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the uid fresh each call. As a side effect, it launches the login screen whenever it
	 * returns false.
	 */
	public boolean isLogin() {
		sp = myActiviy.getSharedPreferences("loginInfo", 0);
		uid = sp.getString("uid", "");
		boolean islogin;
		if (uid != null && !uid.equals("")) {
			islogin = true;
		} else {
			Intent intentl = new Intent(myActiviy, LoginActivity_.class);
			startActivity(intentl);
			islogin = false;
		}
		return islogin;
	}
	/**
	 * params[0] selects the job and params[1] is its argument: "getimg" downloads the image at a
	 * URL, and "getJif" loads the user info for a uid. Results stay in fields between
	 * doInBackground and onPostExecute.
	 */
	class getImgAsyncTask extends AsyncTask<String, String, String> {
		private Bitmap bitmap;
		private UserInfo userinfo;
		@Override
		protected String doInBackground(String... params) {
			// Stays empty when the download or lookup returns null or the mode is unknown, so
			// onPostExecute posts nothing.
			String res = "";
			if(params[0].equals("getimg")){
				bitmap = Common.getHttpBitmap(params[1]);
				if(bitmap!=null){
					res = "ok";
				}
			}else if(params[0].equals("getJif")) {
				userinfo = JsonProcessHelper.jsonProcess_getuserinfo(
						"get_user_info", params[1]);
				if(userinfo!=null){
					res = "user_ok";
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread. Forwarding with what 1 or 2 lets the
			// fragment's handler apply every view update.
			if(result.equals("ok")){
				Message msg = Message.obtain();
				msg.what=1;
				msg.obj=bitmap;
				mHandler.sendMessage(msg);
			}else if (result.equals("user_ok")) {
				Message msg = Message.obtain();
				msg.what=2;
				msg.obj=userinfo;
				mHandler.sendMessage(msg);
			}
		}
	}
	
}
