package com.vellano.picsns.view.po;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the frame's top (and, mirrored, its bottom) as the mode change runs.
 */
final class MaskResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PoPicMaskView maskView;

	MaskResizeUpdateListener(PoPicMaskView maskView) {
		this.maskView = maskView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int top = (Integer) animation.getAnimatedValue();
		maskView.clipRect.set(0, top, maskView.getWidth(), maskView.getHeight() - top);
		maskView.invalidate();
	}
}
