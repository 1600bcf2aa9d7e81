/*
 * Lets fragments register a push alias. setAlias validates the id, then posts message 1001
 * carrying it to mHandler, which passes it to JPushInterface.setAliasAndTags with mAliasCallback.
 * When the service reports code 6002 and a network is available, the callback re-posts the same
 * message with a delay, forming a retry loop. onDestroy removes any pending 1001, so no retry
 * fires after the fragment is gone.
 */
package com.talvelio.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talvelio.android.R;
import com.talvelio.android.receiver.ExampleUtil;

import java.util.Set;

@SuppressLint("NewApi") 
public class MyBaseFragment extends Fragment {
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1001:
				// A delayed retry can arrive after the fragment is detached. Without an activity
				// there is no context to pass, so the message is dropped.
				if (getActivity() == null) {
					break;
				}
				JPushInterface.setAliasAndTags(getActivity()
						.getApplicationContext(), (String) msg.obj, null,
						mAliasCallback);
				break;	
			}
		}
	};
	public final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success:" + alias;
				break;
			case 6002:
				// timeout: retry after 60s if a network is available
				if (ExampleUtil.isConnected(getActivity()
						.getApplicationContext())) {
					// The message carries the alias the service echoed back, so the retry
					// registers the same value again.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(1001, alias),
							1000 * 60);
				} else {
					Log.v("sd","No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
			}
		}
	};

	public void setAlias(String uid) {
		// Invalid ids show a toast and never reach the handler.
		if (!ExampleUtil.isValidTagAndAlias(uid)) {
			Toast.makeText(getActivity(), R.string.error_tag_gs_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		mHandler.sendMessage(mHandler.obtainMessage(1001, uid));
	}

	@Override
	public void onDestroy() {
		mHandler.removeMessages(1001);
		super.onDestroy();
	}
}
