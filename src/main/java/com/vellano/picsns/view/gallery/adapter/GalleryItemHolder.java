package com.vellano.picsns.view.gallery.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.view.gallery.model.Album;

/**
 * The views of one album row and the album they show.
 */
public final class GalleryItemHolder {
	final PhotoListAdapter adapter;
	ImageView image;
	TextView name;
	TextView count;
	public Album album;

	GalleryItemHolder(PhotoListAdapter adapter) {
		this.adapter = adapter;
	}
}
