package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (not served here): hands out the sign-in platforms, one of each for the
 * whole process, so that a sign-in lasts until removeAccount. Starting and stopping do nothing.
 */
public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	static {
		platforms.put(QQ.NAME, new QQ());
		platforms.put(Wechat.NAME, new Wechat());
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return platforms.get(name);
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
