/*
 * Pull-to-refresh listener for FeedView. Pulling down delegates to FeedView.onRefresh, and pulling
 * up loads the next page using the view's refreshing, autoPaging and pageIndex state.
 */
package com.vellano.picsns.view.feeds;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * feed下拉刷新监听器
 * 	-下拉刷新
 * 	-上拉加载更多
 */
final class FeedRefreshListener implements OnRefreshListener2 {
	final FeedView feedView;

	FeedRefreshListener(FeedView feedView) {
		this.feedView = feedView;
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		feedView.onRefresh(refreshView);
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		boolean isOnLine = LoginUtils.isNetworkAvailable(feedView.context);
		// 当前不在刷新中 && 不是自动分页  && 需要在线，才执行分页加载
		if ((!feedView.refreshing) && (!feedView.autoPaging) && isOnLine) {
			// Passes pageIndex as the start and pageIndex + 49 as the end; for example, pageIndex
			// 50 gives 50 and 99.
			feedView.requestFeeds(feedView.pageIndex, feedView.pageIndex + 49, "up");
		} else {
			// Ends the pull gesture when no load starts; the no-new-feeds notice appears only in
			// the offline case.
			refreshView.onRefreshComplete();
			if (!isOnLine)
				feedView.showNoNewFeeds();
		}
	}
}
