/*
 * Stores each selected tab position in the collection view's pasterCount, which
 * NextPageClickListener reads to pick the next page.
 */
package com.vellano.picsns.shop.tabs;

import com.vellano.picsns.view.fragment.OnTabSelectListener;

final class PageChangeListener implements OnTabSelectListener {
	final PasterCollectionView collectionView;
	
	PageChangeListener(PasterCollectionView view) {
		this.collectionView = view;
	}
	
	@Override
	public final void onTabSelected(int position) {
		collectionView.pasterCount = position;
	}
	
}
