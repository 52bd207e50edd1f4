package com.sina.weibo.sdk.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK (a sign-in service; its jar's names are obfuscated, so the stand-in
 * keeps them): what the app asks Weibo to authorize: app key, redirect address, scope.
 */
public class a_2 {
	final String appKey;
	final String redirectUrl;
	final String scope;
	final String packageName;

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
		this.packageName = context.getPackageName();
	}

	public String getAppKey() {
		return appKey;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getScope() {
		return scope;
	}

	public String getPackageName() {
		return packageName;
	}
}
