/*
 * Feedback screen. sendMsg requires at least three characters, then shows a progress dialog and
 * starts feedbackAsyncTask, which sends the text with the stored uid. The task passes the reply to
 * mHandler. The handler closes the dialog and either reports a network failure or shows the
 * server's message.
 */
package com.talvelio.android.myself;

import android.content.Context;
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
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.frame.JsonProcessHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

// 意见反馈
@EActivity(R.layout.mymessage)
public class MsgActivity extends BaseActivity {

	@ViewById
	TextView title_name;
	@ViewById
	ImageView top_back;
	@ViewById
	EditText mymsg; //意见内容
	@ViewById
	Button sendbut;  //点击发送
	
	/**
	 * Created in onCreate; what 0 signals no reply, 1 carries a PhpJsonBean in obj.
	 */
	private Handler mHandler;

	@AfterViews
	void initViews() {
		title_name.setText("意见反馈");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 0:
					closeProgressDialog();
					Common.DisplayToast(MsgActivity.this, "通信失败,请检查网络!",
							2);
					break;

				case 1:
					
					closeProgressDialog();
					PhpJsonBean result = (PhpJsonBean) msg.obj;
					// Only a status of "1" clears the input; the server's message is shown in
					// every case.
					if(result.getStatus().equals("1")) {
						mymsg.setText("");;
					}
					Common.DisplayToast(MsgActivity.this, result.getMessage(),
							1);
					break;

				}

			}
		};
	}

	@Click(R.id.top_back)
	void backClick() {
		finish();
	}
    
	@Click(R.id.sendbut)
	void sendMsg() {
		String msginfo = mymsg.getText().toString();
		// Text of two characters or fewer opens a dialog instead of sending anything.
		if (msginfo != null && msginfo.length() >= 3) {
			showProgressDialog("处理中...");
			new feedbackAsyncTask().execute(msginfo);
		} else {
			Common.createExitDialog(this, "人人便利", "请输入三字以上的内容!");
		}
	}
	
	public class feedbackAsyncTask extends AsyncTask<String, String, String> {
		private PhpJsonBean addresult;

		@Override
		protected String doInBackground(String... params) {		
			SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			// The uid falls back to "" when none is stored, and the feedback is still sent with
			// it.
			String myuid = sp.getString("uid", "");
			String value = "";
			addresult = JsonProcessHelper.jsonProcess_feedback("feedback", myuid, params[0]);
			if (addresult != null)
				value = "ok";
			else
				value = "ping_me_error";
			return value;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any result other than "ok" or "ping_me_error" posts no message.
			if (result.equals("ok")) {
				Message message = Message.obtain();
				message.what = 1;
				message.obj = addresult;
				mHandler.sendMessage(message);
			} else if (result.equals("ping_me_error")) {
				Message message = Message.obtain();
				message.what = 0;
				mHandler.sendMessage(message);
			}
		}
	}
	
	
}
