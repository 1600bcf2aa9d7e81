/*
 * Signs a user in through QQ or WeChat using ShareSDK, and handles the results of login,
 * third-party login and registration requests that run on a background task. login_Qq and login_Wx
 * reuse a platform ID that ShareSDK has already stored. Otherwise they ask the platform for user
 * info and continue in onComplete. Either way a LoginRegAsyncTask posts a code to mHandler on the
 * main thread. On a non-empty uid the handler saves the user to the "loginInfo" preferences, sets
 * the global UID and login flag, binds the push alias and finishes the activity.
 */
package com.talvelio.android.myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.Userdata;
import com.talvelio.fragment.MyselfFragment;
import com.talvelio.frame.JsonProcessHelper;

import java.util.HashMap;

public class LoginRegeActivity extends BaseActivity implements PlatformActionListener {

	/**
	 * Receives the task's outcome: what 0 for a request with no result, 1 for a login or
	 * third-party login result, 7 for a registration result.
	 */
	private Handler mHandler;
	private Userdata userdata;
	/**
	 * Read only in the login case, where true makes a successful login set RESULT_OK before
	 * finishing; this class never sets it.
	 */
	protected boolean fromRegelogin = false;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	Dialog dialog;

	/**
	 * Set to "1" by login_Qq and "2" by login_Wx before any platform call, so onComplete knows
	 * whether to read the user ID or the unionid.
	 */
	private String loginly; // 登录来源

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		// All login state lives in this private file, which writeSp fills and MsgActivity reads
		// the uid from.
		sp = this.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				// No result object came back, so both dialogs are closed and only a network toast
				// is shown.
				case 0:
					closeProgressDialog();
					closeDialog();
					Common.DisplayToast(LoginRegeActivity.this, "通信失败,请检查网络!",
							2);
					break;

				case 1: // login

					closeProgressDialog();
					closeDialog();
					userdata = (Userdata) msg.obj;
					String uid = userdata.getUid();
					// A null or empty uid means the server sent no account, and the check below
					// then shows the server's failure text instead.
					if (uid != null && !uid.equals("")) {
						// 登录成功
						Common.DisplayToast(LoginRegeActivity.this, "登录成功",
								2);
						writeSp();
						if (fromRegelogin) {
							setResult(Activity.RESULT_OK, null);
						}
						finish();

					}

					if (uid == null || uid.equals("")) {
						Common.DisplayToast(LoginRegeActivity.this,
								userdata.getFail(), 2);
					}
					break;

				case 7: // regeist

					closeDialog();

					userdata = (Userdata) msg.obj;
					String reguid = userdata.getUid();
					if (reguid != null && !reguid.equals("")) {
						// 注册成功
						Common.DisplayToast(LoginRegeActivity.this, "注册成功",
								2);
						writeSp();
						// Unlike login, registration reports RESULT_OK whether or not
						// fromRegelogin is set.
						setResult(Activity.RESULT_OK, null);
						finish();
					}

					if (reguid == null || reguid.equals("")) {
						Common.DisplayToast(LoginRegeActivity.this,
								userdata.getFail(), 2);
					}

