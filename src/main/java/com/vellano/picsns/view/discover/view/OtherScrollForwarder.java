/*
 * Forwards scroll state changes and scroll positions from the waterfall layout to the view's
 * loading helper.
 */
package com.vellano.picsns.view.discover.view;

/**
 * a forwarder of scroll events to the view's listener
 *
 */
final class OtherScrollForwarder implements DiscoverListener{
	
	final DiscoverOtherView view;


	OtherScrollForwarder(DiscoverOtherView view) {
		this.view = view;
	}



	@Override
	public void onScrollStateChanged(WaterfallFlowLayout view, int scrollState, int scrollDirection) {
		// The helper is looked up on each event, so events that arrive before it exists are
		// dropped; this.view is needed because the parameter shadows the field.
		if (this.view.loadingHelper != null) {
			this.view.loadingHelper.onScrollStateChanged(view, scrollState, scrollDirection);
		}		
	}


	@Override
	public void onScroll(WaterfallFlowLayout view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.view.loadingHelper != null) {
			this.view.loadingHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
	}
}
