package com.nd.analytics;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Stand-in for the 91 analytics SDK (not served by any registry): writes events to the log instead
 * of sending them, and gives the device id it would report as the CUID.
 */
public final class NdAnalytics {
	private static final String TAG = "NdAnalytics";
	private static NdAnalyticsSettings settings;

	public static void setReportStartupOnlyOnceADay(boolean once) {
	}

	public static void initialize(Context context, NdAnalyticsSettings config) {
		settings = config;
	}

	public static void onEvent(Context context, int eventId) {
		onEvent(context, eventId, "");
	}

	public static void onEvent(Context context, int eventId, String label) {
		Log.d(TAG, eventId + " " + label);
	}

	public static String getCUID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
