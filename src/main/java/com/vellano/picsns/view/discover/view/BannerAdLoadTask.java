/*
 * Runnable that asks the advert loader to fill the banner view, passing in show, click and no-op
 * listeners that each reach the view through this task. Any Exception or Error thrown while
 * loading is printed and not rethrown.
 */
package com.vellano.picsns.view.discover.view;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.solvelia.ad.ex.AdViewLoader;

/**
 * handle banner ad load
 *
 */
final class BannerAdLoadTask implements Runnable {

	/**
	 * Package-private so the listeners can reach the banner view through their parent reference.
	 */
	final DiscoverFeaturedSpacialBannerView view;
	
	private final int adType;
	private final int position;
	private final ImageLoader options;
	private final String url;

	BannerAdLoadTask(DiscoverFeaturedSpacialBannerView view,final String url,final int adType,final int position,
			final ImageLoader options) {
		this.view = view;
		this.url = url;
		this.adType = adType;
		this.position = position;
		this.options = options;
	}

	@Override
	public void run() {
		try {
			AdViewLoader.loadAd(view.getContext(), url, adType, position,view, 
				new BannerAdShowListener(this),
				new BannerAdClickListener(this), 
				new BannerAdNoopListener(this), 
				options, DisplayOptions.getFadeOptions());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		
	}

}
