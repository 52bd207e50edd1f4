/*
 * Phone-and-password login screen built on the shared third-party login base. onCreate inflates
 * the layout, keeps the two input fields, and wires back, register, forgot-password, submit and
 * the three third-party buttons to listeners that hold this activity. Submitting calls
 * loginWithPhone, which shows the inherited progress dialog and then runs a PhoneLoginTask through
 * TaskExecutor.
 */
package com.vellano.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vellano.login.helper.AnalyticsReporter;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.TaskExecutor;
import com.dalneno.mobile.xiutu.R;

/**
 * 使用手机号,密码登陆
 * 
 */
public class LoginActivity extends BaseActivity {
	EditText phoneInput;
	EditText passwordInput;

	@Override
	public void onBackPressed() {
		// Back does more than close this screen: it starts the launch intent from LoginUtils,
		// finishes this screen and slides the transition from left to right.
		Intent intent = LoginUtils.getLaunchIntent(this);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_login);
		phoneInput = (EditText)findViewById(R.id.input_phone_number);
		passwordInput = (EditText)findViewById(R.id.input_password);

		findViewById(R.id.top_pannel_back).setOnClickListener(new LoginBackListener(this));
		findViewById(R.id.top_pannel_register).setOnClickListener(new LoginRegisterListener(this));
		findViewById(R.id.forget_password).setOnClickListener(new ForgetPasswordListener(this));
		findViewById(R.id.submit_login).setOnClickListener(new LoginSubmitListener(this));

		findViewById(R.id.login_weixin).setOnClickListener(new LoginWeixinListener(this));
		findViewById(R.id.login_qq).setOnClickListener(new LoginQqListener(this));
		findViewById(R.id.lgoin_weibo).setOnClickListener(new LoginWeiboListener(this));
		// 小屏幕设置顶部边距为0
		if(LoginUtils.isSmallScreen(this)){
			// On small screens the gap above the divider image is removed by zeroing its top
			// margin; the cast holds only while the image's parent is a LinearLayout.
			LinearLayout.LayoutParams orParams = (LinearLayout.LayoutParams)findViewById(R.id.orImageView).getLayoutParams();
			orParams.topMargin = 0;
			findViewById(R.id.orImageView).setLayoutParams(orParams);
		}
		AnalyticsReporter.reportEvent(this, "", "");
	}

	/** 使用手机号和密码登陆 */
	void loginWithPhone(String phone, String password) {
		// This is the dialog created in BaseActivity.onCreate, so super.onCreate must already have
		// run; it is shown before the task is handed off.
		progressDialog.show();
		TaskExecutor.executeCached(new PhoneLoginTask(this, phone, password));
	}

}
