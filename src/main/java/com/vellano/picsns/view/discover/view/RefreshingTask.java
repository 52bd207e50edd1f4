/*
 * Runnable that turns off the view's cache. It then either resets the refresh widget to the
 * requested state or, if the view is already refreshing or has no widget, calls the pull-down
 * handler.
 */
package com.vellano.picsns.view.discover.view;

final class RefreshingTask implements Runnable{
	private final boolean refreshing;
	final DiscoverBasicView view;
	
	RefreshingTask(DiscoverBasicView view,final boolean refreshing) {
		this.view = view;
		this.refreshing = refreshing;
	}

	@Override
	public void run() {
		view.cacheEnabled = false;
		if (view.refreshView != null && !view.refreshing) {
			view.refreshView.onRefreshComplete();
			view.refreshView.setRefreshing(refreshing);
		} else {
			view.onPullDown(view.refreshView);
		}	
	}

}
