/*
 * An ImageView that reports each bitmap set through setImageBitmap to a single BitmapCallback
 * after showing it.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 用于显示在发现页面的图片, 设置Bitmap后通知回调
 */
public class SquareImageView extends ImageView {

	private BitmapCallback listener;

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The listener receives null bitmaps too, and each call to setOnBitmapChangedListener
		// replaces the one before.
		if (listener != null) {
			listener.onBitmapLoaded(bm);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Unlike setImageBitmap, this does not notify the listener.
		super.setImageDrawable(drawable);
	}

	public final void setOnBitmapChangedListener(BitmapCallback listener) {
		this.listener = listener;
	}

}
