/*
 * Runnable that ends the refresh of the pull-to-refresh widget it was given, so the call can be
 * posted to run later.
 */
package com.vellano.picsns.view.discover.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshCompleteTask implements Runnable{
	private final PullToRefreshBase refreshable;
	final DiscoverBasicView view;
	
	
	RefreshCompleteTask(DiscoverBasicView view,final PullToRefreshBase refreshable) {
		this.view = view;
		this.refreshable = refreshable;
	}


	@Override
	public void run() {
		refreshable.onRefreshComplete();
		
	}

}
