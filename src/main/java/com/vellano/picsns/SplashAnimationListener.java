/*
 * Blocks back navigation on the splash activity while its animation runs; when the animation ends,
 * requests an update and then re-enables back.
 */
package com.vellano.picsns;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    final PoSplashActivity activity;
    
    SplashAnimationListener(PoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.backEnabled = false;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        // The update request is issued before back is re-enabled.
        PoSplashActivity.requestUpdate(activity);
        activity.backEnabled = true;
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    
}
