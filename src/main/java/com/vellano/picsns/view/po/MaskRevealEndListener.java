package com.vellano.picsns.view.po;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Leaves the mask fully shown and idle once the reveal ends.
 */
final class MaskRevealEndListener extends AnimatorListenerAdapter {
	final PoPicMaskView maskView;

	MaskRevealEndListener(PoPicMaskView maskView) {
		this.maskView = maskView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		maskView.paint.setAlpha(255);
		maskView.animator = null;
		maskView.invalidate();
	}
}
