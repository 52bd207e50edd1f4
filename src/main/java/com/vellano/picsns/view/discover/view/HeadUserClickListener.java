/*
 * Click listener that opens the profile of the user id fixed at construction, using the head
 * view's context; the clicked view itself is ignored.
 */
package com.vellano.picsns.view.discover.view;

import android.view.View;

import com.vellano.picsns.util.IntentHelper;

final class HeadUserClickListener implements View.OnClickListener {
	
	private final long userId;
	final DiscoverTagDetailHeadView view;
	
	HeadUserClickListener(
			DiscoverTagDetailHeadView discoverTagDetailHeadView, long userId) {
		view = discoverTagDetailHeadView;
		this.userId = userId;
	}

	@Override
	public void onClick(View arg0) {
		IntentHelper.startUserProfile(view.getContext(), userId);
	}

}
