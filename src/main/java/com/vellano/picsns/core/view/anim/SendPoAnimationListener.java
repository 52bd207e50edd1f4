/*
 * Sets AnimateViewSendPo GONE once the 450 ms fade started by dismiss() ends; start and repeat
 * events need no handling.
 */
package com.vellano.picsns.core.view.anim;

import android.view.View;
import android.view.animation.Animation;

final class SendPoAnimationListener implements Animation.AnimationListener {
	final AnimateViewSendPo target;

	SendPoAnimationListener(AnimateViewSendPo animateViewSendPo) {
		this.target = animateViewSendPo;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.target.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
