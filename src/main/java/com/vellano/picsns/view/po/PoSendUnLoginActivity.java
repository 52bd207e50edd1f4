/*
 * Notice screen built with xUtils annotations. Its single button opens LoginActivity and closes
 * this screen with RESULT_OK. The header's button 1 closes it without setting a result.
 */
package com.vellano.picsns.view.po;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellano.login.LoginActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_pai_send_nologin)
public class PoSendUnLoginActivity extends Activity implements View.OnClickListener, OnItemClickListener  {

	@ViewInject(2131296517)
	private HeaderView header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inject sets the content view from @ContentView, fills header and binds the @OnClick
		// method, so it must run before header is used.
		ViewUtils.inject(this);
		
		header.setBackgroundColor(this.getResources().getColor(R.color.theme_primary));
		header.setTitle(this.getResources().getString(R.string.pai_send_label));
		header.setLeftIcon(R.drawable.back_button);
		header.setHeaderClickListener(this);
	}


	@Override
	@OnClick(R.id.unlogin_notice_btn)
	public void onClick(View v) {
	    // The login screen is started first; RESULT_OK is then set before finish() so the caller
	    // receives it when this screen closes.
	    Intent data = new Intent(this, LoginActivity.class);
	    this.startActivity(data);
	    this.setResult(RESULT_OK);
	    finish();
	}

	@Override
	public final void onItemClick(View view, int buttonId) {
		if (buttonId == 1) {
			finish();
		}
	}
}
