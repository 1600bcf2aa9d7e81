/*
 * Login screen built on LoginRegeActivity. It checks that both fields are filled, shows a loading
 * dialog and runs the inherited LoginRegAsyncTask with the "login" action, the user name and the
 * password. The two other buttons call login_Qq and login_Wx. Registration opens for a result, and
 * an OK result closes this screen as well.
 */
package com.talvelio.android.myself;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.login)
public class LoginActivity extends LoginRegeActivity {
	@ViewById
	ImageView top_back;
	@ViewById
	EditText log_username;
	@ViewById
	EditText log_passwd;
	@ViewById
	Button login_btn;
	@ViewById
	Button login_qq;
	@ViewById
	Button login_wx;
	@ViewById
	TextView regeistid;
	@ViewById
	TextView title_name;
	@ViewById
	TextView findpwd;

	@AfterViews
	void initViews() {
		title_name.setText("登录");
		// sp is an inherited field, bound here to the private "loginInfo" preferences before any
		// login runs.
		sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
		// setFlags replaces all of the paint's flags, so anti-aliasing has to be set again right
		// after the underline.
		regeistid.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		regeistid.getPaint().setAntiAlias(true);
		findpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findpwd.getPaint().setAntiAlias(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Click(R.id.top_back)
	void backClick() {
		finish();
	}

	@Click(R.id.regeistid)
	void toLogin() {
		Intent intent = new Intent(LoginActivity.this, RegeistActivity_.class);
		// Request code 0 is not checked later; any RESULT_OK closes this screen.
		startActivityForResult(intent, 0);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Click(R.id.login_btn)
	void loginClick() {
		String uid = log_username.getText().toString();
		String upwd = log_passwd.getText().toString();
		// If either field is empty, only a dialog appears and no request starts.
		if ("".equals(upwd) || "".equals(uid)) {
			Common.createExitDialog(LoginActivity.this, "示例商城", "请输入用户名和密码!");
		} else {
			// Assigned to the inherited dialog field before the task starts.
			dialog = Common
					.getTipDialog(LoginActivity.this, R.layout.loading, 0, 0);
			new LoginRegeActivity.LoginRegAsyncTask()
					.execute(new String[] { "login", uid, upwd });
		}
	}

	@Click(R.id.login_qq)
	void loginQq() {
		login_Qq();
	}

	@Click(R.id.login_wx)
	void loginWx() {
		login_Wx();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Resets Const.INTOSTART on every key press, not only back, and then falls through to the
		// default handling.
		Const.INTOSTART = 0;
		return super.onKeyDown(keyCode, event);
	}
}
