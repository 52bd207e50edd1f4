/*
 * Maps header actions on the feed detail screen: action 1 hides the keyboard and closes the
 * activity, action 2 opens the delete dialog, and any other value is ignored.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.IntentHelper;

final class FeedDetailMenuListener implements OnItemClickListener {
	final FeedDetailActivity activity;

	FeedDetailMenuListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int action) {
		if (action == 1) {
			IntentHelper.hideKeyboard(activity.commentInput);
			activity.finish();
		} else if (action == 2) {
			activity.showDeleteDialog();
		}
	}
}
