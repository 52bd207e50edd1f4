package com.vellano.picsns.view.po;

/**
 * Shows the recommended pasters once the tag's paster has arrived.
 */
final class PoEditRunnable implements Runnable {
	final PoEditActivity activity;

	PoEditRunnable(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showRecView();
	}
}
