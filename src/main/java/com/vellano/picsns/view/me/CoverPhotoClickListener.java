/*
 * Opens a preview of the tapped cover photo. The photo is read from the view tag that
 * CoverPhotoAdapter sets, with the same file-path-first order the adapter uses for thumbnails.
 */
package com.vellano.picsns.view.me;

import android.text.TextUtils;
import android.view.View;

final class CoverPhotoClickListener implements View.OnClickListener {
	final CoverPhotoAdapter adapter;

	CoverPhotoClickListener(CoverPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		CoverPhoto photo =(CoverPhoto) v.getTag();
		if(!TextUtils.isEmpty(photo.filePath)) {
			ProfileCoverActivity.previewPhoto(adapter.activity, "file:///" + photo.filePath);
		} else if(!TextUtils.isEmpty(photo.url)) {
			ProfileCoverActivity.previewPhoto(adapter.activity, photo.url);
		}
	}
}
