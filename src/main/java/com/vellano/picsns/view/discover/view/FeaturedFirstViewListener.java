/*
 * Implements the empty callback interface and only keeps a reference to its first view.
 */
package com.vellano.picsns.view.discover.view;

final class FeaturedFirstViewListener implements FeaturedFirstViewCallback{

	final DiscoverFeaturedSpacialFirstView view;

	FeaturedFirstViewListener(DiscoverFeaturedSpacialFirstView view) {
		this.view = view;
	}

}
