/*
 * Drives the in-app browser's script bridge under Robolectric. The activity loads a page URL
 * passed as an extra. The test then hands bridge call URLs to the activity's web view client, as
 * the page's script would. `call` builds each call URL, and `reply` reads the answer back from the
 * last URL the shadow web view loaded. The isLogin and concernUser replies are read right after
 * the call, while the getUserInfo reply and the follow on the server are polled with `waitFor`.
 */
package com.vellano.picsns.view.discover;

import static com.vellano.picsns.view.discover.DiscoverFixture.login;
import static com.vellano.picsns.view.discover.DiscoverFixture.server;
import static com.vellano.picsns.view.discover.DiscoverFixture.user;
import static com.vellano.picsns.view.discover.DiscoverFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.vellano.picsns.R;
import com.vellano.picsns.view.discover.jsbridge.BridgeWebView;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PoWebViewActivityTest {

	/**
	 * A page in the in-app browser calls isLogin, getUserInfo and concernUser through the bridge,
	 * as its script does, and each reply reaches the page's callback.
	 */
	@Test
	public void pageCallsReachHandlersAndRepliesReachPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The returned id is the signed-in user, which isLogin must report back as userId.
		long me = login(app, "webber");
		// Deriving the name from the signed-in id gives a nickname that getUserInfo must return
		// exactly.
		long friend = user("friend" + me);
		String url = "http://www.share.example/activity/?uid=" + friend;
		PoWebViewActivity activity = Robolectric.buildActivity(PoWebViewActivity.class,
				new Intent(app, PoWebViewActivity.class).putExtra("extra_uri", url)).setup().get();
		BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webview_bridge);
		// The shadow keeps the last URL loaded into the web view, so after each call it holds the
		// app's reply.
		final ShadowWebView page = shadowOf(web);
		assertEquals(url, page.getLastLoadedUrl());
		// Calling this client directly plays the page navigating to a bridge URL, with no real
		// page or script.
		WebViewClient client = page.getWebViewClient();

		// True means the client took the jsbridge URL itself instead of letting the web view
		// follow it.
		assertTrue(client.shouldOverrideUrlLoading(web, call("isLogin", "{}", "cb_1")));
		JSONObject login = reply(page.getLastLoadedUrl(), "cb_1");
		assertEquals(1, login.getInt("isSuccess"));
		assertEquals(me, login.getLong("userId"));

		client.shouldOverrideUrlLoading(web, call("getUserInfo", "{\"userId\":" + friend + "}", "cb_2"));
		// Each reply URL carries its callback id, so cb_2 showing up means this reply, not the
		// earlier one, was loaded.
		waitFor("the user info reply", () -> page.getLastLoadedUrl().contains("cb_2"));
		JSONObject info = reply(page.getLastLoadedUrl(), "cb_2");
		assertEquals(1, info.getInt("isSuccess"));
		assertEquals("friend" + me, info.getString("nickName"));

		// The reply comes back at once, but the follow reaches the server store later, so the
		// store is polled below.
		client.shouldOverrideUrlLoading(web, call("concernUser",
				"{\"userId\":" + friend + ",\"concernAction\":1,\"showAlertView\":1}", "cb_3"));
		JSONObject concern = reply(page.getLastLoadedUrl(), "cb_3");
		assertEquals(1, concern.getInt("isSuccess"));
		assertEquals(friend, concern.getLong("userId"));
		waitFor("the follow", () -> {
			Set<Long> followed = follows(me);
			// get returns null while the user follows no one, so null counts as not yet.
			return followed != null && followed.contains(friend);
		});
	}

	private static Set<Long> follows(long uid) {
		try {
			// Any exception from the server lookup becomes an AssertionError, so callers such as
			// the waitFor lambda need not handle a checked one.
			return server().store.follows.get(uid);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The URL the bridge script loads when the page calls a handler. */
	private static String call(String handler, String data, String callbackId) throws Exception {
		return "jsbridge://call/" + Uri.encode(new JSONObject().put("handlerName", handler).put("data", data)
				.put("callbackId", callbackId).toString());
	}

	/** The data of the reply the app loaded into the page for this callback. */
	private static JSONObject reply(String loaded, String callbackId) throws Exception {
		String prefix = "javascript:WebViewJavascriptBridge._handleResponse(";
		assertTrue(loaded, loaded.startsWith(prefix));
		// Bracketing the text between the prefix and the last ')' makes the call's arguments a
		// JSON array, so "x", "y" becomes ["x","y"]; lastIndexOf keeps parentheses inside the
		// data.
		JSONArray args = new JSONArray("[" + loaded.substring(prefix.length(), loaded.lastIndexOf(')')) + "]");
		assertEquals(callbackId, args.getString(0));
		// The second argument is itself JSON text, so it is parsed a second time.
		return new JSONObject(args.getString(1));
	}
}
