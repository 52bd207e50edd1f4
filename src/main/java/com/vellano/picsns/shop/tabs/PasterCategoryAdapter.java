/*
 * Feeds PasterCategory items to a list, drawing each with a PasterCategoryItemView. It remembers,
 * per category id, which tab position a row last showed, so a recycled row can restore that
 * position.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;

import java.util.ArrayList;
import java.util.List;

public final class PasterCategoryAdapter extends BaseAdapter {
	private List<PasterCategory> categories;
	private Context context;
	/**
	 * Maps category id to last tab position, both stored as text. PasterCategoryAdapterCallback
	 * writes it, and getView reads it.
	 */
	ArrayMap<String, String> positions;

	public PasterCategoryAdapter(Context context) {
		this.context = context;
		this.categories = new ArrayList<PasterCategory>();
		this.positions = new ArrayMap<String, String>();
	}

	@Override
	public final int getCount() {
		return categories.size();
	}

	@Override
	public final Object getItem(final int i) {
		return categories.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		return i;
	}

	@Override
	public final View getView(final int i, View view, ViewGroup viewGroup) {
		// The callback is attached only when a row is first inflated; it needs no row state
		// because it writes by category id.
		if (view == null) {
			view = (PasterCategoryItemView) View.inflate(context, R.layout.paster_category_item, null);
			((PasterCategoryItemView) view)
					.setListener(new PasterCategoryAdapterCallback(this));
		}
		final PasterCategoryItemView itemView = (PasterCategoryItemView) view;
		final PasterCategory category = categories.get(i);
		// A category with no saved position starts at tab 0.
		String pos = positions.get(String.valueOf(category.id));
		itemView.bindCategory(category, pos != null ? Integer.parseInt(pos) : 0);
		return view;
	}

	public final List<PasterCategory> getCategories() {
		return this.categories;
	}
}
