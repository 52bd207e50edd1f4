/*
 * Shows a ListGridAdapter's posts as rows of two featured cards. A row is inflated, and its cards
 * bound, only when no recycled row is offered; each call then refills the row for its position.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.listview.ListGridAdapter;
import com.vellano.picsns.model.Post;

/**
 * Posts two to a row, each row a DiscoverFeaturedCardItem.
 */
public class DiscoverListAdapter extends ListGridAdapter {

	public DiscoverListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoverFeaturedCardItem row = (DiscoverFeaturedCardItem) convertView;
		if (row == null) {
			row = (DiscoverFeaturedCardItem) LayoutInflater.from(context).inflate(
					R.layout.view_discover_featured_card_item_layout, parent, false);
			row.bindCards();
		}
		// Row n shows posts 2n and 2n+1, so row 2 takes posts 4 and 5; unlike FeaturedAdapter,
		// there is no header row to subtract.
		row.setItems(position, (Post) getItem(position * 2), (Post) getItem(position * 2 + 1), null);
		return row;
	}
}
