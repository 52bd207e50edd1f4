package com.vellano.picsns.view.po;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the recommended pasters' grid closes the recommendation panel.
 */
final class PoEditHideOnTouchListener implements View.OnTouchListener {
	final PoEditActivity activity;

	PoEditHideOnTouchListener(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideRecView();
		}
		return true;
	}
}