					break;

				}

			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	/**
	 * Copies the uid into Const.UID, marks MyselfFragment as logged in, and stores the uid, name
	 * and face URL while dropping any saved password. It then resumes push and binds the uid as
	 * the push alias. Both callers check that the uid is non-null and non-empty first, so the
	 * check below passes on those paths.
	 */
	private void writeSp() {
		Const.UID = userdata.getUid();

		MyselfFragment.inLogin = true;

		editor = sp.edit();
		editor.putString("uid", userdata.getUid());
		editor.putString("uname", userdata.getUname());
		editor.remove("passwd");
		editor.putString("faceurl", userdata.getOutsrc());
		editor.commit();

		JPushInterface.resumePush(getApplicationContext());
		String loguid = userdata.getUid();
		if (!loguid.equals("")) {
			setAlias(loguid);
			// The jpushid flag records that an alias was bound for this login.
			SharedPreferences.Editor jpushEditor = sp.edit();
			jpushEditor.putBoolean("jpushid", true);
			jpushEditor.commit();
		}

	}

	void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onCancel(Platform plat, int action) {

	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {

		// Only the user-info action started by showUser is handled; onCancel and onError do
		// nothing.
		if (action == Platform.ACTION_USER_INFOR) {
			closeProgressDialog();
			String otheruid;
			// QQ sends the platform user ID while WeChat sends the unionid, matching what login_Qq
			// and login_Wx read from stored data.
			if (loginly != null && loginly.equals("1")) {
				otheruid = plat.getDb().getUserId();
			} else {
				otheruid = plat.getDb().get("unionid");
			}
			// Argument order is action, user name, platform ID, avatar URL and source, as
			// doInBackground expects for "otherlogin".
			new LoginRegAsyncTask().execute("otherlogin",
					plat.getDb().getUserName(), otheruid,
					plat.getDb().getUserIcon(), loginly);
		}

	}

	@Override
	public void onError(Platform plat, int action, Throwable error) {

	}

	public void login_Qq() {

		showProgressDialog("加载中....");
		Platform wber = ShareSDK.getPlatform(this, QQ.NAME);
		// A non-empty stored ID means the account was already authorised, so the server request
		// starts at once.
		String otheruid = wber.getDb().getUserId();
		loginly = "1";
		if (otheruid != null && !otheruid.equals("")) {
			new LoginRegAsyncTask().execute("otherlogin",
					wber.getDb().getUserName(), otheruid,
					wber.getDb().getUserIcon(), loginly);
		} else {
			// Otherwise user info is fetched and the flow resumes in onComplete on this listener.
			wber.setPlatformActionListener(this);
			wber.showUser(null);
		}
	}

	public void login_Wx() {

		showProgressDialog("加载中....");
		Platform wber = ShareSDK.getPlatform(this, Wechat.NAME);
		String otheruid = wber.getDb().get("unionid"); // 获取微信 union ID
		loginly = "2";
		if (otheruid != null && !otheruid.equals("")) {
			new LoginRegAsyncTask().execute("otherlogin",
					wber.getDb().getUserName(), otheruid,
					wber.getDb().getUserIcon(), loginly);
		} else {
			wber.setPlatformActionListener(this);
			wber.showUser(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dismisses the loading dialog from login_Qq or login_Wx when the activity comes back to
		// the front.
		closeProgressDialog();
	}

	/**
	 * Runs one server request off the main thread, and params[0] picks which one. "login" uses two
	 * more values, "otherlogin" four and "regeist" three. A null reply becomes "ping_me_error". An
	 * unknown action returns "" and sends no message.
	 */
	public class LoginRegAsyncTask extends AsyncTask<String, String, String> {
		private Userdata user;

		@Override
		protected String doInBackground(String... params) {
			String value = "";
			if (params[0].equals("login")) {

				user = new Userdata();
				user = JsonProcessHelper.jsonProcess_user_login(
						"user_login", params[1], params[2]);
				if (user != null) {
					value = "login_ok";
				} else
					value = "ping_me_error";

			} else if (params[0].equals("otherlogin")) {

				user = new Userdata();
				user = JsonProcessHelper.jsonProcess_third_user(
						"the_third_reg", params[1], params[2], params[3],
						params[4]);
				if (user != null) {
					value = "login_ok";
				} else
					value = "ping_me_error";

			} else if (params[0].equals("regeist")) {

				user = new Userdata();
				user = JsonProcessHelper.jsonProcess_reg_user(
						"reg_user", params[1], params[2], params[3]);
				if (user != null) {
					value = "regeis_ok";
				} else
					value = "ping_me_error";
			}
			return value;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Maps login_ok to 1, ping_me_error to 0 and regeis_ok to 7, with the Userdata carried
			// in obj.
			if (result.equals("login_ok")) {
				Message message = Message.obtain();
				message.what = 1;
				message.obj = user;
				mHandler.sendMessage(message);
			} else if (result.equals("ping_me_error")) {
				Message message = Message.obtain();
				message.what = 0;
				mHandler.sendMessage(message);
			} else if (result.equals("regeis_ok")) {
				Message message = Message.obtain();
				message.what = 7;
				message.obj = user;
				mHandler.sendMessage(message);
			}
		}
	}

}
