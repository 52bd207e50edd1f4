package com.vellano.picsns.view.buddy;

import com.vellano.picsns.util.IntentHelper;

import java.util.TimerTask;

/**
 * Opens the keyboard on the search box once the screen has settled.
 */
final class InitTask extends TimerTask {
	final FindBuddyActivity activity;

	InitTask(FindBuddyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		IntentHelper.showKeyboard(activity.searchView.getSearchEdit());
	}
}
