/*
 * Handles clicks on the location screen's header: for action 1 it hides the soft keyboard of the
 * activity's search field, then finishes the activity.
 */
package com.vellano.picsns.lbs;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.IntentHelper;

final class HeaderActionListener implements OnItemClickListener {

	final LocationActivity activity;

	HeaderActionListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int action) {
		// action 1 is the header's left (back) button
		if (action == 1) {
			IntentHelper.hideKeyboard(activity.searchInput);
			activity.finish();
		}
	}
}
