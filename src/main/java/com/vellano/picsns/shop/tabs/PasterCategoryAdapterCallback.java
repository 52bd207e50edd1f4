/*
 * Passes a row's tab change back to PasterCategoryAdapter, storing the position under the category
 * id in its positions map.
 */
package com.vellano.picsns.shop.tabs;

final class PasterCategoryAdapterCallback implements PasterTitleBarListener {
	final PasterCategoryAdapter adapter;

	PasterCategoryAdapterCallback(PasterCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCategoryPosition(int catId, int position) {
		adapter.positions.put(String.valueOf(catId), String.valueOf(position));
	}
}
