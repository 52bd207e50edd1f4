/*
 * Reopens the activity's smiley input panel on each tap of the nickname field, even when the field
 * already has focus.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

final class NicknameClickListener implements View.OnClickListener{
	final PoSettingUserInfoActivity activity;
	NicknameClickListener(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.smileyInput.showInput();
	}
}
