/*
 * Drives PoSearchActivity end to end with DiscoverFixture data on the server. A word is typed, the
 * search IME action submits it, and the user and tag pages are read through their pull-to-refresh
 * lists. Each word carries the signed-in user's id, so rows created by other tests cannot match
 * it. list and unwrap reach a page's inner ListView and strip any HeaderViewListAdapter, so counts
 * and items come from the data adapter alone.
 */
package com.vellano.picsns.search;

import static com.vellano.picsns.view.discover.DiscoverFixture.login;
import static com.vellano.picsns.view.discover.DiscoverFixture.tag;
import static com.vellano.picsns.view.discover.DiscoverFixture.user;
import static com.vellano.picsns.view.discover.DiscoverFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.view.discover.view.DiscoverTagDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoSearchActivityTest {

	/**
	 * Searching a word lists the users whose nickname holds it and, on the tags tab, the matching
	 * tags, whose row opens the tag page; a word nothing matches shows the empty state.
	 */
	@Test
	public void searchFindsUsersAndTags() throws Exception {
		long me = login(RuntimeEnvironment.getApplication(), "seeker");
		String word = "zebra" + me;
		// The nickname only contains the word, so the search must match inside a nickname, not
		// require the whole name.
		long found = user("the " + word);
		long tagId = tag(word + "tag", 1);

		PoSearchActivity search = Robolectric.buildActivity(PoSearchActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.search_et);
		input.setText(word);
		// onEditorAction with IME_ACTION_SEARCH submits the query without a key event.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		final ListView users = list(search, R.id.search_user_page);
		waitFor("the users found", () -> unwrap(users).getCount() == 1);
		assertEquals(found, ((UserInfo) unwrap(users).getItem(0)).getUserId());

		// Switching to the tags tab shows the tag page, whose own list must hold the one matching
		// tag for the same word.
		search.findViewById(R.id.search_tab_tag).performClick();
		final ListView tags = list(search, R.id.search_tag_page);
		waitFor("the tags found", () -> unwrap(tags).getCount() == 1);
		assertEquals(tagId, ((Tag) unwrap(tags).getItem(0)).getId());
		// A row view is built from the adapter and clicked at a position offset by the header
		// count, because ListView positions count header views while the wrapped adapter does not.
		View row = unwrap(tags).getView(0, null, tags);
		tags.performItemClick(row, tags.getHeaderViewsCount(), 0);
		assertEquals(DiscoverTagDetailActivity.class.getName(),
				shadowOf(search).getNextStartedActivity().getComponent().getClassName());

		input.setText("nothing" + word);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The "nothing" prefix matches no user or tag, so both lists must empty and the tag page's
		// empty view must show.
		waitFor("the empty result", () -> unwrap(users).getCount() == 0 && unwrap(tags).getCount() == 0);
		assertEquals(View.VISIBLE, tags.getEmptyView().getVisibility());
	}

	/**
	 * After a search that found less than a page, a new search that fills the page of 50 still
	 * loads the rest on a pull up.
	 */
	@Test
	public void aFullPageAfterAShortSearchStillPagesOn() throws Exception {
		long me = login(RuntimeEnvironment.getApplication(), "pager");
		String word = "yak" + me;
		// 51 users, one more than the page size of 50, leaves exactly one row for a second page.
		for (int i = 0; i < 51; i++) {
			user(word + " " + i);
		}
		PoSearchActivity search = Robolectric.buildActivity(PoSearchActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.search_et);
		final SearchUserPageView page = (SearchUserPageView) search.findViewById(R.id.search_user_page);
		final ListView users = list(search, R.id.search_user_page);
		// A search that finds nothing comes first, and the test waits until the page stops
		// refreshing, so the full search follows a short result.
		input.setText("nothing" + word);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("the empty result", () -> !page.refreshing);

		input.setText(word);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("the first page", () -> unwrap(users).getCount() == 50);
		// The first page must hold 50 rows; the 600 ms idle lets delayed main-thread work finish
		// before the pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.listview);
		// Setting PULL_FROM_END before setRefreshing(true) makes the refresh a pull up, which must
		// load the remaining row and bring the count to 51.
		pull.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull.setRefreshing(true);
		waitFor("the second page", () -> unwrap(users).getCount() == 51);
	}

	private static ListView list(PoSearchActivity search, int page) {
		// Each search page holds a PullToRefreshListView with id listview, and getRefreshableView
		// returns the ListView inside it.
		return (ListView) ((PullToRefreshListView) search.findViewById(page).findViewById(R.id.listview)).getRefreshableView();
	}

	private static ListAdapter unwrap(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Returns the wrapped adapter when ListView has wrapped it for headers or footers, so
		// counts leave those views out.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
