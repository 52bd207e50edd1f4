/*
 * Wraps two analytics SDKs, Baidu's StatService and NdAnalytics, behind static methods. init
 * configures both once, using a channel id read from an asset XML file or, failing that, a string
 * resource. The submitEvent overloads forward each event to both SDKs, while start, end and
 * duration events go only to StatService. The channel id and CUID are cached in static fields
 * after the first lookup.
 */
package com.vellano.picsns.core.analystics;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.vellano.picsns.R;
import com.vellano.picsns.util.XmlParser;
import com.nd.analytics.NdAnalytics;
import com.nd.analytics.NdAnalyticsSettings;

import java.io.IOException;
import java.io.InputStream;

public class HiAnalytics {
	public static final String CHANNELID_XML = "NdChannelId.xml";
	/**
	 * -1 until init finishes without an exception, then 1; a failed attempt leaves -1, so the next
	 * init call tries again.
	 */
	private static int init = -1;

	private static String CUID = null;
	private static String CHANNEL_ID = null;

	public static void init(Context context) {
		if (init == -1) {
			try {
				StatService.setAppKey("YOUR_STAT_APP_KEY");
				// Resolves the channel (asset first, resource fallback), registers it with
				// StatService and caches it in CHANNEL_ID.
				setChannel(context, getChannel(context));
				StatService.setSessionTimeOut(30);
				StatService.setOn(context, 1);
				StatService.setLogSenderDelayed(10);
				StatService
						.setSendLogStrategy(context, SendStrategyEnum.APP_START,
								0);
				StatService.setDebugOn(true);
				NdAnalyticsSettings config = new NdAnalyticsSettings();
				config.useDefaults();
				config.setAppKey("YOUR_ANALYTICS_APP_KEY");
				NdAnalytics.setReportStartupOnlyOnceADay(true);
				NdAnalytics.initialize(context, config);
				init = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * String ids go to StatService as they are and to NdAnalytics through strToInt, so a
	 * non-numeric id such as "share" reaches NdAnalytics as -1; count reaches only StatService.
	 */
	public static void submitEvent(Context context, String eventId,
			String label, int count) {
		StatService.onEvent(context, eventId, label, count);
		NdAnalytics.onEvent(context, strToInt(eventId), label);
	}

	public static void submitEvent(Context context, int eventId, String label,
			int count) {
		StatService.onEvent(context, eventId + "", label, count);
		NdAnalytics.onEvent(context, eventId, label);
	}

	public static void submitEvent(Context context, int eventId, String label) {
		StatService.onEvent(context, eventId + "", label);
		NdAnalytics.onEvent(context, eventId, label);
	}

	public static void submitEvent(Context context, String eventId,
			String label) {
		StatService.onEvent(context, eventId, label);
		NdAnalytics.onEvent(context, strToInt(eventId), label);
	}

	/**
	 * Without a label, StatService gets an empty string while NdAnalytics gets only the id.
	 */
	public static void submitEvent(Context context, int eventId) {
		StatService.onEvent(context, eventId + "", "");
		NdAnalytics.onEvent(context, eventId);
	}

	public static void submitEvent(Context context, String eventId) {
		StatService.onEvent(context, eventId, "");
		NdAnalytics.onEvent(context, strToInt(eventId));
	}

	/**
	 * Start, end and duration events are sent only to StatService; NdAnalytics sees none of them.
	 */
	public static void submitEventStart(Context context, String labelId,
			String label) {
		StatService.onEventStart(context, labelId, label);
	}

	public static void submitEventStart(Context context, int labelId,
			String label) {
		StatService.onEventStart(context, labelId + "", label);
	}

	public static void submitEventEnd(Context context, String labelId,
			String label) {
		StatService.onEventEnd(context, labelId, label);
	}

	public static void submitEventEnd(Context context, int labelId,
			String label) {
		StatService.onEventEnd(context, labelId + "", label);
	}

	public static void submitEventDuration(Context context, String labelId,
			String label, long duration) {
		StatService.onEventDuration(context, labelId, label, duration);
	}

	public static void submitEventDuration(Context context, int labelId,
			String label, long duration) {
		StatService
				.onEventDuration(context, labelId + "", label, duration);
	}

	public static void setChannel(Context context, String channelId) {
		StatService.setAppChannel(context, channelId, true);
		CHANNEL_ID = channelId;
	}

	/**
	 * A null or empty cached value triggers a new asset lookup, so an empty result is returned but
	 * looked up again on the next call.
	 */
	public static String getChannel(Context context) {
		if (TextUtils.isEmpty(CHANNEL_ID)) {
			CHANNEL_ID = getChannelFromAssets(context);
		}

		return CHANNEL_ID;

	}

	private static String getChannelFromAssets(Context context) {
		String id = "";
		InputStream in = null;
		try {
			in = context.getAssets().open(CHANNELID_XML);
			// Only what one read returns, at most 256 bytes, is parsed; an empty asset makes read
			// return -1, the String constructor then throws, and the catch uses the resource
			// channel.
			byte[] data = new byte[256];
			int length = in.read(data);
			String result = new String(data, 0, length);
			// Takes the chl value of the nddata child, or an empty string when that value is
			// absent.
			id = XmlParser.parse(result).getChild("nddata").getValue("chl", "");
		} catch (Exception e) {
			e.printStackTrace();
			id = context.getString(R.string.app_channel);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return id;
	}

	public static String getCUID(Context context) {
		try {
			// A failure is not cached: it returns an empty string, and the next call asks
			// NdAnalytics again.
			if (TextUtils.isEmpty(CUID)) {
				CUID = NdAnalytics.getCUID(context);
			}

			return CUID;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Returns -1 for null or non-numeric text such as "abc", so a real id of -1 looks the same.
	 */
	private static int strToInt(String str) {
		int i = -1;
		try {
			i = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
