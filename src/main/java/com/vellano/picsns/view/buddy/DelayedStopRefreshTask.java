/*
 * Holds the search activity and, when run, calls onRefreshComplete on its list view to close the
 * pull-to-refresh header.
 */
package com.vellano.picsns.view.buddy;

/**
 * Ends the list's refresh state.
 */
final class DelayedStopRefreshTask implements Runnable {
	final FindBuddyActivity activity;

	DelayedStopRefreshTask(FindBuddyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
	}
}
