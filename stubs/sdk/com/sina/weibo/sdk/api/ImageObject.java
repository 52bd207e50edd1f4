package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK (a share service): the picture of a post.
 */
public final class ImageObject extends MediaObject {
	/** path of the picture file */
	public String h;
	Bitmap image;

	/** Sets the picture. */
	public void b(Bitmap image) {
		this.image = image;
	}

	@Override
	void toBundle(Bundle bundle) {
		bundle.putString("weibo_image_path", h);
		bundle.putParcelable("weibo_image", image);
	}
}
