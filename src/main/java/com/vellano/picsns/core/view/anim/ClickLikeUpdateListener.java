/*
 * Posts a redraw on every animator frame while the like view is active; onDraw works from elapsed
 * time, so the animated value itself is not read.
 */
package com.vellano.picsns.core.view.anim;

import android.animation.ValueAnimator;

final class ClickLikeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final AnimateViewClickLike target;

	ClickLikeUpdateListener(AnimateViewClickLike animateViewClickLike) {
		this.target = animateViewClickLike;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		if (!this.target.idle) {
			this.target.postInvalidate();
		}
	}
}
