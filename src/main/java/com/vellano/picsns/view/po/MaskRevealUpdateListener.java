package com.vellano.picsns.view.po;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Fades the mask in as the reveal runs from 0 to 1.
 */
final class MaskRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PoPicMaskView maskView;

	MaskRevealUpdateListener(PoPicMaskView maskView) {
		this.maskView = maskView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		maskView.paint.setAlpha((int) (255 * value));
		maskView.invalidate();
	}
}
