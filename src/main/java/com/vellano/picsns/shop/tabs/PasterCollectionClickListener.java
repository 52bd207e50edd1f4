/*
 * View-click version of ActionCallbackAdapter: each click submits the collection view's more
 * event, then opens the collection unless intoType is 3.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;

final class PasterCollectionClickListener implements View.OnClickListener {
	final PasterCollectionView collectionView;
	
	PasterCollectionClickListener(PasterCollectionView view) {
		this.collectionView = view;
	}
	
	@Override
	public final void onClick(View v) {
        PasterCollectionView.submitMoreEvent(collectionView);
        if (collectionView.intoType != 3) {
            PasterCollectionView.openCollection(collectionView);
        }
	}
	
}
