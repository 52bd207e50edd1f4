package com.vellano.picsns.search;

import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Ends the pull of a search page's list when run.
 */
final class OnHeaderClickListener implements Runnable {
	/**
	 * pageView is stored but run only touches refreshView.
	 */
	final PageableRelativeLayout pageView;
	private final PullToRefreshBase refreshView;

	OnHeaderClickListener(PageableRelativeLayout pageView, PullToRefreshBase refreshView) {
		this.pageView = pageView;
		this.refreshView = refreshView;
	}

	@Override
	public void run() {
		// SearchTagInfoPageView.scheduleRefresh posts this 500 ms after each reply, so the pull's
		// spinner stops on that view's handler.
		refreshView.onRefreshComplete();
	}
}
