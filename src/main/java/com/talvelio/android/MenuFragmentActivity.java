/*
 * Main screen with four tabs switched by a radio group. The start tab's fragment is created once
 * and then hidden or shown, while the cart, order and "myself" fragments are removed and built
 * anew each time their tab is picked. onCreate starts an update check and a background version
 * fetch, whose result comes back to mHandler as message 23. It also registers a broadcast
 * receiver, which onDestroy unregisters. onResume picks a tab from Const.INTOSTART; exitApp, a
 * double back press and transferMsg from fragments are the other ways out of or into a tab.
 */
package com.talvelio.android;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.NewVersionData;
import com.talvelio.android.receiver.ExampleUtil;
import com.talvelio.android.view.IBtnCallListener;
import com.talvelio.android.view.ShowUpMsgDialog;
import com.talvelio.fragment.MyselfFragment;
import com.talvelio.fragment.OrderFragment;
import com.talvelio.fragment.ShoppingCartFragment;
import com.talvelio.fragment.StartFragments;
import com.talvelio.frame.JsonProcessHelper;

/**
 * 主框架，包括四个模块：
 * 1-开始下单模块。 2-购物车模块。 3-我的订单模块。 4-我的模块。
 */
public class MenuFragmentActivity extends FragmentActivity implements
		IBtnCallListener {
	public static boolean showAppOffers() {
		return true;
	}

	// 四个模块的Fragment。
	private StartFragments mStartFragment;
	private ShoppingCartFragment mShoppingCartFragment;
	private OrderFragment mOrderFragment;
	private MyselfFragment mMyselfFragment;
	private NewVersionData versdata;
	// 选择按键。
	private RadioGroup rg = null;
	private RadioButton rb_start;
	private RadioButton rb_shopping;
	private RadioButton rb_order;

	// fragment管理变量。
	FragmentManager fm = null;
	FragmentTransaction fragmentTransaction = null;
	/**
	 * Read from the launching intent; true only when the intent came from exitApp.
	 */
	private boolean exit = false;// exit
	public static final String EXTRA_EXIT = "extra_exit";

	/**
	 * 接收推送消息的广播接收器。
	 */
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.talvelio.android.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// 更新判断
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// 获取版本号
		new MyMainAsyncTask().execute("getversion");
		registerMessageReceiver();


		// Reads the same key as EXTRA_EXIT. When it is set, the activity finishes and the process
		// is killed; the calls above have already run by then.
		exit = getIntent().getBooleanExtra("extra_exit", false);
		if (exit) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		this.rg = (RadioGroup) findViewById(R.id.rg_select);
		this.rb_start = (RadioButton) findViewById(R.id.rb_start);
		this.rb_shopping = (RadioButton) findViewById(R.id.rb_shopping);
		this.rb_order = (RadioButton) findViewById(R.id.rb_order);
		this.fm = getSupportFragmentManager();
		this.fragmentTransaction = fm.beginTransaction();
		// After a restore, the manager already holds the fragments under these tags. Pointing the
		// fields at them lets removeFragments hide or remove the restored copies, and the start
		// tab shows its existing fragment instead of adding a second one.
		if (savedInstanceState != null) {
			mStartFragment = (StartFragments) fm.findFragmentByTag("start");
			mShoppingCartFragment = (ShoppingCartFragment) fm.findFragmentByTag("cart");
			mOrderFragment = (OrderFragment) fm.findFragmentByTag("order");
			mMyselfFragment = (MyselfFragment) fm.findFragmentByTag("myself");
		}

		// Opens the start tab before the listener is attached, so this first selection comes only
		// from this call.
		setChioceItem(0);
		this.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_start: {
					setChioceItem(0);
				}
					break;
				case R.id.rb_shopping: {
					setChioceItem(1);
				}
					break;
				case R.id.rb_order: {
					setChioceItem(2);
				}
					break;
				case R.id.rb_myself: {
					setChioceItem(3);
				}
					break;
				}
			}
		});
		// Assigned after the version task was started above. This is in time because onPostExecute
		// runs on the main thread only after onCreate returns. Only message 23 is acted on: it
		// stores the fetched data and compares versions.
		mHandler = new Handler() {
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 23:

					versdata = (NewVersionData) msg.obj;
					if (versdata != null) {
						checkVersion(MenuFragmentActivity.this,
								versdata.getVersion());
					}
					break;
				}
			}
		};
	}

	/**
	 * Compares the installed versionCode with the fetched string read as an integer. For example,
	 * installed 12 with "13" shows the update dialog, while "12" or "11" does nothing. A null or
	 * empty string skips the check, and a non-numeric one throws NumberFormatException, which the
	 * catch swallows.
	 */
	private boolean checkVersion(Context context, String versionstr) {
		boolean isnewversion = false;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			if (packInfo != null) {
				int version = packInfo.versionCode;
				if (versionstr != null && !versionstr.equals("")) {
					int upversion = Integer.parseInt(versionstr);
					if (version < upversion) {
						showDialog();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isnewversion;
	}

	/**
	 * Uses versdata stored by the message handler. On confirm, the download URL opens with
	 * ACTION_VIEW if it is non-empty, and the dialog is dismissed with or without a URL.
	 */
	private void showDialog() {
		if (versdata != null) {
			String versionnote = versdata.getNote();
			ShowUpMsgDialog MyupDialog = new ShowUpMsgDialog(this, "发现新版本",
					versionnote) {

				@Override
				public void doConfirmUp() {
					String filename = versdata.getDown_url();
					if (filename != null && !filename.equals("")) {
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri
								.parse(filename));
						startActivity(intent);
					}
					dismiss();
				}

			};
			MyupDialog.show();
		}
	}

	/**
	 * INTOSTART 1 picks the cart tab, 2 the start tab and 3 the order tab; other values keep the
	 * current tab. Checking a button fires the group listener, which calls setChioceItem. Checking
	 * a button that is already checked changes nothing.
	 */
	protected void onResume() {
		super.onResume();
		// 根据处理的逻辑进来。
		if (Const.INTOSTART == 1) {
			// 进入下单
			this.rb_shopping.setChecked(true);
		} else if (Const.INTOSTART == 2) {
			rb_start.setChecked(true);
		}else if(Const.INTOSTART == 3){
			rb_order.setChecked(true);
		}
	}

	/**
	 * 根据不同点击调用不同的方法
	 */
	public void setChioceItem(int index) {
		// Each call begins a new transaction, because a committed transaction cannot be reused.
		// The other three tabs' fragments are recreated on every visit, so their state is lost
		// between visits; the start fragment keeps its state because it is only hidden.
		fragmentTransaction = fm.beginTransaction();
		removeFragments(fragmentTransaction);
		switch (index) {
		case 0:
			if (mStartFragment == null) {
				mStartFragment = new StartFragments();
				fragmentTransaction.add(R.id.linearLayout2, mStartFragment, "start");
			} else {
				fragmentTransaction.show(mStartFragment);
			}
			break;
		case 1:
			mShoppingCartFragment = new ShoppingCartFragment();
			fragmentTransaction
					.add(R.id.linearLayout2, mShoppingCartFragment, "cart");

			break;
		case 2:
			mOrderFragment = new OrderFragment();
			fragmentTransaction.add(R.id.linearLayout2, mOrderFragment, "order");
			break;
		case 3:
			mMyselfFragment = new MyselfFragment();
			mMyselfFragment.isMyself = true;
			fragmentTransaction.add(R.id.linearLayout2, mMyselfFragment, "myself");
			break;

		default:
			break;
		}
		fragmentTransaction.commit();
	}

	/**
	 * Start is hidden and the rest are removed. The fields of removed fragments keep pointing at
	 * them until the next selection replaces them.
	 */
	private void removeFragments(FragmentTransaction fragmentTransaction) {
		if (mStartFragment != null) {
			fragmentTransaction.hide(mStartFragment);
		}
		if (mShoppingCartFragment != null) {
			fragmentTransaction.remove(mShoppingCartFragment);
		}
		if (mOrderFragment != null) {
			fragmentTransaction.remove(mOrderFragment);
		}
		if (mMyselfFragment != null) {
			fragmentTransaction.remove(mMyselfFragment);
		}
	}

	/**
	 * The EXTRA_EXIT flag is checked in onCreate, which ends the app when it is true.
	 */
	public static void exitApp(Context context) {
		Intent exitIntent = new Intent(context, MenuFragmentActivity.class);
		exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		exitIntent.putExtra(EXTRA_EXIT, true);
		context.startActivity(exitIntent);
	}

	private boolean isExit = false;

	/**
	 * Receives the delayed message posted by onKeyDown and clears the pending exit, so a second
	 * back press after 3000 ms starts over.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};

	/**
	 * The first back press shows a toast and arms exit for 3 s, and a second press within that
	 * time finishes the activity. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.isExit == false) {
				isExit = true; // 准备退出
				String msg = this.getBaseContext().getResources()
						.getString(R.string.again_exit);
				Toast.makeText(this, msg, 1000).show();
				handler.sendEmptyMessageDelayed(0, 3000);
			} else {
				this.finish();
				return false;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	private IBtnCallListener btnCallListener;

	/**
	 * Keeps the last attached fragment that implements IBtnCallListener. For any other fragment
	 * the cast fails, the exception is swallowed and the previous value stays.
	 */
	public void onAttachFragment(Fragment fragment) {
		try {
			btnCallListener = (IBtnCallListener) fragment;
		} catch (Exception e) {
		}

		super.onAttachFragment(fragment);
	}

	@Override
	public void transferMsg() {
		setChioceItem(0);
		rb_start.setChecked(true);
	}

	private Handler mHandler;

	// 后台获取最新版本信息。
	class MyMainAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Filled on the background thread and read in onPostExecute on the main thread.
		 */
		private NewVersionData data;

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			// Any other request string returns "", which onPostExecute ignores.
			if (params[0].equals("getversion")) {
				data = JsonProcessHelper.jsonProcess_getnewverion("version");
				if (data != null) {
					result = "getversionok";
				} else {
					result = "ping_me_error";
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// Posts what 23 with the data on success and what 8 on failure.
			if (mHandler != null) {
				if (result.equals("ping_me_error")) {
					Message msg = Message.obtain();
					msg.what = 8;
					mHandler.sendMessage(msg);
				} else if (result.equals("getversionok")) {
					Message msg = Message.obtain();
					msg.obj = data;
					msg.what = 23;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	// 注册信息，并接受信息，处理信息。
	public void registerMessageReceiver() {
		// Registers at the highest system priority for MESSAGE_RECEIVED_ACTION. onDestroy
		// unregisters it, so this must run once per onCreate to keep the two calls paired.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	// 接受到消息后做的操作，这里只是在接口处保留了以后处理的内容。
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds a "message : ..." line from the broadcast, and an "extras : ..." line only
			// when the extras are not empty.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

}
