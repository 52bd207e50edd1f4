package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.b;

/**
 * Stand-in for the Weibo SDK (a sign-in service): single sign-on through the Weibo app. a(b) opens
 * the Weibo app (package com.sina.weibo) for result; the activity hands the result to
 * a(int, int, Intent), which gives Weibo's answer to the listener. It signs nobody in by itself.
 */
public class a {
	public static final int REQUEST_SSO = 32973;

	private final Activity activity;
	private final a_2 authInfo;
	private b listener;

	public a(Activity activity, a_2 authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/** Starts the sign-in. */
	public void a(b listener) {
		this.listener = listener;
		Intent intent = new Intent("com.sina.weibo.remotessoservice");
		intent.setPackage("com.sina.weibo");
		intent.putExtra("appKey", authInfo.getAppKey());
		intent.putExtra("redirectUri", authInfo.getRedirectUrl());
		intent.putExtra("scope", authInfo.getScope());
		intent.putExtra("packagename", authInfo.getPackageName());
		try {
			activity.startActivityForResult(intent, REQUEST_SSO);
		} catch (Exception e) {
			listener.a();
		}
	}

	/** The activity's onActivityResult. */
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SSO || listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
			listener.a(data.getExtras());
		} else {
			listener.a();
		}
	}
}
