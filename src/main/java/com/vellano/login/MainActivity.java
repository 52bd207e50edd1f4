/*
 * Entry login screen: it inflates the main layout and routes the phone-login, three third-party,
 * cancel and user-agreement taps to listeners that receive this activity. The login flows
 * themselves are inherited from BaseActivity.
 */
package com.vellano.login;

import android.os.Bundle;

import com.vellano.login.helper.AnalyticsReporter;
import com.dalneno.mobile.xiutu.R;

/**
 * 登录页面主页面,可以选择第三方登录,或者跳转到手机号登陆页面
 * 
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		findViewById(R.id.login_phone_number).setOnClickListener(new MainPhoneLoginListener(this));
		findViewById(R.id.login_weixin).setOnClickListener(new MainWeixinListener(this));
		findViewById(R.id.login_qq).setOnClickListener(new MainQqListener(this));
		findViewById(R.id.login_weibo).setOnClickListener(new MainWeiboListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelListener(this));
		findViewById(R.id.user_agreement).setOnClickListener(new UserAgreementListener(this));
		AnalyticsReporter.reportEvent(this, "", "");
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, whichever listener triggers it, drops the exit animation by passing 0 for
		// both transition resources.
		overridePendingTransition(0, 0);
	}

}
