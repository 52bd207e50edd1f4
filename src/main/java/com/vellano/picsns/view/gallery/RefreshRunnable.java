/*
 * Posted to end a pull-to-refresh gesture that started no load; run() only marks the refresh
 * view's refresh as complete.
 */
package com.vellano.picsns.view.gallery;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Ends a pull that started no load.
 */
final class RefreshRunnable implements Runnable {
	final GalleryRefreshListener listener;
	private final PullToRefreshBase refreshView;

	RefreshRunnable(GalleryRefreshListener listener, PullToRefreshBase refreshView) {
		this.listener = listener;
		this.refreshView = refreshView;
	}

	@Override
	public void run() {
		refreshView.onRefreshComplete();
	}
}
