/*
 * Runs when the camera tile's overlay fade ends. It starts the picture screen through
 * IntentHelper.startPoPic with the adapter's activity, tag and action, then posts an
 * OpenCameraRunnable on the adapter's handler after 500 ms.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.view.animation.Animation;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.SimpleAnimationListener;

final class ButtonAnimationListener extends SimpleAnimationListener {
	final CameraClickListener owner;

	ButtonAnimationListener(CameraClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		IntentHelper.startPoPic(owner.owner.activity, owner.owner.tag, owner.owner.action);
		owner.owner.handler.postDelayed(new OpenCameraRunnable(this), 500L);
	}
}
