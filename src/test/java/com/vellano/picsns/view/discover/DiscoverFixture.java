/*
 * Static helpers seed users, sessions, posts, tags, likes and best picks into the stub server's
 * store, each taking a new id from store.nextId. waitFor polls the main looper until a condition
 * holds. Every helper calls server() anew, so each writes to the store of the server that
 * StubServer.start returns on that call. login also sets the client's session and the app's user
 * id, so screens built after it act as that user.
 */
package com.vellano.picsns.view.discover;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.Assert;

import stubserver.StubServer;

/**
 * Data for the discover tests, kept in the server stand-in's store, and a wait that runs the main
 * looper until the app's background requests have answered.
 */
public final class DiscoverFixture {
	/**
	 * Tag id the discover test gives to the posts it expects in the picks list.
	 */
	public static final long PICKS = 230L;

	private DiscoverFixture() {
	}

	public static StubServer server() throws Exception {
		return StubServer.start();
	}

	public static long user(String nickname) throws Exception {
		long uid = server().store.nextId();
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", nickname);
		// Both icon URLs are built from the user id, so each user gets distinct ones.
		user.put("faceicon", "http://upload.photoapp.example/files/face" + uid + ".png");
		user.put("smallfaceicon", "http://upload.photoapp.example/files/face" + uid + ".png");
		user.put("signature", "hi " + nickname);
		server().store.users.put(uid, user);
		return uid;
	}

	/** A user with a session, kept by the app as after its login. */
	public static long login(Context context, String nickname) throws Exception {
		long uid = user(nickname);
		// The session key is s followed by the user id, for example s42 for user 42, and the store
		// maps it back to that user.
		String session = "s" + uid;
		server().store.sessions.put(session, uid);
		// Forcing the client's session id and setting the app's user id together make later
		// requests go out as this user.
		SessionClient.forceSessionId(session);
		LoginUtils.setUserId(context, uid);
		return uid;
	}

	public static long post(long author, long... tagIds) throws Exception {
		long poid = server().store.nextId();
		Map<String, Object> post = new ConcurrentHashMap<String, Object>();
		post.put("poid", poid);
		post.put("createuserid", author);
		post.put("potimestamp", System.currentTimeMillis());
		post.put("pocontent", "post " + poid);
		post.put("bigthumburl", "http://upload.photoapp.example/files/big" + poid + ".jpg");
		post.put("middlethumburl", "http://upload.photoapp.example/files/mid" + poid + ".jpg");
		post.put("smallthumburl", "http://upload.photoapp.example/files/small" + poid + ".jpg");
		post.put("size", "600X600");
		// Tags and upvotes are kept in synchronized and concurrent collections, so like and best
		// can add to them while other threads read the store.
		List<Long> tags = Collections.synchronizedList(new ArrayList<Long>());
		for (long tagId : tagIds) {
			tags.add(tagId);
		}
		post.put("tags", tags);
		post.put("upvotes", new ConcurrentHashMap<Long, Long>());
		server().store.posts.put(poid, post);
		return poid;
	}

	/** A tag of this type (1 plain tag, 2 active tag: a topic, listed in the activities) with no posts yet. */
	public static long tag(String name, int type) throws Exception {
		long tagId = server().store.nextId();
		Map<String, Object> tag = new ConcurrentHashMap<String, Object>();
		tag.put("tagid", tagId);
		tag.put("tagname", name);
		tag.put("tagtype", type);
		// Only active tags get ptype 2; plain tags leave it unset.
		if (type == 2) {
			tag.put("ptype", 2);
		}
		tag.put("position", 0);
		// The best set starts empty; best adds post ids to it, and a repeated id is ignored by the
		// set.
		tag.put("best", Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>()));
		server().store.tags.put(tagId, tag);
		return tagId;
	}

	@SuppressWarnings("unchecked")
	public static void like(long poid, long... uids) throws Exception {
		// Each uid gets the current time, so liking twice with the same user updates that entry's
		// time instead of adding a new one.
		Map<Long, Long> upvotes = (Map<Long, Long>) server().store.posts.get(poid).get("upvotes");
		for (long uid : uids) {
			upvotes.put(uid, System.currentTimeMillis());
		}
	}

	@SuppressWarnings("unchecked")
	public static void best(long tagId, Long... poids) throws Exception {
		((java.util.Set<Long>) server().store.tags.get(tagId).get("best")).addAll(Arrays.asList(poids));
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		// 200 rounds, each idling 50 ms of looper time, make ten seconds of looper time, with
		// about ten more seconds of real sleep before the test fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			// The real sleep gives background threads time to answer, since idling the looper does
			// not wait for them.
			Thread.sleep(50);
		}
		Assert.fail("timed out waiting for " + what);
	}
}
