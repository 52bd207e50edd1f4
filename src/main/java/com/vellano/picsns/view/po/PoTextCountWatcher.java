/*
 * Refreshes the send activity's title after each caption edit with how many of the 140 characters
 * are left. A 12-character caption shows 128, and a 150-character one shows -10.
 */
package com.vellano.picsns.view.po;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows in the title how many characters the caption has left.
 */
final class PoTextCountWatcher implements TextWatcher {
	/**
	 * Nothing in this watcher clamps the count, so it goes negative past this length.
	 */
	static final int MAX_LENGTH = 140;
	final PoSendActivity activity;

	PoTextCountWatcher(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.titleView.setText(String.valueOf(MAX_LENGTH - s.length()));
	}
}
