package com.vellano.picsns.camera;

import android.hardware.Camera;

/**
 * The preview view's focus callback: nothing is left to do once the focus pass ends.
 */
final class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraView view;

	AutoFocusListener(CameraView view) {
		this.view = view;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
}
