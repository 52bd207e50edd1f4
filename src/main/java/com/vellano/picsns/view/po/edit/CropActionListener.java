/*
 * Handles the crop screen's action items: item 1 releases the crop view and finishes with
 * RESULT_CANCELED, item 2 shows progress and saves the cropped bitmap to a new path, and any other
 * position is ignored.
 */
package com.vellano.picsns.view.po.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.BitmapUtils;

final class CropActionListener implements OnItemClickListener {

	final PoCropActivity activity;

	CropActionListener(PoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (position == 1) { // cancel
			HiAnalytics.submitEvent(activity, "4027100", "gb");
			activity.cropImageView.release();
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		} else if (position == 2) { // save
			activity.showProgress();
			HiAnalytics.submitEvent(activity, "4027100", "qr");
			final Bitmap result = activity.cropImageView.getCroppedBitmap();
			String path = StoragePaths.newPicPath();
			// Progress is not hidden here; the activity ends only when CropSaveCallback and then
			// SetResultRunnable finish it with this path.
			BitmapUtils.saveBitmapAsync(result, path, new CropSaveCallback(this, result, path));
		}
	}
}
