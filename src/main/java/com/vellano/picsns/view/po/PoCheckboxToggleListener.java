package com.vellano.picsns.view.po;

import android.view.View;

/**
 * The label beside the save-to-album box toggles the box.
 */
final class PoCheckboxToggleListener implements View.OnClickListener {
	final PoSendActivity activity;

	PoCheckboxToggleListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareCheckBox.toggle();
	}
}
