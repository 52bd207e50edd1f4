package com.vellano.picsns.view.po;

import android.view.View;

/**
 * The label beside the private-post box toggles the box.
 */
final class PoFlagToggleListener implements View.OnClickListener {
	final PoSendActivity activity;

	PoFlagToggleListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.anonymousCheckBox.toggle();
	}
}
