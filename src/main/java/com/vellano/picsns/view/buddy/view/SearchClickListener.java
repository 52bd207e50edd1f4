package com.vellano.picsns.view.buddy.view;

import android.view.View;

/**
 * The search button: hands the click to the search listener.
 */
final class SearchClickListener implements View.OnClickListener {
	final BuddySearchView searchView;

	SearchClickListener(BuddySearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void onClick(View v) {
		if (searchView.searchListener != null) {
			searchView.searchListener.onSearchClick();
		}
	}
}
