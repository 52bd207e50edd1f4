/*
 * Pager adapter that reuses a fixed list of page views for a larger number of positions: position
 * p shows view p modulo the list size, so several positions share one view.
 */
package com.vellano.picsns.view.feeds;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class FeedPagerAdapter extends PagerAdapter {
	
	final FeedDetailActivity activity;

	private List items;
	
	private int count;
	
	public FeedPagerAdapter(FeedDetailActivity activity, List items, int count) {
		this.activity = activity;
		this.items = items;
		this.count = count;
	}
	
	@Override
	public final int getCount() {
		// count is the page count and is independent of items.size(); with 3 views and count 10,
		// position 7 uses view 1.
		return count;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position % items.size()));
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View view = (View) items.get(position % items.size());
		((ViewPager) container).addView(view);
		return view;
	}
	
}
