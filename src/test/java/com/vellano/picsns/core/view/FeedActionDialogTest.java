/*
 * Exercises the card menu in FeedDetailActivity for a plain user and for an editor, against the
 * fixture's server store. startMain seeds the editor flag, launches PoMainActivity to fetch it,
 * and waits until SessionPrefs holds it, so the menu is checked only after that stored value is in
 * place. pick opens a post, opens its card menu and chooses one item. The editor test then checks
 * in turn that hiding flags the post and closes the screen, that reporting records a report with a
 * reason, and that deleting removes the user's own post.
 */
package com.vellano.picsns.core.view;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static com.vellano.picsns.view.feeds.DetailFixture.clickInDialog;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.view.feeds.DetailFixture;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedActionDialogTest {
	private DetailFixture data;

	@Before
	public void setUp() throws Exception {
		data = new DetailFixture();
	}

	/** The main screen asks the server whether the signed-in user is an editor (60) and keeps the answer. */
	private void startMain(int editor) throws Exception {
		// The value put on the user record is what the server returns; await blocks until the app
		// has stored the same value.
		data.store.users.get(data.me).put("iseditor", editor);
		Robolectric.buildActivity(PoMainActivity.class).setup();
		await(() -> SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).getEditorPermission() == editor);
	}

	/** Opens a post's detail, then its card's menu, and picks an item (a string id). */
	private Activity pick(long poid, int item) throws Exception {
		Activity activity = data.openDetail(poid, null);
		activity.findViewById(R.id.feeditem_button_move).performClick();
		clickInDialog(activity.getString(item));
		// Advances the main looper clock by 300 ms, so work delayed after the click has run before
		// the caller checks the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return activity;
	}

	@Test
	public void aPlainUsersMenuLacksEditTagsAndHide() throws Exception {
		startMain(0);
		Activity activity = data.openDetail(data.otherPost, null);
		activity.findViewById(R.id.feeditem_button_move).performClick();
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// clickText returns whether it found and clicked the text, so false means the item is
		// missing; the second id is the one the editor test picks to hide a post.
		assertFalse(DetailFixture.clickText(menu, activity.getString(2131099982)));
		assertFalse(DetailFixture.clickText(menu, activity.getString(2131099983)));
	}

	@Test
	public void hidesReportsAndDeletesPostsTheServerRecords() throws Exception {
		startMain(1);
		final Activity hiding = pick(data.otherPost, 2131099983);
		clickInDialog(hiding.getString(R.string.action_ok));
		final Map<String, Object> hidden = data.store.posts.get(data.otherPost);
		// Waits for two things at once: the server flags the post as hidden, and the detail screen
		// is finishing.
		await(() -> Boolean.TRUE.equals(hidden.get("hidden")) && hiding.isFinishing());

		final long reported = data.post(data.other);
		// Reports a newly created post of the other user, so no earlier report can have its id;
		// the report dialog is confirmed by clicking a view found by id in its window.
		pick(reported, 2131099989);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(2131296887).performClick();
		await(() -> {
			// Finds the report for that post, then requires that it came from the signed-in user
			// and that its reason is not the empty string.
			for (Map<String, Object> r : data.store.reports) {
				if (((Number) r.get("resourceid")).longValue() == reported) {
					return ((Number) r.get("uid")).longValue() == data.me && !"".equals(r.get("reason"));
				}
			}
			return false;
		});

		// Deleting is tried on the user's own post; success means the post is gone from the server
		// store.
		Activity deleting = pick(data.myPost, 2131099990);
		clickInDialog(deleting.getString(R.string.action_ok));
		await(() -> !data.store.posts.containsKey(data.myPost));
	}
}
