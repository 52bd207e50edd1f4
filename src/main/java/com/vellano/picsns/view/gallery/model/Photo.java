package com.vellano.picsns.view.gallery.model;

/**
 * One picture of the media store: its row id and file path.
 */
public final class Photo {
	private final int id;
	private final String path;

	public Photo(int id, String path) {
		this.id = id;
		this.path = path;
	}

	public final String getPath() {
		return path;
	}
}
