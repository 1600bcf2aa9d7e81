package com.talvelio.android.order;

/**
 * Small helpers for the map screens.
 */
public class AMapUtil {
	/** True for null or text made only of spaces. */
	public static boolean IsEmptyOrNullString(String s) {
		return s == null || s.trim().length() == 0;
	}
}
