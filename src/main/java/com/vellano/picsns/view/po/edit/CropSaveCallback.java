/*
 * Receives the save-finished signal and posts a SetResultRunnable through the crop activity's
 * activityHelper, so returning the saved path and finishing happen in that posted task rather than
 * inside the completion call.
 */
package com.vellano.picsns.view.po.edit;

import android.graphics.Bitmap;

import com.vellano.picsns.util.OnCompleteListener;

final class CropSaveCallback implements OnCompleteListener {

	final CropActionListener cropListener;
	private final Bitmap bitmap;
	private final String path;

	CropSaveCallback(CropActionListener activity, Bitmap result, String path) {
		this.cropListener = activity;
		this.bitmap = result;
		this.path = path;
	}

	@Override
	public void onComplete() {
		cropListener.activity.activityHelper.post(new SetResultRunnable(this, bitmap, path));
	}
}
