package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's image holder (a GPU renderer is not rebuilt here): keeps the picture and
 * the filter that GPUImageView shows.
 */
public class GPUImage {
	public enum ScaleType {
		CENTER_INSIDE, CENTER_CROP
	}

	Bitmap image;
	GPUImageFilter filter = new GPUImageFilter();
	/** the view showing this picture, cleared with it */
	GPUImageView view;

	public void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	/** Drops the picture; the bitmap itself stays with its owner. */
	public void deleteImage() {
		image = null;
		if (view != null) {
			view.requestRender();
		}
	}

	/** The picture with the filter applied, at the given size. */
	public Bitmap getBitmapWithFilterApplied(int width, int height) {
		if (image == null) {
			return null;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
		Bitmap out = filter.apply(scaled);
		if (out == image) {
			// the caller owns what it gets, so the shown picture itself is never handed out
			out = image.copy(Bitmap.Config.ARGB_8888, false);
		} else if (scaled != out && scaled != image) {
			scaled.recycle();
		}
		return out;
	}
}
