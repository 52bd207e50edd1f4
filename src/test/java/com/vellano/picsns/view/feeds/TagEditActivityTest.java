/*
 * Tests the tag editing screen reached from a post's menu and the tag picker for a new post,
 * checking results in the fixture's store. linked reads the post's tag list in place, and best
 * checks a tag's best collection. The test relies on tag ids 101, 102, 201 and 202, which it reads
 * from the server's store without adding them. Tag rows and checks are looked up by the tag id as
 * a string.
 */
package com.vellano.picsns.view.feeds;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static com.vellano.picsns.view.feeds.DetailFixture.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;

import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagEditActivityTest {
	private DetailFixture data;

	@Before
	public void setUp() throws Exception {
		data = new DetailFixture();
	}

	@SuppressWarnings("unchecked")
	private List<Long> linked() {
		// Returns the list the post's map holds, so adding to it changes what the server sees for
		// the post.
		return (List<Long>) data.store.posts.get(data.myPost).get("tags");
	}

	private boolean best(long tagId) {
		// True when my post is in the tag's best collection on the server.
		return ((Collection<?>) data.store.tags.get(tagId).get("best")).contains(data.myPost);
	}

	/** Taps a tag's row and answers the "best?" question when one comes up. */
	private static void tap(TagEditActivity activity, long tagId, boolean confirm) {
		((View) activity.layoutsByTagId.get(String.valueOf(tagId))).performClick();
		// Only some tags ask the question, so the caller says whether a dialog will come.
		if (confirm) {
			clickInDialog(activity.getString(R.string.action_ok));
		}
	}

	@Test
	public void linksAndUnlinksTagsFromThePostMenuAndMarksBestPerTag() throws Exception {
		SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).setEditorPermission(1);
		// Linked before the screen opens, so its check must show as visible.
		linked().add(101L);
		FeedDetailActivity detail = data.openDetail(data.myPost, null);
		detail.currentCard.findViewById(R.id.feeditem_button_move).performClick();
		clickInDialog(detail.getString(2131099982));
		Intent started = shadowOf(detail).getNextStartedActivity();
		final TagEditActivity activity = Robolectric.buildActivity(TagEditActivity.class, started).setup().get();
		// The row maps are keyed by the tag id as a string.
		await(() -> activity.layoutsByTagId.containsKey("102") && activity.layoutsByTagId.containsKey("202"));
		assertEquals(View.VISIBLE, ((View) activity.checksByTagId.get("101")).getVisibility());

		tap(activity, 102, false);
		// A tap on an unlinked tag links it, and a tap on a linked one unlinks it, as 101 shows
		// next.
		await(() -> linked().contains(102L));
		tap(activity, 101, false);
		await(() -> !linked().contains(101L));
		// each active tag asks whether the post is its best, and the answer goes to that tag
		tap(activity, 201, true);
		await(() -> best(201));
		tap(activity, 202, true);
		await(() -> best(202));
		// Marking 201 as best also linked it to the post.
		assertTrue(linked().contains(201L));
		assertEquals(View.GONE, ((View) activity.checksByTagId.get("101")).getVisibility());
	}

	@Test
	public void picksAnActiveTagTheNewPostDoesNotHave() throws Exception {
		Post post = new Post(-100);
		Tag has = new Tag();
		// The new post already mentions a tag with this name, so the picker must leave it out.
		has.setName("夏日挑战");
		post.addMention(has);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagSelectActivity.class).putExtra("extra_feed", post);
		final TagSelectActivity activity = Robolectric.buildActivity(TagSelectActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.tagselect_list);
		await(() -> list.getAdapter().getCount() > 0);
		// Only one tag remains to offer.
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Picking a row finishes the picker with RESULT_OK and returns the chosen Tag as
		// extra_data.
		assertEquals(202L, ((Tag) shadowOf(activity).getResultIntent().getSerializableExtra("extra_data")).getId());
	}
}
