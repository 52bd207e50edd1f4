package com.vellano.picsns.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * A bitmap drawn with rounded corners of the given radius.
 */
public class RoundedBitmap extends RoundedBitmapDisplayer.RoundedDrawable {

	public RoundedBitmap(Bitmap bitmap, int cornerRadius) {
		super(bitmap, cornerRadius, 0);
	}
}
