package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

/**
 * A ViewPager that fills its pages only when they come near: when a page becomes current, it and
 * the pages within the offscreen limit that are not filled yet are handed to loadPage and
 * refreshCategoryAt. A ViewPagerTab91 set as its tab view follows the scroll and names the page.
 */
public class LazyViewPager extends ViewPager implements OnPagerScrollListener {
	private final Set<Integer> loadedPages = new HashSet<Integer>();
	private int offscreenPageLimit = 1;
	private ViewPagerTab91 tabView;

	public LazyViewPager(Context context) {
		super(context);
		setOnPagerScrollListener(this);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPagerScrollListener(this);
	}

	public LazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnPagerScrollListener(this);
	}

	public final void setTabView(ViewPagerTab91 tabView) {
		this.tabView = tabView;
	}

	public final void setOffscreenPageLimit(int limit) {
		offscreenPageLimit = limit;
	}

	public final void selectPage(int page) {
		setCurrentPage(page);
	}

	/** The title of the tab showing the current page, or null without a tab view. */
	public final String getCurrentPageName() {
		return tabView == null ? null : tabView.getSelectedTitle();
	}

	/** Forgets which pages are filled, so they are filled again when shown. */
	public final void clearPages() {
		loadedPages.clear();
	}

	/** Fills the page at this child index; true once it is filled. */
	protected boolean loadPage(int position) {
		return false;
	}

	/** Refreshes the category the page at this index shows; true once it is refreshed. */
	public boolean refreshCategoryAt(int index) {
		return false;
	}

	public void onPageChanged(int currentPage) {
	}

	@Override
	protected final void onPageSelected(int page) {
		fillAround(page);
		onPageChanged(page);
	}

	/** Fills the current page and its neighbours now; pages added later are filled at layout. */
	public final void prepare() {
		fillAround(getCurrentPage());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		fillAround(getCurrentPage());
	}

	private void fillAround(int page) {
		for (int i = page - offscreenPageLimit; i <= page + offscreenPageLimit; i++) {
			if (i >= 0 && i < getChildCount() && !loadedPages.contains(i)) {
				boolean loaded = loadPage(i);
				if (refreshCategoryAt(i) || loaded) {
					loadedPages.add(i);
				}
			}
		}
	}

	@Override
	public final void onPageScrolled(ViewPager pager, int offset) {
		if (tabView != null) {
			tabView.setScrollOffset(offset);
			tabView.updateSelectedFromIndicator();
		}
	}
}
