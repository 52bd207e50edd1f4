package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Baidu push (a push service, not served by any registry). There is no push service
 * to bind to: startWork gives this install a channel id of its own (kept across runs) and answers
 * with a successful bind, stopWork with an unbind; both go to the app's PushMessageReceiver. It
 * delivers no messages by itself.
 */
public final class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
		String channelId = prefs.getString("channel_id", null);
		if (channelId == null) {
			channelId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("channel_id", channelId).commit();
		}
		Intent intent = answer(context, "bind");
		intent.putExtra("app_id", apiKey);
		intent.putExtra("channel_id", channelId);
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		context.sendBroadcast(answer(context, "unbind"));
	}

	private static Intent answer(Context context, String method) {
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_code", 0);
		return intent;
	}
}
