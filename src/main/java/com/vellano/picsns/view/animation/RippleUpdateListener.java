package com.vellano.picsns.view.animation;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Feeds each animated value into the ripple's progress and asks for a redraw.
 */
final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final WaterRippleView view;

	RippleUpdateListener(WaterRippleView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		view.progress = (Float) animation.getAnimatedValue();
		view.postInvalidate();
	}
}
