/*
 * Starts a StubServer and writes users, posts and comments straight into its Store as maps keyed
 * by the server's field names. It then signs "me" in by storing a session id and forcing the
 * client to use it. The constructor's order matters: the picture is saved after both users, so
 * their faceicon is "", while every post made afterwards gets the picture's value. The static
 * helpers drive the UI. clickText and clickInDialog tap views by their text, and await runs the
 * main looper until a condition holds, since server replies arrive from pool threads.
 */
package com.vellano.picsns.view.feeds;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.IntentHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Server data for the post detail, tag, menu and share tests: two users, a post by each with a
 * picture the server serves, a comment by the other user on my post, and me signed in.
 */
public final class DetailFixture {
	public final StubServer server;
	/**
	 * Tests change this store directly to set up server-side cases, such as removing a post or
	 * comment before the app asks for it.
	 */
	public final Store store;
	/**
	 * Every id comes from store.nextId, so users, posts and comments never share one within a
	 * store.
	 */
	public final long me, other, myPost, otherPost, otherComment;
	public final String picture;

	public DetailFixture() throws Exception {
		server = StubServer.start();
		store = server.store;
		me = user("me");
		other = user("other");
		// Its 60 by 40 size matches the "60X40" size each post declares.
		BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// The value saveFile returns is what posts carry as their picture and what the zoom test
		// expects as extra_uri.
		picture = server.saveFile("png", png.toByteArray());
		myPost = post(me);
		otherPost = post(other);
		// A touid of 0 makes this a plain comment, not a reply to a user.
		otherComment = comment(myPost, other, "nice", 0);
		// nextId keeps the session id unique in the store.
		String session = "session" + store.nextId();
		store.sessions.put(session, me);
		Context app = RuntimeEnvironment.getApplication();
		// The server maps the session to me, and the app is told the same user id and session, so
		// its requests act as me.
		LoginUtils.setUserId(app, me);
		SessionClient.forceSessionId(session);
	}

	private long user(String name) {
		long uid = store.nextId();
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", name);
		// Users made in the constructor run before picture is set, so they get "".
		user.put("faceicon", picture == null ? "" : picture);
		user.put("smallfaceicon", "");
		store.users.put(uid, user);
		return uid;
	}

	/**
	 * Must run after picture is set, because ConcurrentHashMap rejects null values and the
	 * thumbnail puts would throw.
	 */
	public long post(long author) {
		long poid = store.nextId();
		Map<String, Object> post = new ConcurrentHashMap<String, Object>();
		post.put("poid", poid);
		post.put("createuserid", author);
		post.put("potimestamp", System.currentTimeMillis());
		post.put("pocontent", "post " + poid);
		post.put("bigthumburl", picture);
		post.put("middlethumburl", picture);
		post.put("smallthumburl", picture);
		post.put("resourceurl", picture);
		post.put("size", "60X40");
		// A mutable list, so tests can add or read tag ids on the post in place.
		post.put("tags", new ArrayList<Long>());
		store.posts.put(poid, post);
		return poid;
	}

	public long comment(long poid, long uid, String text, long touid) {
		long id = store.nextId();
		Map<String, Object> c = new ConcurrentHashMap<String, Object>();
		c.put("commentid", id);
		c.put("poid", poid);
		c.put("commentuid", uid);
		c.put("commentcontent", text);
		c.put("commenttimestamp", System.currentTimeMillis());
		c.put("touid", touid);
		store.comments.put(id, c);
		return id;
	}

	/** The comments on a post, as the server keeps them. */
	public List<Map<String, Object>> comments(long poid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : store.comments.values()) {
			// The id is read as a Number, so the check holds whichever numeric type the store
			// boxes it in.
			if (((Number) c.get("poid")).longValue() == poid) {
				list.add(c);
			}
		}
		return list;
	}

	/** Opens a post's detail as a card tap does (IntentHelper.startFeedDetail), loaded. */
	public FeedDetailActivity openDetail(final long poid, String ids) throws Exception {
		IntentHelper.startFeedDetail(RuntimeEnvironment.getApplication(), new Post(poid), ids);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
		// Comparison binds tighter than ==, so this waits until the card has its post and shows
		// comments exactly when the server has any. With no comments, both sides are false and the
		// wait ends.
		await(() -> activity.currentCard.getTag() != null && commentCount(activity.currentCard) > 0 == !comments(poid).isEmpty());
		return activity;
	}

	public static int commentCount(View card) {
		return ((PoCommentVerticalLinearView) card.findViewById(R.id.card_comments)).getCommentCount();
	}

	/** Taps the view showing this text under view. */
	public static boolean clickText(View view, String text) {
		// performClick returns false when no listener ran, so a matching view without one does not
		// end the depth-first search.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the view showing this text in the dialog in front. */
	public static void clickInDialog(String text) {
		assertTrue(text, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
	}

	/** Runs the main thread until done holds (requests answer on pool threads). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// At most 600 rounds of 20 ms sleep, about twelve seconds plus the time spent idling.
		for (int i = 0; i < 600; i++) {
			// Runs the tasks that pool threads posted to the main thread, such as response
			// callbacks.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		// An error the app reported as a toast shows up in the failure message.
		fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}
}
