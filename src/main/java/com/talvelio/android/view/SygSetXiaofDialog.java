package com.talvelio.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvelio.android.R;

/**
 * Asks for the errand tip, showing the current one; confirm calls doConfirmUp, which reads uprice
 * and closes the dialog once the value is good; cancel closes it.
 */
public abstract class SygSetXiaofDialog extends Dialog implements View.OnClickListener {
	/** The tip as typed. */
	public EditText uprice;
	private final String value;

	public SygSetXiaofDialog(Context context, String value) {
		super(context, R.style.MyDialogStyle);
		this.value = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syg_set_xiaof);
		uprice = (EditText) findViewById(R.id.uprice);
		uprice.setText(value);
		uprice.setSelection(uprice.length());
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
