/*
 * Handles the search tap on AddBuddyShowActivity by hiding its search view and header, then
 * opening FindBuddyActivity through ActivityTransitionUtil with transition code 0.
 */
package com.vellano.picsns.view.buddy;

import android.content.Intent;
import android.view.View;

import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.view.buddy.view.SearchTextListener;

final class FindBuddyClickListener implements SearchTextListener {
	final AddBuddyShowActivity activity;

	FindBuddyClickListener(AddBuddyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearchClick() {
		activity.searchView.setVisibility(View.GONE);
		// INVISIBLE keeps the header's space in the layout, while GONE on the search view gives
		// its space up.
		activity.headerView.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(activity, FindBuddyActivity.class);
		ActivityTransitionUtil.startActivityWithTransition(activity, intent, 0);
	}
}
