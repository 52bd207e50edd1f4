package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK (a sign-in and share service): login opens the QQ app (package
 * com.tencent.mobileqq) for result 11101; the app hands QQ's answer (extras openid, access_token,
 * expires_in in seconds) to handleLoginData. It signs nobody in by itself. A share opens QQ with the
 * share and answers the listener once QQ has it.
 */
public class Tencent {
	public static final int REQUEST_LOGIN = 11101;

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresAt;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		Intent intent = new Intent("com.tencent.mobileqq.LOGIN");
		intent.setPackage("com.tencent.mobileqq");
		intent.putExtra("client_id", appId);
		intent.putExtra("scope", scope);
		try {
			activity.startActivityForResult(intent, REQUEST_LOGIN);
			return 0;
		} catch (Exception e) {
			if (listener != null) {
				listener.onError(new UiError(-1, e.getMessage(), null));
			}
			return -1;
		}
	}

	/** Opens QQ with a share to a friend (params req_type, title, summary, targetUrl, imageUrl, ...). */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(activity, "com.tencent.mobileqq.SHARE_TO_QQ", params, listener);
	}

	/** Opens QQ with a share to Qzone (params as shareToQQ, imageUrl a list). */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(activity, "com.tencent.mobileqq.SHARE_TO_QZONE", params, listener);
	}

	private void share(Activity activity, String action, Bundle params, IUiListener listener) {
		Intent intent = new Intent(action);
		intent.setPackage("com.tencent.mobileqq");
		intent.putExtras(params);
		intent.putExtra("client_id", appId);
		try {
			activity.startActivity(intent);
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			listener.onComplete(json);
		} catch (Exception e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresAt = 0;
	}

	public void handleLoginData(Intent data, IUiListener listener) {
		if (data == null || data.getStringExtra("access_token") == null) {
			listener.onCancel();
			return;
		}
		try {
			openId = data.getStringExtra("openid");
			accessToken = data.getStringExtra("access_token");
			long expiresIn = data.getLongExtra("expires_in", 0);
			expiresAt = System.currentTimeMillis() + expiresIn * 1000;
			JSONObject json = new JSONObject();
			json.put("openid", openId);
			json.put("access_token", accessToken);
			json.put("expires_in", expiresIn);
			listener.onComplete(json);
		} catch (Exception e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
	}
}
