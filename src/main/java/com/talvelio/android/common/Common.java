/*
 * Static helpers that keep no state, each acting only on its arguments and the given context. The
 * dialog helpers build and show in one call, and getTipDialog returns its dialog so the caller can
 * dismiss it later. The input checks answer with a boolean.
 */
package com.talvelio.android.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Helpers the screens share: toasts, dialogs, the network check, unit conversion and input checks.
 */
public class Common {

	public static void DisplayToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static boolean isNetworkConnected(Context context) {
		// A null context and the absence of an active network both read as offline.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/** A message dialog with one button that closes it. */
	public static void createExitDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/** Shows the layout as a waiting dialog; a width or height of 0 keeps the layout's own. */
	public static Dialog getTipDialog(Context context, int layout, int width, int height) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// Both sizes must be positive to apply; 300 by 0 keeps the layout's size.
		if (width > 0 && height > 0) {
			dialog.getWindow().setLayout(width, height);
		}
		// Back cannot close this dialog, so only the caller's dismiss ends it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5, cast to
		// 5.
		return (int) (dp * scale + 0.5f);
	}

	/** A positive amount with at most two decimals. */
	public static boolean isZMoney(String str) {
		// The pattern still admits "0" and "0.00", which the parse check then rejects; "0.5"
		// passes, while "01" and "1.234" fail the pattern.
		return Pattern.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$", str)
				&& Double.parseDouble(str) > 0;
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	public static boolean isEmail(String email) {
		return email != null
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	public static Bitmap getHttpBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting gives up after 6 s and each read after 4 s. Any exception ends in null,
			// and so does a body BitmapFactory cannot decode.
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(4000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
