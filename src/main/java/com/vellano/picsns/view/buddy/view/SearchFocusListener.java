package com.vellano.picsns.view.buddy.view;

import android.view.View;

/**
 * Entering the search box tells the text listener, which opens the search screen.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
	final BuddySearchView searchView;

	SearchFocusListener(BuddySearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && searchView.textListener != null) {
			searchView.textListener.onSearchClick();
		}
	}
}
