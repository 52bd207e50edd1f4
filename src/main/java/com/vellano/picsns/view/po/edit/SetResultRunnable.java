/*
 * Finishes the crop screen after a successful save, returning RESULT_OK with the saved file path
 * under PO_CROP_OP_BITMAP.
 */
package com.vellano.picsns.view.po.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.vellano.picsns.util.BitmapUtils;

final class SetResultRunnable implements Runnable {

	final CropSaveCallback callback;
	private final Bitmap bitmap;
	private final String path;

	SetResultRunnable(CropSaveCallback cropSaveCallback, Bitmap result, String path) {
		this.callback = cropSaveCallback;
		this.bitmap = result;
		this.path = path;
	}

	@Override
	public void run() {
		// The bitmap is no longer needed once written, since the caller gets the file path, not
		// pixels.
		BitmapUtils.recycleIfValid(bitmap);
		Intent intent = new Intent();
		intent.putExtra("PO_CROP_OP_BITMAP", path);
		callback.cropListener.activity.setResult(Activity.RESULT_OK, intent);
		callback.cropListener.activity.finish();
	}
}
