/*
 * When the activity's shouldReportIndex flag is set, forwards the current pager position to
 * BusinessNotifier as a priority notification; otherwise the action does nothing.
 */
package com.vellano.picsns.view.feeds;

import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.view.ActionCallback;

final class PageActionCallback implements ActionCallback {
	final FeedDetailActivity activity;

	PageActionCallback(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		if (activity.shouldReportIndex) {
			BusinessNotifier.getInstance().notifyPriority(activity.currentPosition);
		}
	}
}
