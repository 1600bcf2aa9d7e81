package com.talvelio.android.common;

/**
 * The window size that BaseActivity records when a screen is created.
 */
public class BaseControl {
	public static int windowsWidth;
	public static int windowsHight;
}
