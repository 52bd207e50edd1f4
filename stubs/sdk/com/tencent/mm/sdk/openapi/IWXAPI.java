package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (a sign-in and share service): talks to the WeChat app, which signs
 * the user in; this stand-in signs nobody in by itself.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** Opens the WeChat app with the request. */
	boolean sendReq(BaseReq req);

	/** Hands an answer WeChat opened the app with to the handler; false when there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
