/*
 * Static help page. AndroidAnnotations builds it from the myhelp layout, it sets the title once
 * views are bound, and it closes when the back icon is tapped.
 */
package com.talvelio.android.myself;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

// 帮助中心
@EActivity(R.layout.myhelp)
public class MyhelpActivity  extends BaseActivity {
	
	@ViewById
	TextView title_name;	
	@ViewById
	ImageView top_back;
		
	@AfterViews
	void initViews() {
		title_name.setText("帮助中心");
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Click(R.id.top_back)
	void backClick() {
		finish();
	}	
}
