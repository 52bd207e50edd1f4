/*
 * Reacts to a tab pick in one category row: moves that row's indicator, then reports the category
 * id and the new position if the row has a listener.
 */
package com.vellano.picsns.shop.tabs;

import com.vellano.picsns.view.fragment.OnTabSelectListener;

final class PasterCategoryItemListener implements OnTabSelectListener {
	final PasterCategoryItemView itemView;
	private final PasterCategory category;

	PasterCategoryItemListener(PasterCategoryItemView itemView,
			PasterCategory category) {
		this.itemView = itemView;
		this.category = category;
	}

	@Override
	public final void onTabSelected(int position) {
		itemView.selectIndicator(position);
		if (itemView.listener != null) {
			itemView.listener.onCategoryPosition(category.id, position);
		}
	}
}
