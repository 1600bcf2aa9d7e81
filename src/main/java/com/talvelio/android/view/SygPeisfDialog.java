/*
 * Shows a dialog with no title bar that fills three text fields from the two strings given to the
 * first constructor, plus a description read from a shared constant. The views are looked up and
 * filled in onCreate, so the public TextView fields stay null until the dialog has been created.
 * Tapping the close image dismisses it.
 */
package com.talvelio.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.common.Const;

public class SygPeisfDialog extends Dialog implements android.view.View.OnClickListener {
	private LayoutInflater factory;
	public TextView peifstrt;
	public TextView peisdis;
	public TextView peismoney;
	private ImageView closed;
	private String peifq;
	private String peifjul;
	private TextView finedesc;
	/**
	 * Only stores the strings; they are written into the views later, in onCreate.
	 */
	public SygPeisfDialog(Context context, String peifq,String peifjul) {
		super(context);
		factory = LayoutInflater.from(context);
		this.peifq=peifq;
		this.peifjul=peifjul;
	}

	/**
	 * Applies the given theme but leaves both display strings unset.
	 */
	public SygPeisfDialog(Context context, int defId) {
		super(context, defId);
		factory = LayoutInflater.from(context);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Android requires this before setContentView and throws if it comes after.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(factory.inflate(R.layout.syg_peisfinfo, null));
		peifstrt = (TextView) findViewById(R.id.peifstrt);
		peisdis = (TextView) findViewById(R.id.peisdis);
		peismoney = (TextView) findViewById(R.id.peismoney);
		closed = (ImageView) findViewById(R.id.closed);
		finedesc=(TextView) findViewById(R.id.finedesc);
		// Any exception while setting the text is swallowed, so the dialog still opens and the
		// description and close button are still set up.
		try{
		peifstrt.setText(peifq);
		peisdis.setText(peifjul+" 公里");
		peismoney.setText(peifq+"元");
		}catch (Exception e) {
		}
		
		// The text is replaced only when the constant is non-empty; each "|" becomes a line break,
		// so "a|b" shows on two lines.
		if(Const.SYG_FINDESC!=null&&!Const.SYG_FINDESC.equals("")){
			finedesc.setText(Const.SYG_FINDESC.replace("|", "\n"));
		}
		closed.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The close image is the only view given this listener.
		if (i == R.id.closed) {
			dismiss();
		}

	}

}
