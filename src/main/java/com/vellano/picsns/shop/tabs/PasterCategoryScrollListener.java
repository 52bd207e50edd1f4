/*
 * Keeps the title bar in step with a scrolling category list, selecting a new tab when the first
 * visible category has a different parent.
 */
package com.vellano.picsns.shop.tabs;

import android.widget.AbsListView;

final class PasterCategoryScrollListener implements AbsListView.OnScrollListener {
	final PasterCategoryView categoryView;

	PasterCategoryScrollListener(PasterCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// PasterCategoryViewSelectListener sets loaded before jumping the list, so the next scroll
		// callback is skipped instead of reselecting a tab.
		if (this.categoryView.loaded) {
			this.categoryView.loaded = false;
			return;
		}
		final PasterCategory category = (PasterCategory) this.categoryView.groups.get(firstVisibleItem);
		if (category.parentId != this.categoryView.currentIndex) {
			// groupIndexMap needs an entry for every category id seen here.
			final int index = Integer.parseInt((String) this.categoryView.groupIndexMap.get(String.valueOf(category.id)));
			this.categoryView.titleBar.selectTab(index);
			this.categoryView.currentIndex = category.parentId;
		}
	}
}
