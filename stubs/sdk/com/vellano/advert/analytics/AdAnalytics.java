package com.vellano.advert.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's statistics (an ad service, not rebuilt): writes each show and click to
 * the log.
 */
public final class AdAnalytics {
	private static final String TAG = "AdAnalytics";

	public static void reportShowAd(Context context, int width, int height, int id, int posId) {
		Log.d(TAG, "show " + id + " at " + posId + " " + width + "x" + height);
	}

	public static void reportDisplayAd(Context context, int width, int height, int id, int posId) {
		Log.d(TAG, "click " + id + " at " + posId + " " + width + "x" + height);
	}
}
