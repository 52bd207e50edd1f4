package com.vellano.picsns.view.po;

import android.view.View;

/**
 * A tap on the caption brings the smiley bar up with the keyboard, its panel hidden.
 */
final class PoSmileyHideListener implements View.OnClickListener {
	final PoSendActivity activity;

	PoSmileyHideListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.smileyInput.showInput();
	}
}
