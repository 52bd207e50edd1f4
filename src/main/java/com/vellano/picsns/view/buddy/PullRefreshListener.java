package com.vellano.picsns.view.buddy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down reloads the list from the first row; a pull up loads the next page until the end.
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final FollowBuddyActivity activity;

	PullRefreshListener(FollowBuddyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (activity.loading) {
			activity.handler.postDelayed(new ResetStateRunnable(activity), 500);
			return;
		}
		activity.loading = true;
		activity.offset = 0;
		activity.reachedEnd = false;
		activity.loadPage(refreshView);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (activity.loading || activity.reachedEnd) {
			activity.handler.postDelayed(new ResetStateRunnable(activity), 500);
			return;
		}
		activity.loading = true;
		activity.loadPage(refreshView);
	}
}
