/*
 * One-shot pre-draw hook that cancels the current draw and posts a layout task, under the shared
 * layout lock, to run on a later message.
 */
package com.vellano.picsns.view.discover.view;

import android.view.ViewTreeObserver;

final class WaterfallPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final WaterfallFlowLayout layout;

	WaterfallPreDrawListener(
			final WaterfallFlowLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean onPreDraw() {

		layout.getViewTreeObserver().removeOnPreDrawListener(this);

		synchronized (WaterfallFlowLayout.layoutLock) {
			layout.postDelayed(new WaterfallLayoutTask(this), 0);
		}

		return false;
	}
}
