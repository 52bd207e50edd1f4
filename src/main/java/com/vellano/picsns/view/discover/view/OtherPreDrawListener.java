/*
 * One-shot pre-draw hook for the other discover view: it unregisters itself, marks the view
 * visible and notifies its callback. If asked, it then refreshes.
 */
package com.vellano.picsns.view.discover.view;

import android.view.ViewTreeObserver;

final class OtherPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
	
	final DiscoverOtherView view;

	private final boolean refreshOnDraw;

	OtherPreDrawListener(DiscoverOtherView view,final boolean refreshOnDraw) {
		this.view = view;
		this.refreshOnDraw = refreshOnDraw;
	}

	@Override
	public boolean onPreDraw() {
		((WaterfallFlowLayout) view.listView).getViewTreeObserver().removeOnPreDrawListener(this);
		view.visible = true;
		view.notifyCallback();
		if (refreshOnDraw) {
			view.refresh(true);
		}
		// False cancels this draw pass.
		return false;
	}
}
