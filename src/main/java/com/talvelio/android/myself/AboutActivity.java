/*
 * Shows the about screen's title and a line built from the app name and the installed versionName,
 * and closes on the back button.
 */
package com.talvelio.android.myself;

import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

// 关于我们: the app's name and installed version
@EActivity(R.layout.about)
public class AboutActivity extends BaseActivity {

	@ViewById
	TextView title_name;
	@ViewById
	ImageView top_back;
	@ViewById
	TextView versionname;

	@AfterViews
	void initViews() {
		title_name.setText("关于我们");
		try {
			versionname.setText(getString(R.string.app_name) + " V"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the line falls back to the app name with no version.
			versionname.setText(R.string.app_name);
		}
	}

	@Click(R.id.top_back)
	void backClick() {
		finish();
	}
}
