/*
 * Post-login screen that reads the user id and secret key from its starting intent, then offers
 * back and bind-phone actions through listeners that receive this activity.
 */
package com.vellano.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.mobile.xiutu.R;

/**
 * 登陆成功之后的页面
 * 
 */
public class LoginSuccessActivity extends Activity{
	long userId;
	String secretKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_success);
		Intent intent = getIntent();
		// -1 marks a missing uid extra; a missing secretkey extra leaves the field null.
		userId = intent.getLongExtra("uid", -1);
		secretKey = intent.getStringExtra("secretkey");
		findViewById(R.id.top_pannel_back).setOnClickListener(new BindPhoneBackListener(this));
		findViewById(R.id.bind_phone_number).setOnClickListener(new BindPhoneListener(this));
	}
}
