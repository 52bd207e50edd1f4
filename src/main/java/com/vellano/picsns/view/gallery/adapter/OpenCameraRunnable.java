package com.vellano.picsns.view.gallery.adapter;

import android.view.View;

/**
 * Hides the camera tile's overlay once the camera screen is up.
 */
final class OpenCameraRunnable implements Runnable {
	final ButtonAnimationListener listener;

	OpenCameraRunnable(ButtonAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.owner.overlayView.setVisibility(View.GONE);
	}
}
