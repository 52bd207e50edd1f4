/*
 * Runs one layout pass of the waterfall layout. Layout requests are blocked while selection, child
 * layout and scroll notification run, and the pass is then reported finished.
 */
package com.vellano.picsns.view.discover.view;

final class WaterfallLayoutTask implements Runnable {
	final WaterfallPreDrawListener parent;

	WaterfallLayoutTask(final WaterfallPreDrawListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.layout.blockLayoutRequests = true;
		parent.layout.setSelectionInt();
		parent.layout.layoutChildren(parent.layout.dataChanged);
		parent.layout.invokeOnItemScrollListener();
		parent.layout.blockLayoutRequests = false;
		
		parent.layout.finishLayoutTask();
	}
}
