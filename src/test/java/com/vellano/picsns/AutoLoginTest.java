/*
 * Checks that a stored user id and auto-login token log the app in again through DoLoginService,
 * against a StubServer store. setUp creates the server user with the token, saves the same id and
 * token in the app, and forces an empty session id so that no session exists at the start. Each
 * test then triggers the login in one of three ways: by a connectivity broadcast, by starting the
 * service directly, or through the session timer. It then waits on the store's session and user
 * maps.
 */
package com.vellano.picsns;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A stored user is logged in again on the main screen: session, profile (8002) and push channel (8004). */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
	private Store store;
	private Application app;
	private long uid;

	@Before
	public void setUp() throws Exception {
		store = StubServer.start().store;
		app = RuntimeEnvironment.getApplication();
		// The server user holds the token the app will present; aWrongTokenIsRefused later
		// overwrites the app's copy so that the two differ.
		uid = store.nextId();
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", "stored user");
		user.put("autologintoken", "token-" + uid);
		store.users.put(uid, user);
		LoginUtils.setUserId(app, uid);
		LoginUtils.setAutoLoginToken(app, "token-" + uid);
		// An empty forced session id means the app starts out logged out.
		SessionClient.forceSessionId("");
	}

	@Test
	public void networkBackLogsTheStoredUserIn() throws Exception {
		PoMainActivity main = Robolectric.buildActivity(PoMainActivity.class).setup().get();
		// The connectivity broadcast is what makes the main screen start DoLoginService. Starting
		// a service is only recorded here, so the test runs the service itself.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DoLoginService.class.getName(), service.getComponent().getClassName());

		Robolectric.buildService(DoLoginService.class, service).create().startCommand(0, 1);
		// The nickname appearing in the application's user info shows that the profile was fetched
		// after the login.
		await(() -> "stored user".equals(((PoApplication) app).getUserInfo().getNickname()));
		assertTrue(SessionPrefs.isLoggedIn(app));
		// The session token the app now holds must be one that the server issued for this uid.
		assertEquals(Long.valueOf(uid), store.sessions.get(SessionPrefs.getToken()));
		// the push bind that initLoginServices started reports the channel id (8004)
		await(() -> store.users.get(uid).get("channelid") != null);
	}

	@Test
	public void aWrongTokenIsRefused() throws Exception {
		LoginUtils.setAutoLoginToken(app, "stolen");
		// The service is started with no intent, and it reads the stored id and the wrong token.
		Robolectric.buildService(DoLoginService.class).create().startCommand(0, 1);
		await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
		Intent result = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.baidu.po_AUTO_LOGIN", result.getAction());
		// The extra defaults to true, so a missing result flag fails the test as well.
		assertFalse(result.getBooleanExtra("extra_auto_login_result", true));
		// The server must map the app's token to 0 rather than to the stored uid.
		assertEquals(Long.valueOf(0), store.sessions.get(SessionPrefs.getToken()));
	}

	@Test
	public void sessionTimerLogsInAgainAndCancelEndsTheSession() throws Exception {
		// the application's session timer (due every 55 minutes) renews the session with the stored login
		SessionClient.sessionTimer.run();
		// The timer's run() is called on the test thread, so the session is expected to exist as
		// soon as it returns.
		String session = SessionPrefs.getToken();
		assertNotNull(session);
		assertEquals(Long.valueOf(uid), store.sessions.get(session));
		// Sends request 8003 through BusinessManager; the test then waits until the server no
		// longer holds that session.
		BusinessManager.getInstance().sendRequest(BusinessRequest.create(8003, null));
		await(() -> !store.sessions.containsKey(session));
	}
}
