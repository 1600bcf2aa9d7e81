package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (not served here): what a platform knows of its signed-in user, by key
 * (userID, nickname, icon, unionid); empty until sign-in.
 */
public class PlatformDb {
	final HashMap<String, String> values = new HashMap<String, String>();

	public String get(String key) {
		return values.get(key);
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getUserIcon() {
		return get("icon");
	}
}
