package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (not served here): records nothing.
 */
public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
