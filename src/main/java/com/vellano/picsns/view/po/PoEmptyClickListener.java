/*
 * Registering this empty click listener makes the preview picture consume taps without doing
 * anything.
 */
package com.vellano.picsns.view.po;

import android.view.View;

/**
 * Swallows taps on the preview picture.
 */
final class PoEmptyClickListener implements View.OnClickListener {
	final PoSendActivity activity;

	PoEmptyClickListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
