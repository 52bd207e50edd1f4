/*
 * Two Robolectric tests of the main screen's discover tab against seeded store data. The first
 * seeds 51 pick posts and a topic tag with 20 posts, then checks the first page and the next page
 * of picks. It finds the topic tiles by walking the view tree and clicks the topic tile, the
 * more-topics tile, the news button and the search button in turn, checking each started intent.
 * The second destroys the main screen and reads the notifier's private listener list by reflection
 * to check that no discover view is left registered. The helpers turn adapters and tile lists into
 * plain lists for assertions.
 */
package com.vellano.picsns.view.discover;

import static com.vellano.picsns.view.discover.DiscoverFixture.login;
import static com.vellano.picsns.view.discover.DiscoverFixture.post;
import static com.vellano.picsns.view.discover.DiscoverFixture.tag;
import static com.vellano.picsns.view.discover.DiscoverFixture.user;
import static com.vellano.picsns.view.discover.DiscoverFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.search.PoSearchActivity;
import com.vellano.picsns.view.discover.adapter.FeaturedAdapter;
import com.vellano.picsns.view.discover.mvp.DiscoverNewActivity;
import com.vellano.picsns.view.discover.view.DiscoverBasicView;
import com.vellano.picsns.view.discover.view.DiscoverFeaturedActiveImageView;
import com.vellano.picsns.view.discover.view.DiscoverFeaturedSpecialActiveViewPager;
import com.vellano.picsns.view.discover.view.DiscoverTagDetailActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiscoverViewTest {

	/**
	 * The discover tab of the main screen lists the picks two to a row under the header, pages on
	 * when pulled up, and its header's topic tiles, news button and search button open their
	 * screens.
	 */
	@Test
	public void discoverTabListsPicksAndTopics() throws Exception {
		// Logs in first, so the main screen is built for a signed-in user.
		login(RuntimeEnvironment.getApplication(), "viewer");
		long author = user("picker");
		// The first pick is the oldest; the first page must leave it out and the next page must
		// bring it in.
		long oldest = post(author, DiscoverFixture.PICKS);
		// Fifty more picks make 51 in all, one more than the first page holds.
		for (int i = 0; i < 50; i++) {
			post(author, DiscoverFixture.PICKS);
		}
		// Type 2 makes an active tag, which the later checks expect among the topic tiles and at
		// the top of the activity list.
		long topic = tag("topic" + author, 2);
		for (int i = 0; i < 20; i++) {
			post(author, topic);
		}

		PoMainActivity main = Robolectric.buildActivity(PoMainActivity.class).setup().get();
		main.onTabSelected(0, "discover");
		DiscoverView page = (DiscoverView) main.findViewById(R.id.discover_page_root);
		PullToRefreshBase refresh = (PullToRefreshBase) page.findViewById(R.id.discover_list_refresh_view);
		ListAdapter wrapped = ((ListView) refresh.getRefreshableView()).getAdapter();
		// The list may wrap its adapter to add header views; unwrapping reaches the featured
		// adapter either way.
		final FeaturedAdapter adapter = (FeaturedAdapter) (wrapped instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) wrapped).getWrappedAdapter() : wrapped);
		waitFor("the first page of picks", () -> adapter.getItemCount() >= 50);
		// Exactly 50 posts after the first load, even though 51 were seeded.
		assertEquals(50, adapter.getItemCount());
		assertFalse(posts(adapter).contains(oldest));
		// getCount counts rows rather than posts: 50 posts two to a row make 25 rows, so the 26
		// includes one row beyond the posts.
		assertEquals(26, adapter.getCount());

		// Pulling from the end asks for the next page; the wait ends once the oldest post has been
		// added.
		refresh.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refresh.setRefreshing(true);
		waitFor("the next page", () -> posts(adapter).contains(oldest));

		final List<DiscoverFeaturedActiveImageView> tiles = new ArrayList<DiscoverFeaturedActiveImageView>();
		waitFor("the topic tiles", () -> {
			tiles.clear();
			collect(page, tiles);
			// The tiles are gathered afresh on each poll, and more than one visible tile means the
			// strip has loaded.
			return tiles.size() > 1;
		});
		// The last page of the strip holds the tile for more topics.
		DiscoverFeaturedSpecialActiveViewPager pager = (DiscoverFeaturedSpecialActiveViewPager) page.findViewById(R.id.i1f_active_view);
		// Moves the strip to its last page, and the tiles are gathered again because visibility
		// has changed.
		pager.scrollToPage(pager.getChildCount() - 1);
		tiles.clear();
		collect(page, tiles);
		DiscoverFeaturedActiveImageView topicTile = null;
		DiscoverFeaturedActiveImageView moreTile = null;
		for (DiscoverFeaturedActiveImageView tile : tiles) {
			String title = ((TextView) tile.findViewById(R.id.discover_featured_active_title)).getText().toString();
			if (title.equals("topic" + author)) {
				topicTile = tile;
			} else if (title.equals("更多话题")) {
				moreTile = tile;
			}
		}
		// The failure message lists the collected titles, showing what was found when either tile
		// is missing.
		assertTrue(titles(tiles) + " has topic" + author, topicTile != null && moreTile != null);
		topicTile.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscoverTagDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The topic tile opens the tag detail screen with the topic passed as a Tag extra.
		assertEquals(topic, ((Tag) opened.getSerializableExtra("extra_tag")).getId());

		Thread.sleep(1100);
		moreTile.performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(PoActListActivity.class.getName(), more.getComponent().getClassName());
		// The list screen is built from the started intent, so its own load can be checked.
		PoActListActivity actList = Robolectric.buildActivity(PoActListActivity.class, more).setup().get();
		final ListView acts = (ListView) ((PullToRefreshBase) actList.findViewById(R.id.act_list_refresh)).getRefreshableView();
		// The first row must be the seeded topic, the only active tag this test creates.
		waitFor("the activity tags", () -> acts.getCount() > 0 && ((Tag) acts.getItemAtPosition(0)).getId() == topic);

		page.findViewById(R.id.infomation).performClick();
		Intent news = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscoverNewActivity.class.getName(), news.getComponent().getClassName());
		DiscoverNewActivity newsList = Robolectric.buildActivity(DiscoverNewActivity.class, news).setup().get();
		final ListView newest = (ListView) ((PullToRefreshBase) newsList.findViewById(R.id.list_view)).getRefreshableView();
		// Any row in the newest-posts list shows that it has loaded.
		waitFor("the newest posts", () -> newest.getCount() > 0);

		Thread.sleep(1100);
		// the header's right button (HeaderView's right text, id 1231)
		page.findViewById(R.id.discover_header).findViewById(1231).performClick();
		assertEquals(PoSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Closing the main screen lets go of the discover tab: none of its views still listens for events. */
	@Test
	@SuppressWarnings("unchecked")
	public void closedMainScreenLeavesNoDiscoverListener() throws Exception {
		login(RuntimeEnvironment.getApplication(), "closer");
		ActivityController<PoMainActivity> controller = Robolectric.buildActivity(PoMainActivity.class).setup();
		controller.get().onTabSelected(0, "discover");
		// Runs the full teardown through destroy, so any listener removal tied to those lifecycle
		// steps has happened.
		controller.pause().stop().destroy();
		Field field = BusinessNotifier.class.getDeclaredField("listeners");
		field.setAccessible(true);
		// Reads the listener list from the notifier singleton by reflection. A listener whose
		// observer is a DiscoverBasicView would mean the tab still listens.
		for (BusinessListener listener : (List<BusinessListener>) field.get(BusinessNotifier.getInstance())) {
			assertFalse(listener.getObserver() instanceof DiscoverBasicView);
		}
	}

	private static List<String> titles(List<DiscoverFeaturedActiveImageView> tiles) {
		List<String> titles = new ArrayList<String>();
		for (DiscoverFeaturedActiveImageView tile : tiles) {
			titles.add(((TextView) tile.findViewById(R.id.discover_featured_active_title)).getText().toString());
		}
		return titles;
	}

	/**
	 * Collects post ids in adapter order, counting getItemCount posts rather than getCount rows.
	 */
	private static List<Long> posts(FeaturedAdapter adapter) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ids.add(((Post) adapter.getItem(i)).getId());
		}
		return ids;
	}

	/**
	 * Depth-first walk that keeps only visible tiles and does not look inside a tile's own
	 * children.
	 */
	private static void collect(View view, List<DiscoverFeaturedActiveImageView> tiles) {
		if (view instanceof DiscoverFeaturedActiveImageView) {
			if (((DiscoverFeaturedActiveImageView) view).getVisibility() == View.VISIBLE) {
				tiles.add((DiscoverFeaturedActiveImageView) view);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), tiles);
			}
		}
	}
}
