/*
 * Handles a click on a banner advert: it opens the advert's link through the banner view's
 * controller, then records one analytics event. The event id and label depend on whether the view
 * has started.
 */
package com.vellano.picsns.view.discover.view;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.solvelia.ad.AdvertSDKManager.AdvertInfo;
import com.solvelia.ad.ex.view.AdActionListener;

/**
 * hanler if there was a clicking callback from advert library.
 *
 */
final class BannerAdClickListener implements AdActionListener {

	final BannerAdLoadTask parent;
	
	BannerAdClickListener(BannerAdLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public boolean onAdResult(AdvertInfo advertinfo,int index) {
		if (advertinfo != null) {
			parent.view.bannerController.handleJump(parent.view.getContext(), advertinfo.linkUrl, null);
		}
		//记录广告点击数据
		if (!parent.view.started) {
			HiAnalytics.submitEvent(parent.view.getContext(), "1010100", "banner");
		} else {
			// The label is one-based, so index 0 is sent as "1".
			HiAnalytics.submitEvent(parent.view.getContext(), "4042100", (index + 1) + "");
		}
		return false;
	}
	
}
