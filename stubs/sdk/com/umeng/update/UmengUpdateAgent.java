package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update check (not served here): finds no update. The app's own version
 * check (MenuFragmentActivity) is separate.
 */
public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
