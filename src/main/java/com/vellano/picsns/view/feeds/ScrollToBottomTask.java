/*
 * Runnable that scrolls the activity's current scroll view to its bottom; currentScrollView must
 * be set before it runs.
 */
package com.vellano.picsns.view.feeds;

import android.widget.ScrollView;

final class ScrollToBottomTask implements Runnable {

	final FeedDetailActivity activity;

	ScrollToBottomTask(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.currentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
