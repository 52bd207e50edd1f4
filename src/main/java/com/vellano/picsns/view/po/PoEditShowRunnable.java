package com.vellano.picsns.view.po;

import android.view.View;

/**
 * After a render: brings back the submit button and lets the buttons work again.
 */
final class PoEditShowRunnable implements Runnable {
	final PoEditActivity activity;

	PoEditShowRunnable(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.submitButton.setVisibility(View.VISIBLE);
		activity.progressView.setVisibility(View.GONE);
		PoEditActivity.enableClick(activity);
	}
}
