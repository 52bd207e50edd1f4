/*
 * Shows the change-password form and keeps references to the old and new password fields. Back and
 * submit taps go to separate listeners that receive this activity.
 */
package com.vellano.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.dalneno.mobile.xiutu.R;

/**
 * 修改密码页面
 *
 */
public class ChangePasswordActivity extends Activity{
	EditText oldPasswordInput;
	EditText newPasswordInput;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		oldPasswordInput = (EditText)findViewById(R.id.input_old_password);
		newPasswordInput = (EditText)findViewById(R.id.input_new_password);
		findViewById(R.id.top_pannel_back).setOnClickListener(new ChangePasswordBackListener(this));
		findViewById(R.id.submit_new_password).setOnClickListener(new ChangePasswordSubmitListener(this));
	}
}
