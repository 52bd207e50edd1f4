/*
 * Advances the collection view's pager or opens the collection.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final PasterCollectionView collectionView;
	
	NextPageClickListener(PasterCollectionView view) {
		this.collectionView = view;
	}
	
	@Override
	public final void onClick(View v) {
        // Pages forward from tab 0 when the pager has more than one child, or always when intoType
        // is 3; for example, pasterCount 0 moves the pager to page 1.
        if (((collectionView.pasterCount == 0) && (collectionView.viewPager.getChildCount()>1) ) || collectionView.intoType == 3) {
            collectionView.viewPager.setCurrentPage(collectionView.pasterCount + 1);
        } else {
            PasterCollectionView.openCollection(collectionView);
        }
	}
	
}
