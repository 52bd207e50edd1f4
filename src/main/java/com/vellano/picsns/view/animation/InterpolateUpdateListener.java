/*
 * Copies each animated float from the loading animator into the view's interpolate field and
 * requests a redraw, so the next onDraw uses the newest rotation value.
 */
package com.vellano.picsns.view.animation;

import com.nineoldandroids.animation.ValueAnimator;

final class InterpolateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final PageLoadingView view;

  InterpolateUpdateListener(PageLoadingView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // PageLoadingView builds its animator with ofFloat, so the animated value is a Float.
    view.interpolate = (Float) animation.getAnimatedValue();
    String str = "set interpolate = " + view.interpolate;
    view.postInvalidate();
  }
}
