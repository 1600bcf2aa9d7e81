/*
 * Shows a screen for an area with no coverage: the text from the "seladdno" extra goes into the
 * right-hand title view, which also closes the screen when tapped, and the centre title is hidden.
 */
package com.talvelio.android.start;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;

/**
 * desc:选择数据中无此城市<br>
 */

public class SelDistrictNoZone extends BaseActivity implements View.OnClickListener {
	private TextView title_name,title_right_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmentamap_start);
        title_name=(TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.GONE);
        title_right_text=(TextView) findViewById(R.id.title_right_text);
        title_right_text.setOnClickListener(this);
        // With no extra this is null, which the TextView shows as empty text.
        String nozonecm = getIntent().getStringExtra("seladdno");
        title_right_text.setText(nozonecm);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			finish();
			break;
		}
	}
   
}
