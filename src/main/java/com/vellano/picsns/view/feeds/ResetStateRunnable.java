/*
 * Runnable that sets the shared PoMainActivity.draftText to an empty string when run.
 */
package com.vellano.picsns.view.feeds;

import com.vellano.picsns.PoMainActivity;

final class ResetStateRunnable implements Runnable {
	final FeedView feedView;

	ResetStateRunnable(FeedView feedView) {
		this.feedView = feedView;
	}

	public final void run() {
		PoMainActivity.draftText = "";
	}
}
