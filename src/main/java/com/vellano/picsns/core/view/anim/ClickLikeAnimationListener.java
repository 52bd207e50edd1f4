/*
 * Sets the like view GONE when its 300 ms fade ends, and mirrors the fade's life in
 * AnimateViewClickLike.fading so onDraw never starts a second fade over a running one.
 */
package com.vellano.picsns.core.view.anim;

import android.view.View;
import android.view.animation.Animation;

final class ClickLikeAnimationListener implements Animation.AnimationListener {
	final AnimateViewClickLike target;

	ClickLikeAnimationListener(AnimateViewClickLike animateViewClickLike) {
		this.target = animateViewClickLike;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.target.setVisibility(View.GONE);
		this.target.fading = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.target.fading = true;
	}
}
