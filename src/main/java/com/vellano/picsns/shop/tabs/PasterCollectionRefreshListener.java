/*
 * Drives paging for the collection activity's pull-to-refresh list.
 */
package com.vellano.picsns.shop.tabs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PasterCollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final PasterCollectionActivity activity;

	PasterCollectionRefreshListener(PasterCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A refresh already in flight just ends this pull; otherwise the list restarts at page 1
		// with auto paging turned off.
		if (activity.refreshing) {
			activity.postRefreshComplete(refreshView);
		} else {
			activity.pageIndex = 1;
			activity.autoPaging = false;
			activity.requestPage("down");
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up asks for the next page only when neither a refresh nor auto paging is running.
		if (activity.refreshing || activity.autoPaging) {
			activity.postRefreshComplete(refreshView);
			return;
		}
		activity.requestPage("up");
	}
}
