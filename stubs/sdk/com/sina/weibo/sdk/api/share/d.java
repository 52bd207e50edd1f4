package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK (a share service): opens the Weibo app (package com.sina.weibo) with a
 * post. The Weibo app's version code stands for the share API level it supports.
 */
public final class d {
	private final Context context;
	private final String appKey;
	private boolean registered;

	d(Context context, String appKey) {
		this.context = context.getApplicationContext();
		this.appKey = appKey;
	}

	private PackageInfo weiboApp() {
		try {
			return context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Registers the app with the Weibo app. */
	public boolean d() {
		registered = weiboApp() != null;
		return registered;
	}

	/** Whether the Weibo app is installed. */
	public boolean a() {
		return weiboApp() != null;
	}

	/** Whether the installed Weibo app takes shares from the SDK. */
	public boolean b() {
		return registered && c() > 0;
	}

	/** The share API level of the installed Weibo app, 0 without one. */
	public int c() {
		PackageInfo info = weiboApp();
		return info == null ? 0 : info.versionCode;
	}

	/** Sends a one-part post; false when the Weibo app could not be opened. */
	public boolean a(Activity activity, e request) {
		Bundle bundle = new Bundle();
		request.toBundle(bundle);
		return send(activity, bundle);
	}

	/** Sends a post of several parts; false when the Weibo app could not be opened. */
	public boolean a(Activity activity, f request) {
		Bundle bundle = new Bundle();
		request.toBundle(bundle);
		return send(activity, bundle);
	}

	private boolean send(Activity activity, Bundle bundle) {
		if (!b()) {
			return false;
		}
		Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
		intent.setPackage("com.sina.weibo");
		intent.putExtras(bundle);
		intent.putExtra("weibo_app_key", appKey);
		intent.putExtra("weibo_app_package", activity.getPackageName());
		try {
			activity.startActivity(intent);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
