package com.solvelia.ad.ex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvelia.ad.AdvertSDKManager;
import com.solvelia.ad.AdvertSDKManager.AdvertInfo;
import com.solvelia.ad.ex.view.AdContainer;
import com.solvelia.ad.ex.view.AdImageView;
import com.solvelia.ad.ex.view.AdWebView;
import com.solvelia.ad.ex.view.AdActionListener;

/**
 * Stand-in for the ad SDK's view loader (an ad service, not rebuilt): puts the ad the stand-in
 * holds for a position into the container, as an AdImageView (picture, loaded by the image loader)
 * or an AdWebView (web page). Showing it tells showListener; a click tells clickListener;
 * noopListener hears that there is no ad.
 */
public final class AdViewLoader {

	public static void loadAd(final Context context, String posId, final int width, final int height,
			final ViewGroup container, final AdActionListener showListener, final AdActionListener clickListener,
			final AdActionListener noopListener, final ImageLoader imageLoader, final DisplayImageOptions options) {
		final AdvertInfo info = AdvertSDKManager.getAdvert(Integer.parseInt(posId));
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (info == null) {
					noopListener.onAdResult(null, 0);
					return;
				}
				View view;
				if (info.imageUrl != null) {
					final AdImageView image = new AdImageView(context);
					imageLoader.displayImage(info.imageUrl, image, options);
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							image.displayAdWithCallback(context, handler, width, height, 0);
						}
					});
					view = image;
				} else {
					final AdWebView web = new AdWebView(context);
					web.loadUrl(info.webUrl);
					view = web;
				}
				AdContainer ad = (AdContainer) view;
				ad.setAdvertInfo(info);
				ad.setLoadListener(showListener);
				ad.setShowListener(clickListener);
				container.addView(view, new ViewGroup.LayoutParams(width, height));
				ad.showAd(context, handler, width, height, 0);
			}
		});
	}
}
