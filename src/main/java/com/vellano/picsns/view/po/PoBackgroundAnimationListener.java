package com.vellano.picsns.view.po;

import android.view.animation.Animation;

/**
 * Keeps the label menu's dimmed background while the menu is open.
 */
final class PoBackgroundAnimationListener implements Animation.AnimationListener {
	final PoEditActivity activity;

	PoBackgroundAnimationListener(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		animation.setFillAfter(true);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
