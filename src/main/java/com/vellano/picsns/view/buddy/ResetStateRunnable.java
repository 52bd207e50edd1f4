package com.vellano.picsns.view.buddy;

/**
 * Ends a load that brought nothing: clears the loading flag and the list's refresh state.
 */
final class ResetStateRunnable implements Runnable {
	final FollowBuddyActivity activity;

	ResetStateRunnable(FollowBuddyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loading = false;
		activity.listView.onRefreshComplete();
	}
}
