/*
 * Callbacks for a discover view being attached and becoming ready.
 */
package com.vellano.picsns.view.discover.view;

public interface DiscoverViewListener {
	
	public void onAttached(DiscoverBasicView view);
	
	public void onReady();
}
