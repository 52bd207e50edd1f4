/*
 * Handles a title-bar pick. It flags the jump as programmatic, records the group, scrolls the list
 * to the row that categoryIndexMap gives for that group, and selects the tab.
 */
package com.vellano.picsns.shop.tabs;

final class PasterCategoryViewSelectListener implements PasterPositionListener {
	final PasterCategoryView view;

	PasterCategoryViewSelectListener(PasterCategoryView view) {
		this.view = view;
	}

	@Override
	public final void onPositionSelected(int groupIndex, int tabIndex) {
		this.view.loaded = true;
		this.view.currentIndex = groupIndex;
		this.view.listView.setSelection(Integer
				.parseInt((String) this.view.categoryIndexMap.get(String.valueOf(groupIndex))));
		this.view.titleBar.selectTab(tabIndex);
	}
}
