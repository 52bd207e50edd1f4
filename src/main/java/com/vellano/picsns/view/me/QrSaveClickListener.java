/*
 * Saves a snapshot of MyQrCodeActivity's container to the album. The result goes back through
 * activity.handler: message 0 after saveBitmapToAlbum is called, and 1 when no valid bitmap was
 * captured. QrSaveHandler turns these messages into toasts.
 */
package com.vellano.picsns.view.me;

import android.graphics.Bitmap;
import android.view.View;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.BitmapUtils;

final class QrSaveClickListener implements View.OnClickListener {
	final MyQrCodeActivity activity;
	private boolean saving;

	QrSaveClickListener(MyQrCodeActivity activity) {
		this.activity = activity;
		saving = false;
	}

	@Override
	public final void onClick(View v) {
		if(!saving) {
			activity.container.setDrawingCacheEnabled(true);
			Bitmap cache = activity.container.getDrawingCache();
			// The cache bitmap is copied before the cache is disabled, because disabling the cache
			// destroys the cached bitmap.
			Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
			activity.container.setDrawingCacheEnabled(false);
			if (BitmapUtils.isValidBitmap(bitmap)) {
				BitmapUtils.saveBitmapToAlbum(activity, bitmap, StoragePaths.getSavePicDir(), StoragePaths.newQrcodeName());
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		}
	}
}
