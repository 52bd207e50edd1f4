package com.vellano.picsns.view.discover.view;

import static com.vellano.picsns.view.discover.DiscoverFixture.best;
import static com.vellano.picsns.view.discover.DiscoverFixture.like;
import static com.vellano.picsns.view.discover.DiscoverFixture.login;
import static com.vellano.picsns.view.discover.DiscoverFixture.post;
import static com.vellano.picsns.view.discover.DiscoverFixture.tag;
import static com.vellano.picsns.view.discover.DiscoverFixture.user;
import static com.vellano.picsns.view.discover.DiscoverFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.discover.PoRankActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTagDetailActivityTest {

	/**
	 * A topic's tag page (tagtype 2, as its tile opens it) lists the tag's posts, shows only the
	 * best ones on the second tab, shows the top users in its head and opens the ranking, which
	 * lists the users by the upvotes their posts got.
	 */
	@Test
	public void tagPageListsSwitchesAndRanks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long me = login(app, "viewer");
		long tagId = tag("tagpage" + me, 2);
		long alice = user("alice"), bob = user("bob");
		long a1 = post(alice, tagId), a2 = post(alice, tagId), b1 = post(bob, tagId);
		like(a1, me);
		like(a2, bob);
		like(b1, me, alice, bob);
		best(tagId, b1);

		DiscoverTagDetailActivity page = open(app, "tagpage" + me, tagId, true);
		final ListView list = (ListView) ((CommonListGridView) page.findViewById(R.id.list)).getRefreshableView();
		waitFor("the tag's posts", () -> posts(list.getAdapter()).size() == 3);
		assertEquals(2, unwrap(list.getAdapter()).getCount());

		((LinearLayout) page.findViewById(R.id.title_switch)).getChildAt(1).performClick();
		waitFor("the best posts", () -> posts(list.getAdapter()).size() == 1);
		assertEquals(b1, (long) posts(list.getAdapter()).get(0));

		final LinearLayout avatars = (LinearLayout) page.headView.findViewById(R.id.id_avatars_container);
		waitFor("the top users", () -> avatars.getChildCount() == 2);

		page.headView.findViewById(R.id.id_discover_head_float_view).performClick();
		Intent ranking = shadowOf(page).getNextStartedActivity();
		assertEquals(PoRankActivity.class.getName(), ranking.getComponent().getClassName());
		PoRankActivity rank = Robolectric.buildActivity(PoRankActivity.class, ranking).setup().get();
		final ListView rankList = (ListView) ((PullToRefreshListView) rank.findViewById(R.id.rank_list_refresh)).getRefreshableView();
		waitFor("the ranking", () -> unwrap(rankList.getAdapter()).getCount() == 2);
		assertEquals(bob, ((UserInfo) unwrap(rankList.getAdapter()).getItem(0)).getUserId());
		assertEquals(3, ((UserInfo) unwrap(rankList.getAdapter()).getItem(0)).getUpvoteCount());
		assertEquals(alice, ((UserInfo) unwrap(rankList.getAdapter()).getItem(1)).getUserId());

		// the first row, below the list's headers, opens the first user's profile
		rankList.performItemClick(null, rankList.getHeaderViewsCount(), 0);
		assertEquals(bob, shadowOf(rank).getNextStartedActivity().getLongExtra("extra_user_id", 0));
	}

	/** A tap on the ranking's head, above its rows, opens nothing. */
	@Test
	public void tapOnRankingHeadOpensNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long me = login(app, "ranked");
		long tagId = tag("ranked" + me, 2);
		like(post(me, tagId), me);
		Tag tag = new Tag("ranked" + me);
		tag.setId(tagId);
		tag.setActivityTag(true);
		PoRankActivity rank = Robolectric.buildActivity(PoRankActivity.class,
				new Intent(app, PoRankActivity.class).putExtra("extra_tag", tag)).setup().get();
		final ListView rankList = (ListView) ((PullToRefreshListView) rank.findViewById(R.id.rank_list_refresh)).getRefreshableView();
		waitFor("the ranking", () -> unwrap(rankList.getAdapter()).getCount() == 1);
		rankList.performItemClick(null, 0, 0);
		assertNull(shadowOf(rank).getNextStartedActivity());
	}

	/** A topic opened as a plain tag becomes a topic page once its details come: its head shows the topic. */
	@Test
	public void topicOpenedAsPlainTagShowsItsHead() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long me = login(app, "plain");
		long tagId = tag("topic" + me, 2);
		DiscoverTagDetailActivity page = open(app, "topic" + me, tagId, false);
		waitFor("the tag's details", () -> page.headView != null);
		assertEquals("topic" + me, ((TextView) page.headView.findViewById(R.id.id_tag_title)).getText().toString());
	}

	/** A plain tag opened as a topic drops the topic's head once its details come, and its list moves below the title bar. */
	@Test
	public void plainTagOpenedAsTopicDropsTheHead() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long me = login(app, "topic");
		long tagId = tag("plain" + me, 1);
		DiscoverTagDetailActivity page = open(app, "plain" + me, tagId, true);
		waitFor("the tag's details", () -> page.findViewById(R.id.discover_title_name).getVisibility() == View.VISIBLE);
		assertNull(page.headView);
		assertEquals(page.getResources().getDimensionPixelSize(R.dimen.titlebar_height),
				((RelativeLayout.LayoutParams) page.findViewById(R.id.list).getLayoutParams()).topMargin);
	}

	/** Opened without a tag the page closes at once, and going away does not fail. */
	@Test
	public void pageWithoutTagCloses() throws Exception {
		ActivityController<DiscoverTagDetailActivity> controller = Robolectric.buildActivity(DiscoverTagDetailActivity.class).setup();
		assertTrue(controller.get().isFinishing());
		controller.destroy();
	}

	/** The first posts come before the page is shown: once shown, the loading view covers nothing. */
	@Test
	public void loadingStoppedBeforeShownStaysStopped() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long me = login(app, "early");
		long tagId = tag("early" + me, 1);
		post(me, tagId);
		Tag tag = new Tag("early" + me);
		tag.setId(tagId);
		IntentHelper.startTagDetail(app, tag);
		ActivityController<DiscoverTagDetailActivity> controller = Robolectric.buildActivity(DiscoverTagDetailActivity.class,
				shadowOf(app).getNextStartedActivity()).create();
		final ListView list = (ListView) ((CommonListGridView) controller.get().findViewById(R.id.list)).getRefreshableView();
		waitFor("the tag's posts", () -> posts(list.getAdapter()).size() == 1);
		DiscoverTagDetailActivity page = controller.start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final int[] fills = {0};
		page.findViewById(R.id.loadingIcon).draw(new Canvas() {
			@Override
			public void drawColor(int color) {
				fills[0]++;
			}
		});
		assertEquals(0, fills[0]);
	}

	/** Opens the tag's page as the app does, as a topic or as a plain tag. */
	private static DiscoverTagDetailActivity open(Application app, String name, long tagId, boolean topic) {
		Tag tag = new Tag(name);
		tag.setId(tagId);
		tag.setActivityTag(topic);
		IntentHelper.startTagDetail(app, tag);
		return Robolectric.buildActivity(DiscoverTagDetailActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private static ListAdapter unwrap(ListAdapter adapter) {
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static List<Long> posts(ListAdapter adapter) {
		List<Long> ids = new ArrayList<Long>();
		DiscoverListAdapter rows = (DiscoverListAdapter) unwrap(adapter);
		for (int i = 0; rows.getItem(i) != null; i++) {
			ids.add(((Post) rows.getItem(i)).getId());
		}
		return ids;
	}
}
