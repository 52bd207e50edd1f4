/*
 * Handles FindBuddyActivity messages: after the base ActivityHandler processing, message 1 clears
 * the empty-list text and message 2 sets it to the no-search-result string; other codes get only
 * the base handling.
 */
package com.vellano.picsns.view.buddy;

import android.app.Activity;
import android.os.Message;

import com.vellano.picsns.R;
import com.vellano.picsns.core.ActivityHandler;

final class FindBuddyHandler extends ActivityHandler {
	final FindBuddyActivity findBuddyActivity;

	FindBuddyHandler(FindBuddyActivity findBuddyActivity, Activity activity) {
		super(activity);
		this.findBuddyActivity = findBuddyActivity;
	}

	@Override
	public final void onMessage(Message msg) {
		super.onMessage(msg);
		if (msg.what == 1) {
			findBuddyActivity.emptyView.setText("");
		}
		if (msg.what == 2) {
			findBuddyActivity.emptyView.setText(findBuddyActivity
					.getString(R.string.empty_no_search_result));
		}
	}
}
