package com.vellano.picsns.view.buddy.view;

/**
 * Told by BuddySearchView when its search box is entered, for screens that search elsewhere.
 */
public interface SearchTextListener {

	void onSearchClick();
}
