package com.vellano.picsns.view.gallery;

import com.vellano.picsns.view.gallery.helper.GalleryCallback;
import com.vellano.picsns.view.gallery.model.Album;

/**
 * A pull-down reload of the albums: shows the album again and ends the pull.
 */
final class ReloadCallback implements GalleryCallback {
	final PhotoGalleryActivity activity;

	ReloadCallback(PhotoGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAlbumLoaded(Album album) {
		activity.showAlbum(album);
		activity.loading = false;
		activity.gridView.onRefreshComplete();
	}
}
