package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellano.picsns.util.BitmapUtils;

/**
 * The crop area: fits the picture into itself, keeps a frame of the chosen width/height ratio over
 * it that a drag moves, turns the picture a quarter on request and cuts the framed part out.
 */
public class CropImageView extends ViewGroup {
	private Bitmap bitmap;
	private View backgroundView;
	private View foregroundView;
	private HightlightView overlayView;
	private int imageWidth;
	private int imageHeight;
	private float ratio = 1f;
	/** the picture on screen, in this view's coordinates */
	private final Rect shown = new Rect();
	/** the crop frame, in the overlay's coordinates */
	private final Rect frame = new Rect();
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
	}

	public final void setBackgroundView(View view) {
		backgroundView = view;
	}

	public final void setForegroundView(View view, int width, int height) {
		foregroundView = view;
		imageWidth = width;
		imageHeight = height;
	}

	public final void setOverlayView(HightlightView view) {
		overlayView = view;
		overlayView.setFrame(frame);
	}

	/** Width divided by height of the frame. */
	public final void setRatio(float ratio) {
		this.ratio = ratio;
	}

	/** Puts the largest frame of the ratio in the middle of the picture. */
	public final void reset() {
		int w = shown.width();
		int h = shown.height();
		if (w == 0 || h == 0) {
			return;
		}
		int fw = w;
		int fh = (int) (w / ratio);
		if (fh > h) {
			fh = h;
			fw = (int) (h * ratio);
		}
		frame.set((w - fw) / 2, (h - fh) / 2, (w - fw) / 2 + fw, (h - fh) / 2 + fh);
	}

	public final void refresh() {
		requestLayout();
		invalidate();
		if (overlayView != null) {
			overlayView.invalidate();
		}
	}

	/** Turns the picture a quarter clockwise and frames it again. */
	public final void resetCrop() {
		if (!BitmapUtils.isValidBitmap(bitmap)) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (foregroundView instanceof ImageView) {
			((ImageView) foregroundView).setImageBitmap(turned);
		}
		bitmap.recycle();
		setBitmap(turned);
		layoutChildren(getWidth(), getHeight());
		reset();
	}

	public final void release() {
		if (foregroundView instanceof ImageView) {
			((ImageView) foregroundView).setImageDrawable(null);
		}
		BitmapUtils.recycleIfValid(bitmap);
		bitmap = null;
	}

	/** The framed part of the picture at the picture's own resolution. */
	public final Bitmap getCroppedBitmap() {
		float scale = shown.width() * 1f / imageWidth;
		int left = Math.max(0, (int) (frame.left / scale));
		int top = Math.max(0, (int) (frame.top / scale));
		int width = Math.min(imageWidth - left, Math.max(1, (int) (frame.width() / scale)));
		int height = Math.min(imageHeight - top, Math.max(1, (int) (frame.height() / scale)));
		return Bitmap.createBitmap(bitmap, left, top, width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean first = shown.isEmpty();
		layoutChildren(r - l, b - t);
		if (first || changed) {
			reset();
		}
	}

	private void layoutChildren(int width, int height) {
		if (imageWidth == 0 || imageHeight == 0 || width == 0 || height == 0) {
			return;
		}
		float scale = Math.min(width * 1f / imageWidth, height * 1f / imageHeight);
		int w = (int) (imageWidth * scale);
		int h = (int) (imageHeight * scale);
		shown.set((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			child.layout(shown.left, shown.top, shown.right, shown.bottom);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int dx = (int) Math.max(-frame.left, Math.min(shown.width() - frame.right, x - lastX));
			int dy = (int) Math.max(-frame.top, Math.min(shown.height() - frame.bottom, y - lastY));
			frame.offset(dx, dy);
			if (overlayView != null) {
				overlayView.invalidate();
			}
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
