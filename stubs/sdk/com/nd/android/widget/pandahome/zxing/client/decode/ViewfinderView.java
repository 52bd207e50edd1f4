package com.nd.android.widget.pandahome.zxing.client.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;

/**
 * Stand-in for the scan widget's viewfinder (the widget library is not served by any registry):
 * darkens the screen around the framing rectangle and shows the picture being read inside it.
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint();
	private Bitmap resultBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap bitmap) {
		resultBitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (resultBitmap != null && !resultBitmap.isRecycled()) {
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			paint.setColor(Color.GREEN);
			canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), paint);
		}
	}
}
