/*
 * Tests the post detail screen against a fresh DetailFixture server for each test. The tests open
 * it from a feed card or through IntentHelper, then act on it: deleting the post, swiping, sending
 * comments and replies, deleting comments, loading a post with no scene and zooming the picture.
 * Each step that reaches the server is followed by an await on the store or the UI, because
 * answers arrive from pool threads. clickComment finds comment rows by the Comment in their view
 * tag, and tap sends a raw touch pair to a picture.
 */
package com.vellano.picsns.view.feeds;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static com.vellano.picsns.view.feeds.DetailFixture.clickInDialog;
import static com.vellano.picsns.view.feeds.DetailFixture.commentCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.PoMainActivity;

import com.vellano.picsns.R;
import com.vellano.picsns.core.SceneLoadTask;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.IntentHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {
	private DetailFixture data;

	@Before
	public void setUp() throws Exception {
		// A new server and sign-in per test, so store changes made by one test do not leak into
		// the next.
		data = new DetailFixture();
	}

	/** Taps the comment row that shows the comment with this id. */
	private static boolean clickComment(View view, long id) {
		// Matches rows by the Comment set as their view tag, which is the same id the server
		// holds.
		if (view.getTag() instanceof Comment && ((Comment) view.getTag()).getId() == id) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickComment(((ViewGroup) view).getChildAt(i), id)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void send(FeedDetailActivity activity, String text) {
		activity.commentInput.setText(text);
		// Plays the keyboard's send key after typing, the path the screen uses to post a comment.
		activity.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** A single tap on a card's picture, as a finger gives it. */
	private static void tap(View picture) {
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point make a single tap with no movement.
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Advancing the main clock by 500 ms lets handling that was posted with a delay after the
		// touch run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void tappingACardInTheFeedOpensItsDetailAndDeletingThePostTakesItOut() throws Exception {
		final PoMainActivity main = Robolectric.buildActivity(PoMainActivity.class).setup().get();
		final ListView feed = ((PullToRefreshListView) main.findViewById(R.id.feedlist)).getRefreshableView();
		final View[] card = new View[1];
		// Rows come and go as the feed fills, so the visible rows are scanned until one holds my
		// post.
		await(() -> {
			for (int i = 0; i < feed.getChildCount(); i++) {
				if (feed.getChildAt(i).getTag() instanceof Post && ((Post) feed.getChildAt(i).getTag()).getId() == data.myPost) {
					card[0] = feed.getChildAt(i);
				}
			}
			return card[0] != null;
		});
		tap(card[0].findViewById(R.id.preview));
		final FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The fixture gives my post exactly one comment.
		await(() -> activity.currentCard.getTag() != null && commentCount(activity.currentCard) == 1);

		View right = activity.findViewById(1231);
		// The first tap is answered with cancel and must leave the screen open; the second is
		// answered with ok and must finish it.
		right.performClick();
		clickInDialog(activity.getString(R.string.action_cancel));
		assertFalse(activity.isFinishing());
		right.performClick();
		clickInDialog(activity.getString(R.string.action_ok));
		assertTrue(activity.isFinishing());
		// A count of only headers plus footers means the feed has no post rows left.
		await(() -> !data.store.posts.containsKey(data.myPost) && feed.getAdapter().getCount() == feed.getHeaderViewsCount() + feed.getFooterViewsCount());
	}

	@Test
	public void showsPostWithCommentsAndSwipesToTheNext() throws Exception {
		// The ids string lists the posts to page through, my post first.
		FeedDetailActivity activity = data.openDetail(data.myPost, data.myPost + "," + data.otherPost);
		assertEquals(data.myPost, ((Post) activity.currentCard.getTag()).getId());
		assertEquals(1, commentCount(activity.currentCard));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.feed_detail_view_pager);
		pager.beginFakeDrag();
		for (int i = 0; i < 10; i++) {
			// Ten drags of a tenth of the width each move one full page to the left, onto the next
			// post.
			pager.fakeDragBy(-pager.getWidth() / 10);
		}
		pager.endFakeDrag();
		// The second page's card gets its Post tag only once that post loads.
		final View next = activity.cardViews.get(1);
		await(() -> next.getTag() instanceof Post);
		assertEquals(data.otherPost, ((Post) next.getTag()).getId());
	}

	@Test
	public void commentsAndRepliesToAnotherUsersComment() throws Exception {
		FeedDetailActivity activity = data.openDetail(data.myPost, null);
		send(activity, "");
		// An empty comment is turned away with this toast.
		assertEquals(activity.getString(R.string.comment_reply_empty), ShadowToast.getTextOfLatestToast());
		send(activity, "hello");
		// The fixture's comment plus "hello" makes two.
		await(() -> data.comments(data.myPost).size() == 2);

		// Tapping another user's comment makes the next send a reply to it.
		assertTrue(clickComment(activity.currentCard, data.otherComment));
		send(activity, "thanks");
		await(() -> data.comments(data.myPost).size() == 3);
		for (Map<String, Object> c : data.comments(data.myPost)) {
			if ("thanks".equals(c.get("commentcontent"))) {
				assertEquals(data.other, ((Number) c.get("touid")).longValue());
				// Only the reply is checked, because the fixture's comment has no parentid.
				assertEquals(data.otherComment, ((Number) c.get("parentid")).longValue());
			}
		}
	}

	@Test
	public void deletesOwnCommentAndTellsWhenTheServerRefuses() throws Exception {
		final long mine = data.comment(data.myPost, data.me, "mine", 0);
		// Both comments are mine, so tapping either offers the button that deletes it.
		long gone = data.comment(data.myPost, data.me, "gone", 0);
		FeedDetailActivity activity = data.openDetail(data.myPost, null);

		assertTrue(clickComment(activity.currentCard, mine));
		clickInDialog(activity.getString(R.string.dialog_button_Report));
		// The server delete is awaited first, then the success toast that follows it.
		await(() -> !data.store.comments.containsKey(mine));
		await(() -> activity.getString(R.string.toast_delete_comment_success).equals(ShadowToast.getTextOfLatestToast()));

		// the server no longer has this one, so deleting it fails
		data.store.comments.remove(gone);
		assertTrue(clickComment(activity.currentCard, gone));
		clickInDialog(activity.getString(R.string.dialog_button_Report));
		await(() -> activity.getString(R.string.toast_delete_comment_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPostWithoutASceneShowsWithNoException() throws Exception {
		long poid = data.post(data.other);
		// An empty resource URL gives a post with no scene to load.
		data.store.posts.get(poid).put("resourceurl", "");
		FeedDetailActivity activity = data.openDetail(poid, null);
		// the scene load the card queued, run here where the exceptions it prints can be seen
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// The task prints exceptions rather than throwing them, so stderr is captured, and it is
		// restored in finally even if the run throws.
		System.setErr(new PrintStream(err, true));
		try {
			// Runs the load on the test thread with the card's own post and preview, so anything
			// it prints is caught here.
			new SceneLoadTask(new Handler(), (Post) activity.currentCard.getTag(),
					(PoPreviewView) activity.currentCard.findViewById(R.id.preview), new ReentrantLock()).run();
		} finally {
			System.setErr(stderr);
		}
		assertFalse(err.toString(), err.toString().contains("SceneLoadTask"));
	}

	@Test
	public void aDeletedPostClosesTheDetailAndSaysWhy() throws Exception {
		// The post is gone from the server before the detail asks for it.
		data.store.posts.remove(data.otherPost);
		IntentHelper.startFeedDetail(RuntimeEnvironment.getApplication(), new Post(data.otherPost), null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final FeedDetailActivity a = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
		await(() -> a.isFinishing());
		// The toast must be the text Constants.RESULT_CODE_MAP holds for this result code.
		assertEquals(Constants.RESULT_CODE_MAP.get(1011002), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOnThePictureShowsItZoomable() throws Exception {
		FeedDetailActivity activity = data.openDetail(data.otherPost, null);
		tap(activity.currentCard.findViewById(R.id.preview));

		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewZoomableActivity.class.getName(), zoom.getComponent().getClassName());
		// The zoom screen receives the post's picture value as its URI.
		assertEquals(data.picture, zoom.getStringExtra("extra_uri"));
		assertFalse(Robolectric.buildActivity(PreviewZoomableActivity.class, zoom).setup().get().isFinishing());
	}
}
