/*
 * Shows a dialog with three buttons and routes their clicks by view id. onCreate inflates the
 * layout and registers this dialog as the listener of all three buttons. The first two buttons
 * call doGoChoose_1 and doGoChoose_2, which are empty in this class, so those buttons do nothing
 * unless a subclass overrides the methods. The third button dismisses the dialog.
 */
package com.talvelio.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.talvelio.android.R;

/**
 * 三个选项的对话框，第三个按钮关闭对话框
 *
 */
public class MyDialog extends Dialog implements android.view.View.OnClickListener{

	private LayoutInflater factory;

	private Button choose_1;
	private Button choose_2;
	private Button choose_3;
	
	public MyDialog(Context context, int theme) {
		super(context, theme);
		factory = LayoutInflater.from(context);
	}
	
	public MyDialog(Context context) {
		super(context);
		factory = LayoutInflater.from(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(factory.inflate(R.layout.my_choose_dialog, null));
        choose_1=(Button)findViewById(R.id.choose_1);
        choose_2=(Button)findViewById(R.id.choose_2);
        choose_3=(Button)findViewById(R.id.choose_3);
        choose_1.setOnClickListener(this);
        choose_2.setOnClickListener(this);
        choose_3.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		int ViewId = v.getId();
		
		// Clicks from the first two buttons leave the dialog open, because their hooks never call
		// dismiss.
		if(ViewId == R.id.choose_1){
			doGoChoose_1();
		}else if(ViewId == R.id.choose_2){
			doGoChoose_2();
		}else if(ViewId == R.id.choose_3){
			this.dismiss();
		}
		
	}

	/**
	 * Empty here; a subclass must close the dialog itself if that is needed.
	 */
	public void doGoChoose_2() {
		
	}

	public void doGoChoose_1() {
		
	}

}
