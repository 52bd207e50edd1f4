/*
 * Starts a search when the user submits the search input field from the keyboard. The search
 * action, or any other key-down event, hides the keyboard and passes the field's current text to
 * the activity's search method. Empty or null text does nothing.
 */
package com.vellano.picsns.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellano.picsns.util.IntentHelper;

final class SearchEditorActionListener implements
		TextView.OnEditorActionListener {
	final PoSearchActivity activity;

	SearchEditorActionListener(PoSearchActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView v, int event, KeyEvent key) {
		if (activity.searchInput.getText() != null
				&& !TextUtils.isEmpty(activity.searchInput.getText()
						.toString())) {
			if (event == EditorInfo.IME_ACTION_SEARCH) {
				IntentHelper.hideKeyboard(this.activity.searchInput);
				this.activity.search(this.activity.searchInput.getText()
						.toString());
			} else if (key != null && key.getAction() == KeyEvent.ACTION_DOWN) {
				IntentHelper.hideKeyboard(this.activity.searchInput);
				this.activity.search(this.activity.searchInput.getText()
						.toString());
			}
		}
		// Returns true even when no search was started, so the event always counts as handled.
		return true;
	}
}
