package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK (a share service): makes the share API for an app key.
 */
public final class l {

	public static d a(Context context, String appKey) {
		return new d(context, appKey);
	}
}
