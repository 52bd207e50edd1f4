/*
 * Surface view that shows a live camera preview. The camera is opened while the view is built. The
 * preview is bound to the view's surface when that surface is created and rebound whenever it
 * changes. A finger press starts autofocus on devices that report autofocus support.
 */
package com.vellano.picsns.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellano.picsns.util.IntentHelper;

import java.io.IOException;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	@SuppressWarnings("deprecation")
	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Camera preview needs this surface type on platform versions before 3.0; later versions
		// ignore it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	private Camera.PictureCallback pictureCallback = new PictureTaker(this);
	private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

	/**
	 * Field initializers run before the constructor body, so the camera is already open when the
	 * holder callback is registered.
	 */
	Camera camera = IntentHelper.openCamera();
	private SurfaceHolder surfaceHolder;

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (surfaceHolder.getSurface() == null) {
			// The preview surface must exist before the preview is stopped
			// and restarted
			return;
		}

		// Restart the preview on the current surface
		try {
			camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (IntentHelper.hasCameraAutofocus(getContext())) {
			// Only the initial press triggers focus; move and up events do nothing here, and every
			// event still reaches the superclass for the return value.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					camera.autoFocus(autoFocusCallback);
					break;
			}
		}
		return super.onTouchEvent(event);
	}
}
