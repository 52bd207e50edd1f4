/*
 * Dispatches each broadcast by its "method" extra to the matching abstract callback, passing that
 * intent's extras; an unknown or missing method calls nothing, and no path here reaches onSetTags,
 * onDelTags or onListTags.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for Baidu push (a push service, not served by any registry): the app's receiver of what
 * the push service delivers, as broadcasts of ACTION with the extra "method" (bind, unbind,
 * message, notification_arrived, notification_clicked) and that method's values.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.baidu.android.pushservice.action.RECEIVE";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra("method");
		int errorCode = intent.getIntExtra("error_code", 0);
		String requestId = intent.getStringExtra("request_id");
		String custom = intent.getStringExtra("custom_content");
		if ("bind".equals(method)) {
			onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
					intent.getStringExtra("channel_id"), requestId);
		} else if ("unbind".equals(method)) {
			onUnbind(context, errorCode, requestId);
		} else if ("message".equals(method)) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if ("notification_arrived".equals(method)) {
			onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		} else if ("notification_clicked".equals(method)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List successTags, List failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List successTags, List failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List tags, String requestId);
}
