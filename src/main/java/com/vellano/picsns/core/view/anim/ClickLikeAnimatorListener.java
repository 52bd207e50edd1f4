/*
 * Keeps AnimateViewClickLike's animating and idle flags in step with its ObjectAnimator, and
 * stamps startTime when the animator starts so onDraw measures elapsed time from that moment.
 */
package com.vellano.picsns.core.view.anim;

import android.animation.Animator;

final class ClickLikeAnimatorListener implements Animator.AnimatorListener {
	final AnimateViewClickLike target;

	ClickLikeAnimatorListener(AnimateViewClickLike animateViewClickLike) {
		this.target = animateViewClickLike;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		this.target.animating = false;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Only a full end returns the view to idle so start() can run again; cancel just clears
		// animating.
		this.target.idle = true;
		this.target.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		this.target.animating = true;
		this.target.startTime = System.currentTimeMillis();
	}
}
