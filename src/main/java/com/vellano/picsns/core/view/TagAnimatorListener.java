/*
 * Hands each Float value of a label's ripple animator to TagLabelView.setProgress, which stores it
 * and may stop the animator.
 */
package com.vellano.picsns.core.view;

import com.nineoldandroids.animation.ValueAnimator;

final class TagAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final TagLabelView tagLabelView;
	
	TagAnimatorListener(TagLabelView tagLabelView) {
		this.tagLabelView = tagLabelView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float progress = (Float) animation.getAnimatedValue();
		tagLabelView.setProgress(progress);
	}

}
