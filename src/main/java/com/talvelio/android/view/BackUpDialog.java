/*
 * Shows a title-less dialog with a shop's notice, name, sold-order count, opening hours and star
 * rating, and closes when its root layout is tapped. The five-string constructor only stores the
 * values. onCreate inflates the layout and binds the stored values to its views. With the
 * theme-only constructor the notice stays empty and the other texts stay null.
 */
package com.talvelio.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvelio.android.R;

public class BackUpDialog extends Dialog implements
		android.view.View.OnClickListener {

	private LayoutInflater factory;
	private LinearLayout parentid;

	private String gonggvalue="";

	private TextView gonggvar;
	
	private String name;
	private String shou;
	private String time;
	private String score;
	
	private TextView shopname;//商家名字
	private TextView shoudan;//售单
	private TextView yytime;//营业时间
	private RatingBar ratingBar1;
	
	public BackUpDialog(Context context, int theme) {
		super(context, theme);
		factory = LayoutInflater.from(context);
	}

	public BackUpDialog(Context context, String gonggvalue,String name,String shou,
			String time,String score) {
		super(context, R.style.MyDialogStyle);
		factory = LayoutInflater.from(context);
		this.gonggvalue = gonggvalue;
		this.name=name;
		this.shou=shou;
		this.time=time;
		this.score=score;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects a window feature that is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(factory.inflate(R.layout.dianp_showremark, null));

		parentid = (LinearLayout) findViewById(R.id.parentid);
		// The root layout is the only view given this listener, so a tap anywhere on it reaches
		// onClick and dismisses the dialog.
		parentid.setOnClickListener(this);

		gonggvar = (TextView) findViewById(R.id.gonggvar);
		gonggvar.setText("☆  " + gonggvalue);
		
		shopname=(TextView)findViewById(R.id.shopname);//商家名字
		shoudan=(TextView)findViewById(R.id.shoudan);//售单
		yytime=(TextView)findViewById(R.id.yytime);//营业时间
		ratingBar1=(RatingBar)findViewById(R.id.ratingBar1);
		
		shopname.setText(name);
		// String concatenation turns a null count into the text "null" followed by the suffix.
		shoudan.setText(shou+"单");
		yytime.setText(time);
		// Five stars is the default for a null, empty or unparsable score; "3.5" parses to 3.5 and
		// overrides it.
		float ff=5.0f;
		try {
			if(score!=null && !score.equals("")){
				ff=Float.parseFloat(score);
			}
		} catch (Exception e) {
			// unparsable score keeps the default rating
		}
		ratingBar1.setRating(ff);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
