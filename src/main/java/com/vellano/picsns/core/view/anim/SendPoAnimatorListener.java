/*
 * Mirrors whether AnimateViewSendPo's animator is running into its running flag.
 * startProgressAnimation checks that flag so the animator is not started twice, and dismiss() and
 * hide() clear it.
 */
package com.vellano.picsns.core.view.anim;

import android.animation.Animator;

final class SendPoAnimatorListener implements Animator.AnimatorListener {
	final AnimateViewSendPo target;

	SendPoAnimatorListener(AnimateViewSendPo animateViewSendPo) {
		this.target = animateViewSendPo;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		this.target.running = false;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		this.target.running = false;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		this.target.running = true;
	}
}
