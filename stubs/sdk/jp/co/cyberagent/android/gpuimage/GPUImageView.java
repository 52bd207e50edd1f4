package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for GPUImage's view (no GL surface): shows the filtered picture in an ImageView and
 * captures it as a bitmap.
 */
public class GPUImageView extends FrameLayout {
	private final GPUImage gpuImage = new GPUImage();
	private final ImageView imageView;
	/** the filtered copy on screen, null while the picture is shown as it is */
	private Bitmap filtered;

	public GPUImageView(Context context) {
		this(context, null);
	}

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		gpuImage.view = this;
	}

	public void setScaleType(GPUImage.ScaleType scaleType) {
		imageView.setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP ? ImageView.ScaleType.CENTER_CROP
				: ImageView.ScaleType.FIT_CENTER);
	}

	public GPUImage getGPUImage() {
		return gpuImage;
	}

	public void setImage(Bitmap bitmap) {
		gpuImage.setImage(bitmap);
		requestRender();
	}

	public void setFilter(GPUImageFilter filter) {
		gpuImage.setFilter(filter);
		requestRender();
	}

	/** Draws the picture again through the current filter. */
	public void requestRender() {
		Bitmap old = filtered;
		Bitmap shown = gpuImage.image == null ? null : gpuImage.filter.apply(gpuImage.image);
		filtered = shown != gpuImage.image ? shown : null;
		imageView.setImageBitmap(shown);
		if (old != null) {
			old.recycle();
		}
	}

	/** The filtered picture at width x height. */
	public Bitmap capture(int width, int height) throws InterruptedException {
		return gpuImage.getBitmapWithFilterApplied(width, height);
	}
}
