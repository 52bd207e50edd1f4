/*
 * Advances the send animation once per animator frame. Progress rises by one up to maxProgress. At
 * 100 the squash stops and fillProgress grows by 10 per frame. When that is full, a single 600 ms
 * horizontal scroll toward endScrollX starts.
 */
package com.vellano.picsns.core.view.anim;

import android.animation.ValueAnimator;

final class SendPoUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final AnimateViewSendPo target;

	SendPoUpdateListener(AnimateViewSendPo animateViewSendPo) {
		this.target = animateViewSendPo;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		if (!this.target.hidden) {
			this.target.fraction = animation.getAnimatedFraction();
			target.frameCount++;
			// Rises to at least 47 and then to maxProgress; e.g. with maxProgress 65 it halts at
			// 65 while the squash keeps pulsing.
			if (this.target.progress < 100 && (this.target.progress < 47 || this.target.progress < this.target.maxProgress)) {
				target.progress++;
			}
			if (this.target.progress == 100) {
				this.target.fraction = 0.0f;
				if (this.target.fillProgress == 100) {
					if (!this.target.scrolled) {
						this.target.scrolled = true;
						// 水平滚动到终点，纵向不动
						this.target.scroller.startScroll(0, 0, this.target.endScrollX - this.target.width,
								0, 600); // 滚动时长600ms
						this.target.invalidate();
					}
					return;
				}
				target.fillProgress += 10;
				this.target.fillProgress = Math.min(this.target.fillProgress, 100);
			} else if (this.target.progress < 100 && (target.frameCount % 2) == 1) {
				return;
			}
			this.target.postInvalidate();
		}
	}
}
