package com.vellano.picsns.view.buddy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down searches the keyword again from the first row; a pull up loads the next page.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final FindBuddyActivity activity;

	RefreshListener(FindBuddyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.pageIndex = 0;
		activity.refreshing = true;
		activity.loadBuddies(activity.getKeyword(), "down_" + activity.getKeyword());
		activity.delayedStopRefresh();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.refreshing = true;
		activity.loadBuddies(activity.getKeyword(), "up_" + activity.getKeyword());
		activity.delayedStopRefresh();
	}
}
