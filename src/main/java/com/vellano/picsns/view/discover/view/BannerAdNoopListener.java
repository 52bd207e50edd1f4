/*
 * Advert callback that ignores its arguments and returns false, for a slot where the loader needs
 * a listener but nothing should happen.
 */
package com.vellano.picsns.view.discover.view;

import com.solvelia.ad.AdvertSDKManager.AdvertInfo;
import com.solvelia.ad.ex.view.AdActionListener;

/**
 * ad callback that does nothing.
 *
 */
final class BannerAdNoopListener implements AdActionListener {

	final BannerAdLoadTask parent;
	
	BannerAdNoopListener(BannerAdLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public boolean onAdResult(AdvertInfo advertinfo,int index) {
		return false;
	}

}
