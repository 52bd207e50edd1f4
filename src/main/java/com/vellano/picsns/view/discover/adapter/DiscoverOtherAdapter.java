/*
 * Backs the discover waterfall with a list of posts. Callers clear it and append pages, and can
 * remove a deleted post by id. getView inflates the card layout only for a new cell, keeps the
 * card as the cell's tag, and rebinds it to the post at each position.
 */
package com.vellano.picsns.view.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.view.discover.view.DiscoverViewOtherTabCardView;

import java.util.ArrayList;

/**
 * One post per cell of the waterfall. Each cell's tag is its card.
 */
public class DiscoverOtherAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Post> items = new ArrayList<Post>();

	public DiscoverOtherAdapter(Context context) {
		this.context = context;
	}

	public final void clearItems() {
		items.clear();
	}

	public final void addItems(ArrayList<Post> posts) {
		items.addAll(posts);
	}

	/**
	 * Drops the post with this id.
	 */
	public final void removeByLong(long id) {
		// Walks backwards so that removing an index does not shift entries still to be checked;
		// every post with a matching id is dropped, not just the first.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).getId() == id) {
				items.remove(i);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a post once the list
		// is cleared or shortened.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			// Runs only when no recycled cell is offered, so initViews and the card lookup happen
			// once per cell; reused cells take the card from the tag.
			cell = LayoutInflater.from(context).inflate(R.layout.view_discover_other_tab_card, parent, false);
			DiscoverViewOtherTabCardView card = (DiscoverViewOtherTabCardView) cell.findViewById(R.id.discover_other_card);
			card.initViews();
			cell.setTag(card);
		}
		((DiscoverViewOtherTabCardView) cell.getTag()).bind(position, items.get(position), null);
		return cell;
	}
}
