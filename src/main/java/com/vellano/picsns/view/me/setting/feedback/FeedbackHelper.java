/*
 * Sends one piece of feedback to the feedback service as a JSON POST carrying the content, the
 * contact, the user id and the app version. submit blocks on the network and reports success only
 * when the service replies with code 0. The reply page address is shared with the activity that
 * shows replies.
 */
package com.vellano.picsns.view.me.setting.feedback;

import com.vellano.login.helper.LoginUtils;
import android.content.Context;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.util.NetworkUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a piece of feedback, with the contact given, the user and the app version, to the
 * feedback service. Blocks, so it runs off the main thread.
 */
public final class FeedbackHelper {
	static final String FEEDBACK_URL = "http://service.example/feedback/submit";
	static final String REPLY_URL = "http://service.example/feedback/reply";

	private final Context context;

	public FeedbackHelper(Context context) {
		// Keeps the application context, so the helper does not hold on to the caller's activity.
		this.context = context.getApplicationContext();
	}

	/** True once the service has stored the feedback. */
	public final boolean submit(String content, String contact) {
		HttpURLConnection connection = null;
		try {
			JSONObject body = new JSONObject();
			body.put("content", content);
			body.put("contact", contact);
			body.put("uid", SessionPrefs.getUid(context));
			body.put("version", LoginUtils.getAppVersionName(context));
			connection = (HttpURLConnection) new URL(FEEDBACK_URL).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A status other than 200 fails without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// Success needs a JSON reply whose "code" is 0; a missing code reads as -1 and fails.
			return new JSONObject(reply.toString("UTF-8")).optInt("code", -1) == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The connection is released on every path, including the early return.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
