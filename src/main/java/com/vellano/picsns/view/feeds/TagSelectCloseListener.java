/*
 * Header listener for the tag select screen: action 1 closes the activity without setting a
 * result, and other actions are ignored.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

final class TagSelectCloseListener implements OnItemClickListener {

	final TagSelectActivity activity;

	TagSelectCloseListener(TagSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View v, int action) {
		if (action == 1) {
			activity.finish();
		}
	}
	
}
