/*
 * Positive button of the delete dialog: dismisses the dialog first, then asks the activity to
 * delete the feed.
 */
package com.vellano.picsns.view.feeds;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final FeedDetailActivity activity;

	DeleteConfirmListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		activity.deleteFeed();
	}
	
}
