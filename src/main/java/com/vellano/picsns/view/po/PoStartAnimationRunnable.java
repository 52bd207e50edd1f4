/*
 * A Runnable that starts the animation it was built with on the view it was built with, each time
 * it runs. It does not change the view's visibility.
 */
package com.vellano.picsns.view.po;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts one menu item's animation at its staggered time.
 */
final class PoStartAnimationRunnable implements Runnable {
	final PoEditActivity activity;
	private final View child;
	private final Animation animation;

	PoStartAnimationRunnable(PoEditActivity activity, View child, Animation animation) {
		this.activity = activity;
		this.child = child;
		this.animation = animation;
	}

	@Override
	public void run() {
		child.startAnimation(animation);
	}
}
