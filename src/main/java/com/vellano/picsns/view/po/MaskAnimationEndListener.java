/*
 * When a PoPicMaskView's animation ends, this cancels the view's animator and clears the field, so
 * the view's later isRunning checks see null and a new animator is created next time.
 */
package com.vellano.picsns.view.po;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class MaskAnimationEndListener extends AnimatorListenerAdapter {
    final PoPicMaskView maskView;

    MaskAnimationEndListener(PoPicMaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        maskView.animator.cancel();
        maskView.animator = null;
    }
}
