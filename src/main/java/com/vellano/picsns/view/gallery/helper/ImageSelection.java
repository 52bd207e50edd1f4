package com.vellano.picsns.view.gallery.helper;

import android.provider.MediaStore;

/**
 * The media store filter for the gallery: JPEG and PNG pictures.
 */
final class ImageSelection {
	final String getSelection() {
		return MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
	}

	final String[] getSelectionArgs() {
		return new String[] { "image/jpeg", "image/png" };
	}
}
