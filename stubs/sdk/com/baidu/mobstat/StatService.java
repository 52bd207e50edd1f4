/*
 * Nothing is uploaded: Baidu Mobstat sends pages and events to its servers, but this stub only
 * logs them, and only after setDebugOn(true).
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu Mobstat (an analytics service, not served by any registry): keeps the
 * settings it is given and writes each page and event to the log instead of sending it.
 */
public final class StatService {
	private static final String TAG = "StatService";
	private static String appKey;
	private static String channel;
	private static boolean debug;

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setAppChannel(Context context, String channelId, boolean save) {
		channel = channelId;
	}

	/**
	 * Empty, like the next three settings, so the stub ignores them.
	 */
	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int flags) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval) {
	}

	public static void setDebugOn(boolean on) {
		debug = on;
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label, 1);
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
		log("event " + eventId + " " + label + " x" + count);
	}

	public static void onEventStart(Context context, String eventId, String label) {
		log("start " + eventId + " " + label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		log("end " + eventId + " " + label);
	}

	public static void onEventDuration(Context context, String eventId, String label, long ms) {
		log("duration " + eventId + " " + label + " " + ms);
	}

	private static void log(String text) {
		if (debug) {
			Log.d(TAG, "[" + appKey + "/" + channel + "] " + text);
		}
	}
}
