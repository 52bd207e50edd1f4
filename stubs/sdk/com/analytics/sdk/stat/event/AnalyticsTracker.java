package com.analytics.sdk.stat.event;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor's event-tracking SDK (not served by any registry). It only writes each
 * event to the log; the app imported it under several package names, all now pointed here.
 */
public final class AnalyticsTracker {
	private static final String TAG = "AnalyticsTracker";

	public static void trackEvent(Context context, String token, int eventId, String label,
			String source, int resId) {
		trackEvent(context, token, eventId, label, source, 0, resId);
	}

	public static void trackEvent(Context context, String token, int eventId, String label,
			String source, String link, int resId) {
		Log.d(TAG, eventId + " " + label + " " + source + " " + link + " " + resId);
	}

	public static void trackEvent(Context context, String token, int eventId, String label,
			String source, int resType, int resId) {
		Log.d(TAG, eventId + " " + label + " " + source + " " + resType + " " + resId);
	}
}
