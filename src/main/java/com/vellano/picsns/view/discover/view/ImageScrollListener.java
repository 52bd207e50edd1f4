/*
 * Scroll listener that pauses or resumes the shared image loader on each scroll state change, then
 * passes every event on to an optional delegate.
 */
package com.vellano.picsns.view.discover.view;

import com.nostra13.universalimageloader.core.ImageLoader;

/*
 * A scroll listener to pause loading images when scrolling.
 */
public final class ImageScrollListener implements DiscoverListener {
	
	private final boolean pauseOnTouch, pauseOnFling, pauseOnIdle;
	private final DiscoverListener delegate;
	private ImageLoader imageLoader;
	
	public ImageScrollListener(ImageLoader imageLoader,DiscoverListener delegate){
		this.imageLoader= imageLoader;
		// All three flags are fixed to true, so states 1, 2 and 3 each pause loading.
		pauseOnIdle = true;
		pauseOnFling = true;
		pauseOnTouch = true;
		this.delegate = delegate;
	}
	
	@Override
	public void onScrollStateChanged(WaterfallFlowLayout view, int scrollState,int scrollDirection) {
		// State 0 resumes the loader; a value outside 0 to 3 leaves the loader as it is but is
		// still forwarded to the delegate.
		switch (scrollState) {
		case 0:
			imageLoader.resume();
			break;
		case 1:
			if(pauseOnIdle){
				imageLoader.pause();
			}
			break;
		case 2:
			if (pauseOnFling) {
				imageLoader.pause();
			}
			break;
		case 3:
			if (pauseOnTouch) {
				imageLoader.pause();
			}
			break;
		}
		if (delegate != null) {
			delegate.onScrollStateChanged(view, scrollState,scrollDirection);
		}
		
	}

	@Override
	public void onScroll(WaterfallFlowLayout view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (delegate != null) {
			delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
	}

}
