/*
 * Runnable that, when run, tells the given pull-to-refresh view its refresh is complete; a null
 * view makes it do nothing.
 */
package com.vellano.picsns.shop.tabs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshCompleteTask implements Runnable {
	final PasterCollectionActivity activity;
	private PullToRefreshBase refreshView;
	
	RefreshCompleteTask(PasterCollectionActivity activity, PullToRefreshBase refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}
	
	@Override
	public final void run() {
		if (refreshView != null) {
			refreshView.onRefreshComplete();
        }
	}
	
}
