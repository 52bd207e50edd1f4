package com.baidu.batsdk;

import android.app.Activity;

/**
 * Stand-in for Baidu's crash-report SDK (not served by any registry): it is told of each
 * activity's lifecycle and does nothing with it.
 */
public final class BatSDK {

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void doActivityStart(Activity activity) {
	}

	public static void doActivityStop(Activity activity) {
	}
}
