/*
 * Pager for the paster category pages that records the current page and the screen's entry source,
 * which together give the analytics event id. refreshCategoryAt asks a category page to load the
 * category stored in its tag.
 */
package com.vellano.picsns.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.shop.tabs.PasterCategory;
import com.vellano.picsns.shop.tabs.PasterCategoryView;
import com.vellano.picsns.view.fragment.LazyViewPager;

public class PasterTabViewPager extends LazyViewPager {

	public PasterTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasterTabViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PasterTabViewPager(Context context) {
		super(context);
	}

	private int currentPage = 0;
	private String source = null;

	public final void setSource(String source) {
		this.source = source;
	}

	@Override
	public final boolean refreshCategoryAt(int index) {

		View currentView = getChildAt(index);
		if (currentView instanceof PasterCategoryView) {
			PasterCategoryView pasterCategoryView = (PasterCategoryView) currentView;
			PasterCategory category = (PasterCategory) currentView.getTag();
			pasterCategoryView.requestCategories(category.id);
		}

		return true;
	}

	@Override
	public final void onPageChanged(int currentPage) {
		super.onPageChanged(currentPage);

		HiAnalytics.submitEvent(getContext(), "4036090");

		this.currentPage = currentPage;
	}

	public final int getEventId() {

		// Entry from "from_po_edit" gives 41040202 plus the page capped at 9; any other source,
		// null included, gives 41020202 plus the page capped at 4, so page 6 gives 41040208 or
		// 41020206.
		if ("from_po_edit".equals(source)) {
			return 41040202 + Math.min(9, currentPage);
		} else {
			return 41020202 + Math.min(4, currentPage);
		}
	}
}
