/*
 * Receives Baidu location results for the compose screen. Only a GPS or network fix is copied onto
 * the post, as string longitude and latitude, and the client is then stopped.
 */
package com.vellano.picsns.view.po;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Puts the first position fix on the post and stops locating.
 */
final class PoLocationListener implements BDLocationListener {
	final PoSendActivity activity;

	PoLocationListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Any other result type is ignored and the client keeps running for a later fix.
		if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
				&& location.getLocType() != BDLocation.TypeNetWorkLocation)) {
			return;
		}
		activity.feed.setLongitude(String.valueOf(location.getLongitude()));
		activity.feed.setLatitude(String.valueOf(location.getLatitude()));
		if (activity.locationClient != null) {
			activity.locationClient.stop();
		}
	}
}
