/*
 * Bridges ActionCallback to a PasterCollectionView: each action submits the view's more event,
 * then opens the collection unless the view's intoType equals 3.
 */
package com.vellano.picsns.shop.tabs;

/**
 * 动作回调
 * 
 */
final class ActionCallbackAdapter implements ActionCallback {
	final PasterCollectionView collectionView;
	
	ActionCallbackAdapter(PasterCollectionView view) {
		this.collectionView = view;
	}
	
	@Override
	public final void onAction() {
        PasterCollectionView.submitMoreEvent(collectionView);
        if (collectionView.intoType != 3) {
            PasterCollectionView.openCollection(collectionView);
        } 
	}
	
}
