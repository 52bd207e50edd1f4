/*
 * Opens the chosen device camera on resume and releases it on pause. The preview runs only while
 * the camera is open and the SurfaceView's surface exists. Taking a picture hands the JPEG bytes
 * to onPictureTaken. That method writes them to a fresh path from StoragePaths, restarts the
 * preview and passes the path to the listener. Frame modes are stepped by the mask view, and the
 * value it returns is kept here.
 */
package com.vellano.picsns.view.po.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.view.po.PoPicMaskView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs the device camera for the shooting screen: previews on the SurfaceView while resumed,
 * steps the mask's frame mode and writes each JPEG taken to a new picture file.
 */
public class PoPicControllerImpl implements PoPicController, SurfaceHolder.Callback, Camera.PictureCallback {
	private final Activity activity;
	private final SurfaceView surfaceView;
	private final PoPicMaskView mask;
	private PoPicControllerListener listener;
	private Camera camera;
	private int cameraId = 0;
	/** a fresh mask shows the full frame */
	private int mode = 2;
	/**
	 * Set by the surface callbacks. Both resume and surfaceCreated start the preview only when the
	 * other half is ready, so whichever comes second starts it.
	 */
	private boolean surfaceReady;

	public PoPicControllerImpl(Activity activity, SurfaceView surfaceView, PoPicMaskView mask) {
		this.activity = activity;
		this.surfaceView = surfaceView;
		this.mask = mask;
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	@Override
	public void resume() {
		// An already-open camera is kept, so calling resume twice opens it only once.
		if (camera != null) {
			return;
		}
		// Camera.open throws when the camera is busy or missing. camera then stays null and no
		// preview starts.
		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		if (surfaceReady) {
			startPreview();
		}
	}

	@Override
	public void pause() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void switchCamera() {
		int count = getCameraCount();
		if (count > 1) {
			// Wraps through the ids. With two cameras, 0 becomes 1 and 1 becomes 0. The old camera
			// is released before the new one is opened.
			cameraId = (cameraId + 1) % count;
			pause();
			resume();
		}
	}

	@Override
	public void takePicture() {
		camera.takePicture(null, null, this);
	}

	@Override
	public void switchMode() {
		// The mode is whatever the mask reports after its step, so this field follows the mask.
		mode = mask.cycleMode(100);
	}

	@Override
	public int getMode() {
		return mode;
	}

	@Override
	public void setListener(PoPicControllerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera taken) {
		String path = StoragePaths.newPicPath();
		try {
			// Creates the picture folder if it is not there yet, so the stream can open.
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Android stops the preview after a capture, so it is restarted here. The null check
		// covers a pause that released the camera during the save.
		if (camera != null) {
			camera.startPreview();
		}
		// The listener hears only about files that were written in full. An IOException returns
		// before this point.
		if (listener != null) {
			listener.onPictureSaved(path);
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
}
