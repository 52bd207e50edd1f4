/*
 * Hides the activity's smiley input panel whenever that panel reports a send.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.view.smiley.SendListener;

final class SmileyPanelCallback implements SendListener {
	final PoSettingUserInfoActivity activity;
	SmileyPanelCallback(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSend() {
		activity.smileyInput.hideInput();
	}
}
