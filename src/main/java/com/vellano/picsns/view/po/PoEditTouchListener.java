package com.vellano.picsns.view.po;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the label menu's background closes the menu.
 */
final class PoEditTouchListener implements View.OnTouchListener {
	final PoEditActivity activity;

	PoEditTouchListener(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			PoEditActivity.hideMenu(activity);
		}
		return true;
	}
}
