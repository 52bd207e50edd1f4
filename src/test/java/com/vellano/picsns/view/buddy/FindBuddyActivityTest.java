/*
 * Tests one search flow end to end. Focusing the search box on the add-friends screen opens the
 * find screen and hides that box, and typing a keyword lists the matching users. The row's button
 * follows and then unfollows, and a keyword with no match leaves an empty list with a text empty
 * view. The search button first clears the keyword and, pressed again while it is empty, finishes
 * the screen.
 */
package com.vellano.picsns.view.buddy;

import static com.vellano.picsns.view.me.MeFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.view.buddy.view.BuddySearchView;
import com.vellano.picsns.view.me.MeFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding a user by nickname from the add-friends screen, and following them. */
@RunWith(RobolectricTestRunner.class)
public class FindBuddyActivityTest {

	@Test
	public void searchByNicknameThenFollowAndUnfollow() throws Exception {
		MeFixture fixture = new MeFixture();
		long me = fixture.login("小明");
		long other = fixture.user("摄影小红");
		// A second user whose nickname lacks the keyword, so a single result shows the search
		// filters rather than listing everyone.
		fixture.user("阿甲");
		AddBuddyShowActivity add = Robolectric.buildActivity(AddBuddyShowActivity.class).setup().get();
		((BuddySearchView) add.findViewById(R.id.buddy_search_view)).getSearchEdit().requestFocus();
		FindBuddyActivity find = fixture.next(FindBuddyActivity.class);
		assertEquals(View.GONE, add.findViewById(R.id.buddy_search_view).getVisibility());

		((BuddySearchView) find.findViewById(R.id.find_buddy_searchview)).getSearchEdit().setText("摄影");
		ListAdapter list = ((PullToRefreshListView) find.findViewById(R.id.buddy_list)).getRefreshableView().getAdapter();
		await(() -> list.getCount() == 1);
		assertEquals(other, ((UserInfo) list.getItem(0)).getUserId());

		View row = list.getView(0, null, null);
		TextView follow = (TextView) row.findViewById(R.id.user_nick);
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		// The label changes as soon as the row is clicked, before the server answers; the store is
		// polled afterwards for the follow itself.
		assertEquals("已关注", follow.getText().toString());
		await(() -> fixture.follows(me, other));
		follow.performClick();
		await(() -> !fixture.follows(me, other));

		((BuddySearchView) find.findViewById(R.id.find_buddy_searchview)).getSearchEdit().setText("没有这个人");
		await(() -> list.getCount() == 0 && ((PullToRefreshListView) find.findViewById(R.id.buddy_list)).getRefreshableView()
				.getEmptyView() instanceof TextView);
		// The first press, with text present, clears the keyword; the second, with it empty,
		// closes the screen.
		find.findViewById(R.id.search_button).performClick();
		assertEquals("", ((BuddySearchView) find.findViewById(R.id.find_buddy_searchview)).getKeyword());
		find.findViewById(R.id.search_button).performClick();
		assertTrue(find.isFinishing());
	}
}
