/*
 * Tests the list screen that shows, according to FOLLOW_TYPE, whom a user follows (1), a user's
 * fans (2) or a post's likers (3), with FOLLOW_OTHER_ID naming the user or post. The first test
 * checks each list's members and their order against follows and upvotes set in the stub store.
 * The second fills two lists with fifteen users each and scrolls one while a pull-down refresh is
 * running. It then waits for the full count again.
 */
package com.vellano.picsns.view.buddy;

import static com.vellano.picsns.view.me.MeFixture.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.model.BuddyFeed;
import com.vellano.picsns.model.UserEntry;
import com.vellano.picsns.view.me.MeFixture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The following, fans and likers lists. */
@RunWith(RobolectricTestRunner.class)
public class FollowBuddyActivityTest {

	private static ListAdapter open(MeFixture fixture, int type, long id) {
		Intent intent = new Intent(fixture.app, FollowBuddyActivity.class).putExtra("FOLLOW_TYPE", type).putExtra("FOLLOW_OTHER_ID", id);
		FollowBuddyActivity list = Robolectric.buildActivity(FollowBuddyActivity.class, intent).setup().get();
		// The view with this id is read as a pull-to-refresh list, whose inner list view holds the
		// adapter.
		return ((PullToRefreshListView) list.findViewById(2131296327)).getRefreshableView().getAdapter();
	}

	private static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Rows are BuddyFeed or UserEntry items depending on the list type; any other item
			// type fails the cast.
			names.add(item instanceof BuddyFeed ? ((BuddyFeed) item).getUser().getNickname() : ((UserEntry) item).getUser().getNickname());
		}
		return names;
	}

	@Test
	public void followingFansAndLikersListTheRightUsers() throws Exception {
		MeFixture fixture = new MeFixture();
		long me = fixture.login("小明");
		long a = fixture.user("阿甲"), b = fixture.user("阿乙"), c = fixture.user("阿丙");
		fixture.follow(me, a);
		fixture.follow(me, b);
		fixture.follow(c, me);
		long poid = fixture.post(me);
		Map<Long, Long> upvotes = new ConcurrentHashMap<Long, Long>();
		upvotes.put(b, 1000L);
		upvotes.put(c, 2000L);
		// The upvotes map links each liker's id to a time, and putting it replaces the post's
		// initial map.
		fixture.store.posts.get(poid).put("upvotes", upvotes);

		ListAdapter following = open(fixture, 1, me);
		await(() -> following.getCount() == 2);
		// The expected order is a then b, which were created and followed in that order.
		assertEquals(List.of("阿甲", "阿乙"), names(following));
		ListAdapter fans = open(fixture, 2, me);
		await(() -> fans.getCount() == 1);
		assertEquals(List.of("阿丙"), names(fans));
		ListAdapter likers = open(fixture, 3, poid);
		await(() -> likers.getCount() == 2);
		// Likers come out latest time first: c at 2000 ahead of b at 1000.
		assertEquals(List.of("阿丙", "阿乙"), names(likers));
	}

	/** A pull-down reloads a list from its first row; scrolled before the reply, the list holds. */
	@Test
	public void listsScrolledWhilePulledDownReloadTheirUsers() throws Exception {
		MeFixture f = new MeFixture();
		long me = f.login("小明");
		long poid = f.post(me);
		Map<Long, Long> upvotes = new ConcurrentHashMap<Long, Long>();
		for (int i = 0; i < 15; i++) {
			long friend = f.user("好友" + i);
			f.follow(me, friend);
			// Each friend likes the post at a distinct time, 1000 to 1014, so both the following
			// list and the likers list reach fifteen rows.
			upvotes.put(friend, 1000L + i);
		}
		f.store.posts.get(poid).put("upvotes", upvotes);
		scrollWhilePulledDown(f, 1, me);
		scrollWhilePulledDown(f, 3, poid);
	}

	private static void scrollWhilePulledDown(MeFixture f, int type, long id) throws Exception {
		Intent intent = new Intent(f.app, FollowBuddyActivity.class).putExtra("FOLLOW_TYPE", type).putExtra("FOLLOW_OTHER_ID", id);
		FollowBuddyActivity page = Robolectric.buildActivity(FollowBuddyActivity.class, intent).setup().get();
		ListView list = page.listView.getRefreshableView();
		// Waits for all fifteen rows and for the list to have laid out children, so the scroll
		// below has rows to move.
		await(() -> list.getAdapter().getCount() == 15 && list.getChildCount() > 0);
		page.listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// A refresh started from the start reloads the list from its first row while the test
		// keeps acting on it.
		page.listView.setRefreshing(true);
		// Scrolls by a full list height while the reload is still pending. The final wait then
		// requires the list to settle at exactly fifteen rows.
		list.scrollListBy(list.getHeight());
		await(() -> list.getAdapter().getCount() == 15);
	}
}
