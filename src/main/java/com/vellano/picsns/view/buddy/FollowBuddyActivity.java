/*
 * Shows a paged pull-to-refresh list of one user's followed buddies, followers or block list,
 * chosen by the FOLLOW_TYPE extra (1, 2 or 3) for the user in FOLLOW_OTHER_ID. Types 1 and 2 fill
 * the list through BuddyFeedAdapter and type 3 through BuddyListAdapter. loadPage asks that
 * adapter for the next range, and the adapter reports back through onDataLoaded, which advances
 * offset and sets the empty-state text and icon. Follow and unfollow events from BusinessNotifier
 * update the matching visible row through onNotify.
 */
package com.vellano.picsns.view.buddy;

import com.vellano.login.helper.LoginUtils;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.model.BuddyFeed;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.view.buddy.adapter.BuddyFeedAdapter;
import com.vellano.picsns.view.buddy.adapter.BuddyListAdapter;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 关注、粉丝及黑名单列表
 */
public class FollowBuddyActivity extends HiActivity implements EventListener,
		OnItemClickListener, BuddyDataListener {

	/**
	 * Holds 1, 2 or 3 from the intent, or -1 when the extra is missing, in which case loadPage
	 * requests nothing.
	 */
	private int followType;
	/**
	 * Holds the user whose lists are shown, or -1 when absent, which also stops loadPage; it is
	 * compared with the current user to word the title.
	 */
	private long otherId;
	private View emptyView;
	private TextView emptyText;
	private HeaderView headerView;
	PullToRefreshListView listView;
	private BuddyListAdapter listAdapter;
	private BuddyFeedAdapter feedAdapter;
	private BusinessListener followListener;
	private BusinessListener unfollowListener;
	private int iconSize;
	boolean loading;
	/**
	 * Start index of the next page; each onDataLoaded call adds the number of rows it reports.
	 */
	int offset;
	private int pageSize;
	boolean reachedEnd;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_buddy);

		// Side length for the empty-state icons; setCompoundDrawables draws only bounded
		// drawables, so every icon gets setBounds with this size first.
		iconSize = IntentHelper.getTagMaxWidth(this);

		listView = (PullToRefreshListView) findViewById(2131296327);
		listView.setMode(Mode.BOTH);
		emptyView = View.inflate(this, R.layout.list_empty_layout, null);
		emptyText = (TextView) emptyView.findViewById(2131296325);
		listView.setEmptyView(emptyView);

		loading = false;
		offset = 0;
		reachedEnd = false;
		listView.setOnRefreshListener(new PullRefreshListener(this));

		// 1: 关注列表, 2: 粉丝列表, 3: 黑名单
		Intent intent = getIntent();
		followType = intent.getIntExtra("FOLLOW_TYPE", -1);
		otherId = intent.getLongExtra("FOLLOW_OTHER_ID", -1);
		// Only one of listAdapter and feedAdapter is created. Each branch registers this activity
		// as the adapter's load listener, which is how onDataLoaded is reached.
		if (followType == 3) {
			pageSize = 20;
			listAdapter = new BuddyListAdapter(this);
			listView.setAdapter(listAdapter);
			listAdapter.setLoadListener(this);
		} else if (followType == 2
				|| followType == 1) {
			pageSize = 20;
			feedAdapter = new BuddyFeedAdapter(this);
			listView.setAdapter(feedAdapter);
			feedAdapter.setLoadListener(this);
		}
		loadPage(listView);

		headerView = (HeaderView) findViewById(R.id.title);
		headerView.setBackgroundColor(getResources().getColor(
				R.color.header_bg_color_toumer));
		headerView.setHeaderClickListener(this);
		headerView.setLeftIcon(R.drawable.header_back_icon);
		UserInfo currentUser = IntentHelper.getCurrentUser(FollowBuddyActivity.this);
		String who;
		// An id equal to the current user's fills the title format with 我; any other id uses TA.
		if (otherId ==  currentUser.getUserId()) {
			who = "我";
		} else {
			who = "TA";
		}
		if (followType == 1) {
			String name = String.format(getResources().getString(
					R.string.follow_buddy_list), who);
			headerView.setTitle(name);
		} else if (followType == 2) {
			String name = String.format(getResources().getString(
					R.string.followed_buddy_list), who);
			headerView.setTitle(name);
		} else if (followType == 3) {
			headerView.setTitle(getResources().getString(
					R.string.title_activity_block));
		}

		// onNotify treats 16 as follow and any other code as unfollow; both listeners must be
		// removed in onDestroy.
		followListener = new BusinessListener(16, this);
		unfollowListener = new BusinessListener(
				32, this);
		BusinessNotifier.getInstance().addListener(followListener);
		BusinessNotifier.getInstance().addListener(unfollowListener);
	}

	/**
	 * Requests rows offset to offset plus pageSize from the active adapter and passes refreshView
	 * on so it comes back to onDataLoaded. Example: after 40 rows, offset 40 and pageSize 20 ask
	 * for 40 to 60.
	 */
	final void loadPage(PullToRefreshBase<?> refreshView) {
		// Without network the list is emptied, the empty view shows the error tip with the failure
		// icon, ResetStateRunnable is posted after 500 ms and no request is made.
		if (!LoginUtils.isNetworkAvailable(this)) {
			emptyText.setText(R.string.network_error_tip);
			Drawable iconNoNetwork = getResources().getDrawable(
					R.drawable.ic_page_loading_fail);
			iconNoNetwork.setBounds(0, 0, iconSize, iconSize);
			emptyText.setCompoundDrawables(null, iconNoNetwork, null, null);

			if (listAdapter != null) {
				listAdapter.clear();
				listAdapter.notifyDataSetChanged();
			} else if (feedAdapter != null) {
				feedAdapter.clear();
				feedAdapter.notifyDataSetChanged();
			}

			handler.postDelayed(new ResetStateRunnable(this), 500);
			return;
		}

		if (followType == -1 || otherId == -1) {
			return;
		}
		int limit = offset + pageSize;
		if (followType == 3) {
			listAdapter.loadEntries(otherId, offset, limit, refreshView);
		} else if (followType == 2
				|| followType == 1) {
			feedAdapter.loadFeeds(otherId, followType, offset, limit,
					refreshView);
		}
	}

	//back
	@Override
	public final void onItemClick(View headerView, int clickType) {
		if (clickType == 1) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityTransitionUtil.applyTransition(this, 3);
	}

	/**
	 * Clears loading, moves offset past the rows received and ends the refresh animation when a
	 * view was passed. reachedEnd is set when total is at most pageSize.
	 */
	@Override
	public final void onDataLoaded(int total, PullToRefreshBase<?> refreshView) {
		loading = false;
		offset += total;
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
		if (total < pageSize + 1) {
			reachedEnd = true;
		}

		// The list counts as empty when whichever adapter exists has no rows; the text and icon
		// then depend on followType, and an unknown type clears the top drawable.
		boolean empty = (feedAdapter != null && feedAdapter.getCount() == 0)
				|| (listAdapter != null && listAdapter.getCount() == 0);
		if (empty) {
			Drawable icon = null;
			if (followType == 1) {
				emptyText.setText(R.string.meijiahaoyou);
				icon = this.getResources().getDrawable(
						R.drawable.ic_page_no_buddies);
			} else if (followType == 2) {
				emptyText.setText(R.string.meishoudao);
				icon = this.getResources().getDrawable(
						R.drawable.ic_page_nothing_received);
			} else if (followType == 3) {
				emptyText.setText(R.string.meiyouheimingdan);
				icon = this.getResources().getDrawable(
						R.drawable.ic_page_no_black_list);
			}

			if (icon != null) {
				icon.setBounds(0, 0, iconSize, iconSize);
			}
			emptyText.setCompoundDrawables(null, icon, null, null);
		}
	}

	@Override
	protected void onDestroy() {
		BusinessNotifier.getInstance().removeListener(followListener);
		BusinessNotifier.getInstance().removeListener(unfollowListener);
		super.onDestroy();
	}

	@Override
	public final void onNotify(int event, Object data) {
		if (listView != null) {
			long userId = (Long) data;
			boolean follow = event == 16;
			if (followType == 2
					|| followType == 1) {
				ListView ll = listView.getRefreshableView();
				int count = ll.getChildCount();
				BuddyFeedAdapter adapter = feedAdapter;
				for (int i = 0; i < count; i++) {
					View child = ll.getChildAt(i);
					if (child instanceof BuddyCommonListViewItem) {
						BuddyCommonListViewItem itemView = (BuddyCommonListViewItem) child;
						BuddyFeed feed = (BuddyFeed) child.getTag();
						if (feed != null && feed.getUser() != null) {
							if (feed.getUser().getUserId() == userId) {
								feed.setFollowed(follow);
								if (adapter != null) {
									adapter.bindLikeState(feed, itemView);
								}
								break;
							}
						}
					}
				}
			}
		}
	}
}
