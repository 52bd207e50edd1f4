package com.vellano.picsns.view.discover.view;

/**
 * Scroll callbacks of a WaterfallFlowLayout. States are 0 idle, 1 touch scroll and 2 fling;
 * direction is 1 when the content moves up and -1 when it moves down.
 */
public interface DiscoverListener {

	void onScrollStateChanged(WaterfallFlowLayout view, int scrollState, int scrollDirection);

	void onScroll(WaterfallFlowLayout view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
