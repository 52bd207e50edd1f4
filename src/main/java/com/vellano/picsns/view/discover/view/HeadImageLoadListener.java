/*
 * Image-load listener for the tag detail head that falls back to one fixed drawable when loading
 * fails or completes without a bitmap.
 */
package com.vellano.picsns.view.discover.view;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class HeadImageLoadListener extends SimpleImageLoadingListener {
	final DiscoverTagDetailHeadView view;

	HeadImageLoadListener(final DiscoverTagDetailHeadView view) {
		this.view = view;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The target view is cast to ImageView here and on failure, so this listener suits only
		// image views.
		if (loadedImage == null) {
			((ImageView) view).setImageResource(2130837903);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(2130837903);
	}

}
