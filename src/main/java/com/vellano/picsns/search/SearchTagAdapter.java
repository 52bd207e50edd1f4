/*
 * Adapter that backs the tag list on the tag search page. Items are appended with addItems and
 * dropped with clear. Each row shows the tag name, wrapped in # marks when the tag is an activity
 * tag. The row view's tag is set to its Tag, so code holding the view can read the item from it.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;

import java.util.ArrayList;
import java.util.List;

final class SearchTagAdapter extends BaseAdapter {
	final SearchTagInfoPageView pageView;
	/**
	 * Raw list whose entries getView casts to Tag, so addItems must be given only Tag objects or
	 * getView throws ClassCastException.
	 */
	private ArrayList items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;

	public final Object getItem(final int position) {
		return items.get(position);
	}

	public SearchTagAdapter(final SearchTagInfoPageView pageView, final Context context) {
		this.pageView = pageView;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }
	
	public final void addItems(List itemList) {
		this.items.addAll(itemList);
	}

	public final void clear() {
		items.clear();
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * The row position doubles as the id, so ids change whenever clear or addItems shifts the
	 * list.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(2130903163, parent, false);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.text1);

		Tag info = (Tag) items.get(position);

		if (textView != null && info != null) {
			// For example, an activity tag named Summer shows as #Summer#, and any other tag named
			// Summer shows as Summer.
			textView.setText(info.isActivityTag() ? "#" + info.getName() + "#" : info.getName());
		}

		convertView.setTag(info);
		return convertView;
	}
}
