/*
 * Screen with one switch that turns the watermark setting on or off. The switch starts from the
 * value stored in SessionPrefs, and each change is written back there at once, so there is no save
 * step; header item 1 just closes the screen.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;

/**
 * 水印设置界面
 * 
 */
public class PoSettingWatermarkActivity extends HiActivity implements
		CompoundButton.OnCheckedChangeListener, OnItemClickListener {

	private SwitchButton watermarkSwitch;
	private HeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_watermark);

		headerView = (HeaderView) findViewById(R.id.header_watermark);
		headerView.setBackgroundColor(getResources().getColor(R.color.po_pink));
		headerView.setTitle(getResources().getString(R.string.po_setting_watermark));
		headerView.setLeftIcon(R.drawable.btn_primary_blue_left);
		headerView.setHeaderClickListener(this);
		
		watermarkSwitch = (SwitchButton) findViewById(R.id.setting_watermarks);
		// The state is set before the listener is attached, so loading the stored value does not
		// write it straight back.
		watermarkSwitch.setChecked(SessionPrefs.getInstance(this)
				.isWatermarkEnabled());
		watermarkSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SessionPrefs.getInstance(this).setWatermarkEnabled(isChecked);
	}

	@Override
	public final void onItemClick(View headerView, int headerItem) {
		switch (headerItem) {
		default:
			break;

		case 1:
			finish();
			break;
		}
	}
}
