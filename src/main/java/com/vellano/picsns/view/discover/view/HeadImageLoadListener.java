package com.vellano.picsns.view.discover.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class HeadImageLoadListener implements com.b.a.b.f.a {
	final DiscoverTagDetailHeadView view;

	HeadImageLoadListener(final DiscoverTagDetailHeadView view) {
		this.view = view;
	}
	
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap gets the same fixed resource as the one-argument callback.
		if (loadedImage == null) {
			((ImageView) view).setImageResource(2130837903);
		}
	}

	@Override
	public void a(View view) {
		((ImageView) view).setImageResource(2130837903);
	}

}
