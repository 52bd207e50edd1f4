/*
 * Handles taps on the grid's camera tile. It shows the adapter's overlay, logs an analytics event
 * and fades the overlay in, and ButtonAnimationListener continues once the fade ends.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.vellano.picsns.core.analystics.HiAnalytics;

final class CameraClickListener implements View.OnClickListener {

	final PhotoGridAdapter owner;

	CameraClickListener(PhotoGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.overlayView.setVisibility(View.VISIBLE);
		HiAnalytics.submitEvent(owner.activity, "4016100", "p");
		View target = owner.overlayView;
		ButtonAnimationListener listener = new ButtonAnimationListener(this);
		// fade the overlay in before moving on
		if (target != null) {
			// A 150 ms accelerating fade from transparent to opaque. With fillAfter false the
			// transform is dropped when the fade ends, leaving the view at its normal opacity.
			AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setDuration(150L);
			animation.setFillAfter(false);
			animation.setAnimationListener(listener);
			animation.setInterpolator(new AccelerateInterpolator());
			target.startAnimation(animation);
		}

	}

}
