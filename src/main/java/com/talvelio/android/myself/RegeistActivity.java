/*
 * Registration screen built on LoginRegeActivity. initViews underlines the register and
 * find-password links. loginClick checks the form, then starts the inherited LoginRegAsyncTask in
 * "regeist" mode with the name, password and phone/email. The two third-party buttons set
 * fromRegelogin before calling the inherited login methods.
 */
package com.talvelio.android.myself;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.common.Common;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.regeist)
public class RegeistActivity extends LoginRegeActivity {
	@ViewById
    ImageView top_back;
	@ViewById
	TextView title_name;
	@ViewById
	Button login_btn,login_qq,login_wx;
	@ViewById
	EditText log_username,log_passwd,log_phone;
	@ViewById
	TextView regeistid,findpwd;
	
	@AfterViews
	void initViews(){
		title_name.setText("欢迎加入人人大家庭");
		regeistid.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线   
		regeistid.getPaint().setAntiAlias(true);//抗锯齿
		findpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线   
		findpwd.getPaint().setAntiAlias(true);//抗锯齿   
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Click(2131165213)
	void backClick(){
		 finish();
	}
	
	@Click(2131165352)
	void toLogin(){
		Intent intent=new Intent(this,LoginActivity_.class);
		startActivity(intent);
	}
	
	@Click(2131165351)
	void loginClick(){
		String uname=log_username.getText().toString();
		String upwd=log_passwd.getText().toString();
		String uphone=log_phone.getText().toString();
		// Checks run in order and report only the first problem: an empty name or password, then
		// an empty contact, then a contact that is neither a mobile number nor an email.
		if("".equals(upwd)||"".equals(uname)){
			Common.createExitDialog(this,"人人便利", "请输入用户名和密码!"); 
		}else if("".equals(uphone)){
			Common.createExitDialog(this,"人人便利", "请输入手机号/邮箱!"); 
		}else if(!Common.isMobileNO(uphone)&&!Common.isEmail(uphone)){
			Common.createExitDialog(this,"人人便利", "请输入正确的手机号/邮箱!"); 
		}else{
			// The loading dialog is stored in the inherited dialog field before the task starts.
			dialog=Common.getTipDialog(this, R.layout.loading,0,0);
			new LoginRegAsyncTask().execute("regeist",uname,upwd,uphone);
		}
	}
	
	@Click(2131165354)
	void loginQq(){
		// Sets the inherited fromRegelogin flag before starting the shared third-party login;
		// loginWx does the same.
		fromRegelogin=true;
		login_Qq();
	}
	
	@Click(2131165355)
	void loginWx(){
		fromRegelogin=true;
		login_Wx();
	}
	
}
