package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's sign-in platform (QQ, WeChat; not served here). showUser signs in at
 * once, on the main thread, as the local identity read from system properties: sharesdk.user.id
 * (default local-user, also the WeChat unionid), sharesdk.user.name (default 本地用户) and
 * sharesdk.user.icon (default empty); then it reports ACTION_USER_INFOR to the listener.
 */
public class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isValid() {
		String id = db.getUserId();
		return id != null && id.length() > 0;
	}

	public void removeAccount() {
		db.values.clear();
	}

	public void showUser(String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String id = System.getProperty("sharesdk.user.id", "local-user");
				db.values.put("userID", id);
				db.values.put("unionid", id);
				db.values.put("nickname", System.getProperty("sharesdk.user.name", "本地用户"));
				db.values.put("icon", System.getProperty("sharesdk.user.icon", ""));
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
				}
			}
		});
	}
}
