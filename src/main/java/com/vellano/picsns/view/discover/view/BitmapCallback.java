/*
 * Single-method callback through which a Bitmap is handed to its implementer.
 */
package com.vellano.picsns.view.discover.view;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
