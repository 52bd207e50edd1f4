/*
 * One-shot pre-draw hook for the featured view: it unregisters itself, marks the view visible and
 * notifies its callback. If asked, it then restarts loading from the start.
 */
package com.vellano.picsns.view.discover.view;

import android.view.ViewTreeObserver;
import android.widget.ListView;

/**
 * a listener to handle the featured view just before it is drawn.
 * 
 *
 */
final class FeaturedPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final DiscoverFeaturedView view;
	
	private final boolean shouldLoadMore;

	FeaturedPreDrawListener(DiscoverFeaturedView view,final boolean shouldLoadMore) {
		this.view = view;
		this.shouldLoadMore = shouldLoadMore;
	}

	@Override
	public boolean onPreDraw() {
		((ListView) view.listView).getViewTreeObserver().removeOnPreDrawListener(this);
		view.visible = true;
		view.notifyCallback();
		if (shouldLoadMore) {
			view.refreshFromStart(shouldLoadMore);
		}
		// Returning false cancels the current draw pass.
		return false;
	}

}
