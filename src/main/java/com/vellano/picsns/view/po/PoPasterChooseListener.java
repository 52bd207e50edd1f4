/*
 * Listens to the header on the paster choice screen and finishes that screen when a click reports
 * state 1; any other state does nothing.
 */
package com.vellano.picsns.view.po;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

/**
 * The header's back button closes the paster choice.
 */
final class PoPasterChooseListener implements OnItemClickListener {
	final PoPasterChooseActivity activity;

	PoPasterChooseListener(PoPasterChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int state) {
		if (state == 1) {
			activity.finish();
		}
	}
}
