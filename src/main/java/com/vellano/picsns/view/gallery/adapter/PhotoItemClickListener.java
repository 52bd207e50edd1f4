/*
 * Decides what tapping a grid photo does. Long images are sent to cropping. Otherwise the path is
 * returned to the caller when the action is ACTION_ORIGIN_COPY, or opened in the editor with the
 * adapter's tag.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.gallery.model.Photo;

final class PhotoItemClickListener implements View.OnClickListener {
	final PhotoGridAdapter owner;
	private final Photo photo;

	PhotoItemClickListener(PhotoGridAdapter owner, Photo photo) {
		this.owner = owner;
		this.photo = photo;
	}

	@Override
	public final void onClick(View v) {
		HiAnalytics.submitEvent(owner.activity, "4016100", "x");
		String path = photo.getPath();
		if (BitmapUtils.isLongImage(path)) {
			IntentHelper.startCrop(owner.activity, path);
		} else {
			if ("ACTION_ORIGIN_COPY".equalsIgnoreCase(owner.action)) {
				Intent outData = new Intent();
				outData.putExtra("extra_uri", path);
				// Unlike the cropped path returned by the activity, this result carries no
				// extra_tag.
				owner.activity.setResult(Activity.RESULT_OK, outData);
				owner.activity.finish();
			} else {
				IntentHelper.startPoEdit(owner.activity, owner.tag, path, false);
			}
		}
	}
}
