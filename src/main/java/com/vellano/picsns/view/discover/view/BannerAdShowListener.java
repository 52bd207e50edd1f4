/*
 * Advert callback that makes the banner view visible each time it fires, whatever the advert info
 * (even null) or index, and returns false.
 */
package com.vellano.picsns.view.discover.view;

import android.view.View;

import com.solvelia.ad.AdvertSDKManager.AdvertInfo;
import com.solvelia.ad.ex.view.AdActionListener;

/**
 * advert showing listener handler as a callback position.
 *
 */
final class BannerAdShowListener implements AdActionListener {

	final BannerAdLoadTask parent;
	
	BannerAdShowListener(BannerAdLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public boolean onAdResult(AdvertInfo advertinfo,int index) {
		parent.view.setVisibility(View.VISIBLE);
		return false;
	}

}
