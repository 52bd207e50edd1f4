package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for GPUImage's filter (no shaders): a colour matrix drawn on the CPU, blended with the
 * unchanged picture by the intensity 0..1 that the fork's adjustable filters carry.
 */
public class GPUImageFilter {
	private final ColorMatrix matrix;
	private float intensity = 1f;

	public GPUImageFilter() {
		this(null);
	}

	public GPUImageFilter(ColorMatrix matrix) {
		this.matrix = matrix;
	}

	/** Whether the intensity can be set. */
	public boolean isAdjustable() {
		return matrix != null;
	}

	public float getIntensity() {
		return intensity;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	/** Returns bitmap filtered as a new bitmap, or bitmap itself when nothing changes. */
	public Bitmap apply(Bitmap bitmap) {
		if (matrix == null) {
			return bitmap;
		}
		float[] target = matrix.getArray();
		float[] identity = new ColorMatrix().getArray();
		float[] blended = new float[20];
		for (int i = 0; i < 20; i++) {
			blended[i] = identity[i] + (target[i] - identity[i]) * intensity;
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(blended));
		new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
