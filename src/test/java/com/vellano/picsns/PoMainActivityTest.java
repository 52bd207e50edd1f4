/*
 * Exercises PoMainActivity and the screens around it against a StubServer whose store each test
 * fills through the user, login and post helpers. setUp empties the post, comment, follow and
 * message maps and logs the app out with user id -1 and an empty session, so a test sees only what
 * it creates. Most tests start the main screen and act on it through clicks, touches, broadcasts
 * or business requests. They then poll with waitUntil until the feed adapter or the store reflects
 * the change, because replies arrive asynchronously.
 */
package com.vellano.picsns;

import static com.vellano.picsns.view.po.PoFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.push.PoPushMessageReceiver;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;
import com.vellano.picsns.view.message.LikeCommentFocusListActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Store;

/**
 * The main screen as the launcher reaches it: tabs, the feed, likes and replies on its cards, and
 * the message tab, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PoMainActivityTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = StubServer.start().store;
		store.posts.clear();
		store.comments.clear();
		store.follows.clear();
		store.messages.clear();
		LoginUtils.setUserId(RuntimeEnvironment.getApplication(), -1);
		SessionClient.forceSessionId("");
	}

	@Test
	public void splashHandsOnToTheMainScreen() {
		// Only create runs, so the splash is not resumed; the test drives the splash animation by
		// hand instead.
		PoSplashActivity splash = Robolectric.buildActivity(PoSplashActivity.class).create().get();
		// the splash animation's frames, first and last: back is ignored while it plays
		Animation anim = splash.findViewById(R.id.activity_po_splash_bg).getAnimation();
		long now = AnimationUtils.currentAnimationTimeMillis();
		// Initializing with 1x1 sizes lets getTransformation run; the first call at now starts the
		// animation.
		anim.initialize(1, 1, 1, 1);
		anim.getTransformation(now, new Transformation());
		// While the animation plays, pressing back must leave the splash open.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		// Asking for the frame at now plus the duration ends the animation. Idling the looper then
		// runs what it posted, which must start the main screen and finish the splash.
		anim.getTransformation(now + anim.getDuration(), new Transformation());
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PoMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void eachTabShowsItsPageAndPoStartsPosting() {
		PoMainActivity main = start();
		// Keys are indexed by tab: 0 discover, 1 po_list, 2 po, 3 message, 4 me.
		String[] keys = {"discover", "po_list", "po", "message", "me"};
		for (int tab : new int[] {0, 3, 4, 1}) {
			tapTab(main, tab);
			assertEquals(tab, main.navigationTab.getCurrentTab());
			for (String key : new String[] {"discover", "po_list", "message", "me"}) {
				View page = (View) main.viewContainer.getPage(key);
				// After each tap only the tapped tab's page may be visible; a page that has not
				// been created yet counts as not visible.
				assertEquals(key, key.equals(keys[tab]), page != null && page.getVisibility() == View.VISIBLE);
			}
		}
		for (String key : keys) {
			// After visiting tabs 0, 3, 4 and 1, every key has a page except po.
			assertEquals(key, !"po".equals(key), main.viewContainer.getPage(key) != null);
		}

		// Tab 2 starts PhotoGalleryActivity instead of switching pages, and the selected tab stays
		// 1, the last one visited.
		tapTab(main, 2);
		assertEquals(PhotoGalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, main.navigationTab.getCurrentTab());
	}

	@Test
	public void loggedOutFeedListsPublicPostsAndPullUpLoadsTheNextPage() {
		long author = user(7, "author");
		// Creates 55 public posts plus one with limit 1. The first page holds 50 rows with "public
		// 54" on top, and the final count of 55 shows that the limited post is never listed.
		for (int i = 0; i < 55; i++) {
			post(author, "public " + i, 0);
		}
		post(author, "private", 1);
		PoMainActivity main = start();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.feedlist);
		waitUntil(() -> rows(main) == 50);
		assertEquals("public 54", ((Post) list.getRefreshableView().getItemAtPosition(0)).getText());

		// Refreshing from the end asks for the next page; the five remaining posts bring the count
		// to 55.
		list.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
		list.setRefreshing(true);
		waitUntil(() -> rows(main) == 55);
	}

	@Test
	public void loggedInFeedShowsOwnAndFollowedPosts() {
		long me = login(11, "me");
		long friend = user(12, "friend");
		long other = user(13, "other");
		// me follows only friend, so the feed must hold the posts of me and friend but not the one
		// from other.
		store.follows.put(me, ConcurrentHashMap.newKeySet());
		store.follows.get(me).add(friend);
		post(me, "mine", 0);
		post(friend, "friend's", 0);
		post(other, "stranger's", 0);
		PoMainActivity main = start();
		waitUntil(() -> rows(main) == 2);
	}

	@Test
	public void likeOnACardCountsAndIsRecordedThenTakenBack() {
		long me = login(21, "me");
		long poid = post(me, "like me", 0);
		PoMainActivity main = start();
		FeedListViewItemCardView card = card(main);
		TextView count = (TextView) card.findViewById(R.id.feeditem_count);
		// The count text from before any like is kept so the second click can be checked against
		// it.
		String none = count.getText().toString();

		card.findViewById(R.id.feeditem_button_like).performClick();
		// The count updates as soon as the click happens, before the server records me in the
		// post's upvotes map.
		assertEquals(main.getString(R.string.card_count_info, 1, 0), count.getText().toString());
		waitUntil(() -> upvotes(poid).containsKey(me));

		// A second click takes the like back, both on the card and on the server.
		card.findViewById(R.id.feeditem_button_like).performClick();
		assertEquals(none, count.getText().toString());
		waitUntil(() -> !upvotes(poid).containsKey(me));
	}

	@Test
	public void replyFromTheCardShowsUnderThePostAndOwnCommentCanBeDeleted() {
		long me = login(31, "me");
		long poid = post(me, "talk", 0);
		PoMainActivity main = start();
		FeedListViewItemCardView card = card(main);

		// The comment button opens the input panel; onSend is called directly instead of tapping a
		// send view.
		card.findViewById(R.id.feeditem_button_comment).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.emotion_picker_tab).getVisibility());
		((EditText) main.findViewById(R.id.tab_input)).setText("nice");
		main.onSend();
		// Waits for the server to store the comment first, then for the card to show the comment
		// row, and checks that the comment was stored against this post.
		waitUntil(() -> store.comments.size() == 1);
		LinearLayout comments = (LinearLayout) card.findViewById(R.id.card_comments);
		waitUntil(() -> comments.getChildCount() == 1);
		Map<String, Object> comment = store.comments.values().iterator().next();
		assertEquals(poid, ((Number) comment.get("poid")).longValue());

		// Tapping one's own comment opens a dialog; clicking its first item must leave the server
		// with no comments.
		comments.getChildAt(0).performClick();
		LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.items_container);
		items.getChildAt(0).performClick();
		waitUntil(() -> store.comments.isEmpty());
	}

	@Test
	public void emptyReplySendsNothing() {
		long me = login(41, "me");
		post(me, "quiet", 0);
		PoMainActivity main = start();
		card(main).findViewById(R.id.feeditem_button_comment).performClick();
		// With no text typed, onSend must not reach the server. A second of looper time gives any
		// request the chance to be sent before the check.
		main.onSend();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(store.comments.isEmpty());
	}

	@Test
	public void replyToAPostTheServerNoLongerHasShowsItsMessage() {
		long me = login(42, "me");
		long poid = post(me, "gone soon", 0);
		PoMainActivity main = start();
		FeedListViewItemCardView card = card(main);
		// The post is removed only after its card is shown, so the reply goes to a server that no
		// longer has it. The app must show the expected toast text and add no comment row.
		store.posts.remove(poid);
		card.findViewById(R.id.feeditem_button_comment).performClick();
		((EditText) main.findViewById(R.id.tab_input)).setText("hello?");
		main.onSend();
		waitUntil(() -> "Po图不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((LinearLayout) card.findViewById(R.id.card_comments)).getChildCount());
	}

	@Test
	public void aPostBeingSentShowsAtTheTopOfAnEmptyFeed() {
		login(43, "me");
		PoMainActivity main = start();
		// Waits for the first refresh to finish, so the empty feed has settled before the draft
		// arrives.
		waitUntil(() -> !((PullToRefreshListView) main.findViewById(R.id.feedlist)).isRefreshing());
		Post draft = new Post();
		draft.setId(-100L);
		draft.setText("draft");
		draft.setLocalPath("/nowhere");
		// The send broadcast carries a local Post with a negative id and a local path. It must
		// become the feed's only row while tab 1 stays selected.
		main.sendBroadcast(new Intent("com.baidu.po_SEND_PO").putExtra("extra_feed", draft));
		waitUntil(() -> rows(main) == 1);
		assertEquals(1, main.navigationTab.getCurrentTab());
	}

	@Test
	public void pushShowsTheRedDotAndTheMessageTabListsTheServersMessages() throws Exception {
		long me = login(51, "me");
		long fan = user(52, "fan");
		long poid = post(me, "liked", 0);
		PoMainActivity main = start();
		// The type-25 request is sent with the fan's uid and me's post; the test goes on once the
		// server holds a message for me.
		BusinessRequest like = BusinessRequest.create(25, null);
		like.requestData.put("poid", poid);
		like.requestData.put("uid", String.valueOf(fan));
		like.requestData.put("action", 1);
		BusinessManager.getInstance().sendRequest(like);
		waitUntil(() -> store.messages.containsKey(me));

		// A push arriving with empty fields must set the message tab's flag, which is index 3 of
		// the badges array.
		new PoPushMessageReceiver().onNotificationArrived(main, "", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(badges(main.navigationTab)[3]);

		// Opening the message tab clears that flag and loads the single message from the server.
		tapTab(main, 3);
		assertFalse(badges(main.navigationTab)[3]);
		ListView messages = (ListView) main.findViewById(R.id.view_message_listview);
		waitUntil(() -> messages.getAdapter().getCount() == 1);

		// Clicking the row must start LikeCommentFocusListActivity with msgtype 1, and that list
		// must show one row.
		messages.performItemClick(null, 0, 0);
		Intent likes = shadowOf(main).getNextStartedActivity();
		assertEquals(1, likes.getIntExtra("msgtype", 0));
		Activity list = Robolectric.buildActivity(LikeCommentFocusListActivity.class, likes).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.view_message_listview);
		waitUntil(() -> rows.getAdapter().getCount() == 1);
	}

	/**
	 * setup runs the activity from create through resume; the idle then lets work posted during
	 * startup run before the test acts.
	 */
	private PoMainActivity start() {
		PoMainActivity main = Robolectric.buildActivity(PoMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private void tapTab(PoMainActivity main, int index) {
		NavigationActionTab tab = main.navigationTab;
		// The bar is split into five equal slots and x is the middle of the chosen slot. For
		// example, index 3 on a 500 px bar gives 500 * 3.5 / 5 = 350.
		float x = tab.getWidth() * (index + 0.5f) / 5, y = tab.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point and time make a tap; the idle lets whatever the tap
		// posted run before the caller checks.
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts the rows held by the adapter, not the row views on screen.
	 */
	private static int rows(PoMainActivity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.feedlist)).getRefreshableView().getAdapter().getCount();
	}

	private FeedListViewItemCardView card(PoMainActivity main) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.feedlist)).getRefreshableView();
		// Waits until the list has laid out a first child that is a card, because the first child
		// need not be one.
		waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0) instanceof FeedListViewItemCardView);
		return (FeedListViewItemCardView) list.getChildAt(0);
	}

	/**
	 * Reads the tab bar's private badges array by reflection.
	 */
	private static boolean[] badges(NavigationActionTab tab) throws Exception {
		Field f = NavigationActionTab.class.getDeclaredField("badges");
		f.setAccessible(true);
		return (boolean[]) f.get(tab);
	}

	@SuppressWarnings("unchecked")
	private Map<Long, Long> upvotes(long poid) {
		Object v = store.posts.get(poid).get("upvotes");
		return v == null ? new ConcurrentHashMap<Long, Long>() : (Map<Long, Long>) v;
	}

	/**
	 * Creates a server user with empty icon and signature fields under the uid the caller chooses,
	 * and returns that uid.
	 */
	private long user(long uid, String nickname) {
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", nickname);
		user.put("faceicon", "");
		user.put("smallfaceicon", "");
		user.put("signature", "");
		store.users.put(uid, user);
		return uid;
	}

	/**
	 * Logs the uid in on both sides: a server session named "session-" plus the uid, the same
	 * session id forced into the client, and the user id saved in the app.
	 */
	private long login(long uid, String nickname) {
		user(uid, nickname);
		String session = "session-" + uid;
		store.sessions.put(session, uid);
		SessionClient.forceSessionId(session);
		LoginUtils.setUserId(RuntimeEnvironment.getApplication(), uid);
		return uid;
	}

	/**
	 * Adds a post under a new store id. A limit of 0 is listed in the logged-out feed and a limit
	 * of 1 is not, as the feed test shows.
	 */
	private long post(long author, String content, int limit) {
		long poid = store.nextId();
		Map<String, Object> post = new ConcurrentHashMap<String, Object>();
		post.put("poid", poid);
		post.put("createuserid", author);
		post.put("potimestamp", System.currentTimeMillis());
		post.put("pocontent", content);
		post.put("bigthumburl", "");
		post.put("middlethumburl", "");
		post.put("smallthumburl", "");
		post.put("resourceurl", "");
		post.put("size", "480X480");
		post.put("limit", limit);
		store.posts.put(poid, post);
		return poid;
	}

}
