package com.talvelio.android.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talvelio.android.R;

/**
 * The new-version dialog: the version's note, with "update now" (doConfirmUp) and "later".
 */
public abstract class ShowUpMsgDialog extends ShowMsgDialog {

	public ShowUpMsgDialog(Context context, String title, String msg) {
		super(context, title, msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.dialog_confirm)).setText("立即更新");
		((TextView) findViewById(R.id.dialog_cancel)).setText("以后再说");
	}
}
