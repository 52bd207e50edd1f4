/*
 * Sends code 30 requests through BusinessManager to StubServer and checks reply parsing, the local
 * reply cache and the failed session renewal. setUp starts the server, clears the session id and
 * seeds one user record. The userInfo helper builds and sends the request, then spins the
 * Robolectric main looper until the callback fires. The first test depends on call order: the
 * first call stores a reply, the server data is then changed, and later calls show whether the
 * stored or the fresh reply answered.
 */
package com.vellano.picsns.core.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Business requests through BusinessManager against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessManagerTest {
	private StubServer server;
	/**
	 * Id of the seeded user, sent both as the requester and as the user asked about.
	 */
	private long uid;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		// Each test starts with an empty session id; the expired-session test overwrites it before
		// sending.
		SessionClient.forceSessionId("");
		uid = server.store.nextId();
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("nickname", "amy");
		user.put("faceicon", "http://upload.photoapp.example/files/a.png");
		user.put("signature", "hello");
		server.store.users.put(uid, user);
	}

	/** Sends a code 30 request and waits on the main thread for its result. */
	private BusinessResult userInfo(boolean storeInCache, boolean readCache, long expire) throws Exception {
		// One-element arrays let the lambda hand back the result and the thread it ran on, because
		// a lambda can capture only effectively final locals.
		final BusinessResult[] result = new BusinessResult[1];
		final Thread[] thread = new Thread[1];
		BusinessRequest request = BusinessRequest.create(30, r -> {
			result[0] = r;
			thread[0] = Thread.currentThread();
		});
		request.requestData.put("myuid", uid);
		request.requestData.put("otheruid", uid);
		// storeInCache feeds cacheFirst and readCache feeds useLocalCache; in the first test an
		// expiry of 0 or 60000 accepts the stored reply, while 1 ms after a 5 ms sleep does not.
		request.cacheFirst = storeInCache;
		request.useLocalCache = readCache;
		request.cacheExpire = expire;
		BusinessManager.getInstance().sendRequest(request);
		// Polls for at most 20 s, idling the main looper each round so a callback posted there can
		// run; the loop ends once the callback has stored a result.
		long end = System.currentTimeMillis() + 20000;
		while (result[0] == null) {
			assertTrue("no result", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The callback must run on the main thread, whichever thread carried out the request.
		assertSame(Looper.getMainLooper().getThread(), thread[0]);
		return result[0];
	}

	/**
	 * The result data is a ServerResponse whose first item is the parsed UserInfo; the cast throws
	 * if another type comes back.
	 */
	private static UserInfo user(BusinessResult result) {
		return (UserInfo) ((ServerResponse) result.data).items.get(0);
	}

	@Test
	public void userInfoComesBackParsedAndFromTheLocalCacheTheSecondTime() throws Exception {
		BusinessResult first = userInfo(true, false, 0);
		assertEquals(0, first.resultCode);
		assertFalse(first.fromCache);
		assertEquals(uid, user(first).getUserId());
		assertEquals("amy", user(first).getNickname());
		assertEquals("hello", user(first).getSignature());

		// Renames the user on the server so the source of a reply can be told: a stored reply
		// still says amy, a fresh one says bob.
		server.store.users.get(uid).put("nickname", "bob");
		BusinessResult second = userInfo(false, true, 0);
		assertTrue(second.fromCache);
		assertEquals("amy", user(second).getNickname());
		assertEquals("amy", user(userInfo(false, true, 60000)).getNickname());

		// a cached reply older than the request's expiry is fetched again
		Thread.sleep(5);
		// With a 1 ms expiry, the reply stored at least 5 ms earlier is too old, so the request
		// goes to the server and sees the new nickname.
		BusinessResult expired = userInfo(false, true, 1);
		assertFalse(expired.fromCache);
		assertEquals("bob", user(expired).getNickname());
	}

	@Test
	public void anExpiredSessionThatCannotBeRenewedStillAnswersTheCallback() throws Exception {
		// nobody is logged in, so renewing the session finds no login to restore
		SessionClient.forceSessionId("stale");
		BusinessResult result = userInfo(false, false, 0);
		// A failed renewal still calls back, with result code 8 and an empty item list.
		assertEquals(8, result.resultCode);
		assertTrue(((ServerResponse) result.data).items.isEmpty());
	}
}
