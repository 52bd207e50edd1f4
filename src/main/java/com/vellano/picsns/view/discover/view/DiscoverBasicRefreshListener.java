/*
 * Pull-to-refresh listener that passes each pull-down and pull-up, with the widget that raised it,
 * straight to the matching method of the basic discover view.
 */
package com.vellano.picsns.view.discover.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DiscoverBasicRefreshListener implements PullToRefreshBase.OnRefreshListener2{
	final DiscoverBasicView view;
	

	DiscoverBasicRefreshListener(
			final DiscoverBasicView view) {
		this.view = view;
	}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			view.onPullDown(refreshView);
			
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			view.onPullUp(refreshView);
			
		}

}
