/*
 * Finishes the collection activity when the item at position 1 is clicked; every other position is
 * ignored.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

final class PasterCollectionCloseListener implements OnItemClickListener {
	final PasterCollectionActivity activity;

	PasterCollectionCloseListener(PasterCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int position) {
		if (1 == position) {
			this.activity.finish();
		}
	}
}
