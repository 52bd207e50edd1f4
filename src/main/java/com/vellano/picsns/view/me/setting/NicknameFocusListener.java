/*
 * When the nickname field gains focus, binds the shared smiley input to it and shows the panel;
 * losing focus changes nothing.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

final class NicknameFocusListener implements View.OnFocusChangeListener {
	final PoSettingUserInfoActivity activity;

	NicknameFocusListener(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus){
			activity.smileyInput.bindEditor(activity.nicknameInput, false);
			activity.smileyInput.showInput();
		}
	}

}
