package com.nd.android.widget.pandahome.zxing.client.camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

/**
 * Stand-in for the scan widget's camera driver (the widget library is not served by any registry,
 * and the camera is a device): it keeps the preview surface and the framing rectangle, and delivers
 * no preview frames or focus events, so the capture loop waits as it does before a code comes
 * into view. Frames that do arrive are read through buildLuminanceSource.
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private final boolean autoFocus;
	private SurfaceHolder surfaceHolder;
	private boolean previewing;
	private Rect framingRect;

	private CameraManager(Context context, boolean autoFocus) {
		this.context = context;
		this.autoFocus = autoFocus;
	}

	public static void init(Context context, boolean autoFocus) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context, autoFocus);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) {
		surfaceHolder = holder;
	}

	public void closeDriver() {
		previewing = false;
		surfaceHolder = null;
	}

	public void startPreview() {
		previewing = surfaceHolder != null;
	}

	public void stopPreview() {
		previewing = false;
	}

	/** A frame would come to handler as message 6 (obj the bytes, arg1 width, arg2 height). */
	public void requestPreviewFrame(Handler handler) {
	}

	/** A focus cycle would end with message 0 to handler. */
	public void requestAutoFocus(Handler handler) {
	}

	/** The square in the middle of the screen where a code is read: three quarters of its width. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
			int left = (metrics.widthPixels - size) / 2;
			int top = (metrics.heightPixels - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		int size = Math.min(Math.min(width, height), rect.width());
		return new PlanarYUVLuminanceSource(data, width, height, (width - size) / 2, (height - size) / 2, size, size);
	}
}
