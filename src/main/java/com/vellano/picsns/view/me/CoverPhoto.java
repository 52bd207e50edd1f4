/*
 * Holds one cover photo's remote URL and local file path; CoverPhotoAdapter and
 * CoverPhotoClickListener prefer filePath when it is set.
 */
package com.vellano.picsns.view.me;

public final class CoverPhoto {
	final ProfileCoverActivity activity;
    public String url;
    public String filePath;

	public CoverPhoto(ProfileCoverActivity activity) {
		this.activity = activity;
    }
}
