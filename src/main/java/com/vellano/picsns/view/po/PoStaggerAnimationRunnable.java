package com.vellano.picsns.view.po;

import android.view.View;

/**
 * Shows one menu item and slides it in, at its staggered time.
 */
final class PoStaggerAnimationRunnable implements Runnable {
	final PoEditActivity activity;
	private final View child;
	private final int index;

	PoStaggerAnimationRunnable(PoEditActivity activity, View child, int index) {
		this.activity = activity;
		this.child = child;
		this.index = index;
	}

	@Override
	public void run() {
		child.setVisibility(View.VISIBLE);
		child.startAnimation(PoEditActivity.createSlideInAnimation());
	}
}
