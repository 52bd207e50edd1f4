/*
 * A TextWatcher for the search box that ignores the before and during callbacks and forwards only
 * the finished Editable to the view's search listener.
 */
package com.vellano.picsns.view.buddy.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the keyword to the search listener.
 */
final class SearchTextWatcher implements TextWatcher {
	final BuddySearchView searchView;

	SearchTextWatcher(BuddySearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// With no listener set, keyword edits are dropped here instead of calling through null.
		if (searchView.searchListener != null) {
			searchView.searchListener.onTextChanged(s);
		}
	}
}
