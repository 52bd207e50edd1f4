package com.solvelia.ad;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt): there is no ad network behind it. It
 * serves the ads placed in it with putAdvert, one per ad position, and logs shows and clicks.
 */
public final class AdvertSDKManager {
	private static final String TAG = "AdvertSDKManager";
	private static final Map<Integer, AdvertInfo> ADVERTS = new ConcurrentHashMap<Integer, AdvertInfo>();

	/** One ad: its id, the position it is for, its picture (or web page) and what a click opens. */
	public static class AdvertInfo {
		public int id;
		public int posId;
		public String imageUrl;
		public String webUrl;
		/** The click's action, as the app reads it. */
		public String linkUrl;
	}

	/** Places an ad for its position (nothing else fills the stand-in). */
	public static void putAdvert(AdvertInfo info) {
		ADVERTS.put(info.posId, info);
	}

	/** The ad for a position, or null when there is none. */
	public static AdvertInfo getAdvert(int posId) {
		return ADVERTS.get(posId);
	}

	public static void handleShowAd(Context context, Handler handler, AdvertInfo info) {
		Log.d(TAG, "show " + info.id + " at " + info.posId);
	}

	public static void handleDisplayAd(Context context, Handler handler, AdvertInfo info) {
		Log.d(TAG, "click " + info.id + " at " + info.posId);
	}
}
