/*
 * Pull-to-refresh listener for the tag detail screen: pulling down restarts paging and reloads the
 * tag's pictures, users and feeds, while pulling up loads more feeds.
 */
package com.vellano.picsns.view.discover.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TagDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2{
	final DiscoverTagDetailActivity activity;

	TagDetailRefreshListener(final DiscoverTagDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull during a refresh is closed at once, so a second load is not started.
		if (activity.refreshing) {
			refreshView.onRefreshComplete();
		} else {
			activity.pageIndex = 0;
			activity.autoPaging = false;
			activity.forceRefresh = false;
			activity.loadTagPictures(activity.tag.getId());
			if (activity.headView != null) {
				activity.headView.requestTagUsers(activity.tag.getId());
			}
			activity.loadFeeds("down");
		}
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	// Pulling up is also ignored while auto paging is on.
    	if (activity.refreshing || activity.autoPaging) {
			refreshView.onRefreshComplete();
		} else {
			activity.loadFeeds("up");
		}
    }
}
