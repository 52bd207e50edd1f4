package com.vellano.picsns.camera;

import android.hardware.Camera;

/**
 * The preview view's picture callback: keeps the preview running after a shot.
 */
final class PictureTaker implements Camera.PictureCallback {
	final CameraView view;

	PictureTaker(CameraView view) {
		this.view = view;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		camera.startPreview();
	}
}
