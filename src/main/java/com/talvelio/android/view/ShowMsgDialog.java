package com.talvelio.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvelio.android.R;

/**
 * A title and a message with confirm and cancel buttons; cancel closes it, confirm calls
 * doConfirmUp, which closes it when the caller is done.
 */
public abstract class ShowMsgDialog extends Dialog implements View.OnClickListener {
	private final String title, msg;

	public ShowMsgDialog(Context context, String title, String msg) {
		super(context, R.style.MyDialogStyle);
		this.title = title;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_msg_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_msg)).setText(msg);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_confirm) {
			doConfirmUp();
		} else {
			dismiss();
		}
	}

	public abstract void doConfirmUp();
}
