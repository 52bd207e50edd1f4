/*
 * Builds the test world for the profile, settings and friends tests on top of a StubServer. The
 * constructor starts the server, empties its follows and posts, and clears the saved session, so
 * each fixture starts with no signed-in user. user, post and follow write maps straight into the
 * shared Store, which the app then reads through its requests, and login drives the real login
 * screen for a user made by user. The static helpers run Robolectric's main looper: idle drains
 * what is due now, while await keeps idling in 20 ms steps until a condition holds, because
 * request answers arrive on other threads.
 */
package com.vellano.picsns.view.me;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vellano.login.LoginActivity;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.view.feeds.DetailFixture;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Server data for the profile, settings and friends tests: users, posts, follows, and a user
 * signed in through the phone login.
 */
public final class MeFixture {
	public final StubServer server;
	public final Store store;
	public final Application app = RuntimeEnvironment.getApplication();

	public MeFixture() throws Exception {
		server = StubServer.start();
		store = server.store;
		// Only follows and posts are emptied; users stay in the store, so tests look users up by
		// the ids that user returns.
		store.follows.clear();
		store.posts.clear();
		// With the session cleared, any screen that needs a signed-in user must come after login.
		SessionPrefs.clearSession(app);
	}

	/** A new user with a phone number of their own, password "secret". */
	public long user(String nickname) {
		long uid = store.nextId();
		// The phone number comes from the id, so users with different ids get different numbers:
		// uid 21 gives "13900000021".
		String phone = String.valueOf(13900000000L + uid);
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", nickname);
		user.put("faceicon", "");
		user.put("smallfaceicon", "");
		user.put("signature", "");
		user.put("sex", 1);
		user.put("phonecountrycode", "86");
		user.put("phonenumber", phone);
		// login types this same password, so the two must change together.
		user.put("password", "secret");
		store.users.put(uid, user);
		return uid;
	}

	/** A new user, signed in through the phone login screen. */
	public long login(String nickname) throws Exception {
		long uid = user(nickname);
		String phone = (String) store.users.get(uid).get("phonenumber");
		// setup() runs create, start and resume, so the form views exist before they are filled.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(com.dalneno.mobile.xiutu.R.id.input_phone_number)).setText(phone);
		((TextView) login.findViewById(com.dalneno.mobile.xiutu.R.id.input_password)).setText("secret");
		login.findViewById(com.dalneno.mobile.xiutu.R.id.submit_login).performClick();
		// The session is only written once the login answer comes back, so await polls until the
		// saved uid is this user's and not just any user's.
		await(() -> SessionPrefs.isLoggedIn(app) && SessionPrefs.getUid(app) == uid);
		// Drops the activities that the login screen started, so a later next() sees only what the
		// test itself triggers.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return uid;
	}

	public long post(long author) {
		long poid = store.nextId();
		Map<String, Object> post = new ConcurrentHashMap<String, Object>();
		post.put("poid", poid);
		post.put("createuserid", author);
		post.put("potimestamp", System.currentTimeMillis());
		post.put("pocontent", "post " + poid);
		for (String url : new String[] {"bigthumburl", "middlethumburl", "smallthumburl", "resourceurl"}) {
			post.put(url, "");
		}
		post.put("size", "60X40");
		post.put("limit", 0);
		store.posts.put(poid, post);
		return poid;
	}

	public void follow(long uid, long other) {
		// Follows run one way: the set under uid holds the users that uid follows. The set is made
		// on the first follow, and a duplicate follow changes nothing.
		store.follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(other);
	}

	public boolean follows(long uid, long other) {
		// A user who never followed anyone has no set, which counts as not following.
		Set<Long> followed = store.follows.get(uid);
		return followed != null && followed.contains(other);
	}

	/** The activity the app started last, built and shown. */
	public <T extends Activity> T next(Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so each started activity can
		// be taken only once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The message is the intent itself, or "null", so a failure shows what was actually
		// started.
		assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs the work that the activity posted while starting, so the test reads views after it
		// has run.
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread, its clock going on, until done holds (requests answer on pool threads). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 20 ms looper step and a 20 ms real sleep allow at least ten seconds of
		// real time before fail.
		for (int i = 0; i < 500; i++) {
			// The looper clock moves forward, so delayed posts in the app fire, not only the work
			// that is due now.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			// The sleep gives the request threads real time to answer.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the view showing this text in the dialog in front. */
	public static void clickInDialog(String text) {
		// The idle runs whatever the tapped dialog item posted.
		DetailFixture.clickInDialog(text);
		idle();
	}
}
