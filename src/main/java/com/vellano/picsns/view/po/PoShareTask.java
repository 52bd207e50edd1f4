/*
 * Loads the post's preview thumbnail from the activity's photo folder and saves it to the picture
 * folder as a PNG named after the current time in milliseconds. If the thumbnail does not load as
 * a valid bitmap, nothing is saved.
 */
package com.vellano.picsns.view.po;

import android.graphics.Bitmap;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;

import java.io.File;

/**
 * Saves the finished picture of the post into the album.
 */
final class PoShareTask implements Runnable {
	final PoSendActivity activity;

	PoShareTask(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapUtils.loadImageUri(activity.photoDir + File.separator + PoEditPreviewView.thumbnailName);
		if (BitmapUtils.isValidBitmap(bitmap)) {
			BitmapUtils.saveBitmapToAlbum(activity.getApplicationContext(), bitmap, StoragePaths.getPicDir(),
					System.currentTimeMillis() + ".png");
			// The bitmap is recycled only after the save call returns, so it is not drawn again.
			BitmapUtils.recycleIfValid(bitmap);
		}
	}
}
