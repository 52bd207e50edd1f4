package com.vellano.picsns.view.gallery.helper;

import com.vellano.picsns.view.gallery.model.Album;

/**
 * Told on the UI thread which album to show after the albums were (re)loaded; null when there is
 * none.
 */
public interface GalleryCallback {
	public void onAlbumLoaded(Album album);
}
