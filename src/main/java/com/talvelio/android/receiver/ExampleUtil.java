package com.talvelio.android.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * Checks used with the push service: alias validity, empty text and the connection state.
 */
public class ExampleUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Chinese characters, letters, digits and _!@#$&*+=.| only, as the push service accepts. */
	public static boolean isValidTagAndAlias(String s) {
		return s != null && Pattern.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$", s);
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
