package com.vellano.picsns;

import android.app.Activity;
import android.os.Bundle;

import com.dalneno.mobile.xiutu.R;

/**
 * Shows the user agreement (from the login screens and the about page).
 */
public class PoAgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
	}
}
