/*
 * Runnable that shows the activity's dialog, for posting to run later.
 */
package com.vellano.picsns.view.discover.view;

final class TagDetailShowTask implements Runnable {
	final DiscoverTagDetailActivity activity;

	
	TagDetailShowTask(final DiscoverTagDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		activity.dialog.show();
	}
}
