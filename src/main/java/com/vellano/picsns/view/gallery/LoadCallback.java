package com.vellano.picsns.view.gallery;

import com.vellano.picsns.view.gallery.helper.GalleryCallback;
import com.vellano.picsns.view.gallery.model.Album;

/**
 * The first load of the albums: shows the chosen album.
 */
final class LoadCallback implements GalleryCallback {
	final PhotoGalleryActivity activity;

	LoadCallback(PhotoGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAlbumLoaded(Album album) {
		activity.showAlbum(album);
	}
}
