package com.vellano.picsns.view.buddy.view;

import android.text.Editable;

/**
 * Told by BuddySearchView when its search button is clicked and when the keyword changes.
 */
public interface SearchListener {

	void onSearchClick();

	void onTextChanged(Editable s);
}
