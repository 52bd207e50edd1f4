/*
 * Shows the featured posts as a list whose first row is a single header view, built and refreshed
 * once, followed by rows of two posts each. getCount and getView count in rows, while getItem,
 * getItemCount and removeByLong count in posts. setCacheEnabled only has an effect if it is called
 * before the header is first drawn.
 */
package com.vellano.picsns.view.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.view.discover.view.DiscoverFeaturedCardItem;
import com.vellano.picsns.view.discover.view.DiscoverFeaturedSpacialFirstView;

import java.util.ArrayList;

/**
 * The featured list: row 0 is the header (banner, active topics, shop and news buttons), every
 * later row holds two posts.
 */
public class FeaturedAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Post> items = new ArrayList<Post>();
	private DiscoverFeaturedSpacialFirstView firstView;
	private boolean cacheEnabled;

	public FeaturedAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Whether the header reads the cache when it loads.
	 */
	public final void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public final void clear() {
		items.clear();
	}

	public final void addItems(ArrayList<Post> posts) {
		items.addAll(posts);
	}

	/**
	 * Number of posts, where getCount counts rows.
	 */
	public final int getItemCount() {
		return items.size();
	}

	/**
	 * Drops the post with this id.
	 */
	public final void removeByLong(long id) {
		// Walks backwards so that removals do not shift unchecked indexes; every matching post is
		// dropped.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).getId() == id) {
				items.remove(i);
			}
		}
	}

	@Override
	public int getCount() {
		// One header row plus the posts halved and rounded up: 5 posts give 1 + 3 = 4 rows, and 0
		// posts give the header alone.
		return 1 + (items.size() + 1) / 2;
	}

	/**
	 * Indexed by post, not by row.
	 */
	@Override
	public Object getItem(int position) {
		// An index past the end gives null, so the last row of an odd count gets a null second
		// post.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep the header from being handed back as a convertView for a card row,
		// and the other way round.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			// The header is created and refreshed only the first time; later calls return the same
			// view, so cacheEnabled is read just once.
			if (firstView == null) {
				firstView = (DiscoverFeaturedSpacialFirstView) LayoutInflater.from(context).inflate(
						R.layout.view_discover_featured_special_first_view_layout, parent, false);
				firstView.refresh(cacheEnabled);
			}
			return firstView;
		}
		DiscoverFeaturedCardItem row = (DiscoverFeaturedCardItem) convertView;
		if (row == null) {
			row = (DiscoverFeaturedCardItem) LayoutInflater.from(context).inflate(
					R.layout.view_discover_featured_card_item_layout, parent, false);
			row.bindCards();
		}
		// Row 3 becomes index 2 and shows posts 4 and 5, since the header row is subtracted before
		// doubling.
		int index = position - 1;
		row.setItems(index, (Post) getItem(index * 2), (Post) getItem(index * 2 + 1), null);
		return row;
	}
}
