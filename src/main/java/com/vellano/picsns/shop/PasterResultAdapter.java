/*
 * List adapter for paster search results with two modes. In mode 0 it shows one row per Paster in
 * items, with icon and name; in mode 1 it shows a single row saying no result was found, whatever
 * items holds. PoPasterActivity sets mode and fills items directly, then notifies the adapter.
 */
package com.vellano.picsns.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;

import java.util.ArrayList;
import java.util.List;

public final class PasterResultAdapter extends BaseAdapter implements Filterable {
	List items = new ArrayList();
	private LayoutInflater inflater;
	
	public PasterResultAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
	@Override
	public final int getCount() {
		return mode == 0 ? items.size() : 1;
	}
	
	@Override
	public final Object getItem(int position) {
		return mode == 0 ? ((Paster) items.get(position)).name : "";
	}
	
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 0: 正常的搜索结果 <br/>
	 * 1 : 未找到搜索结果
	 */
	public int mode = 0;
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (mode == 1) {
			convertView = inflater.inflate(R.layout.item_paster_result, parent, false);
			// Mode 1 always inflates a fresh row with the icon hidden and sets no holder tag.
			convertView.findViewById(R.id.paster_icon_layout).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.paster_text)).setText("未找到搜索结果");
		} else {
			Paster paster = (Paster) items.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_paster_result, parent, false);
				ImageView thumbnail = (ImageView) convertView.findViewById(R.id.paster_icon);
				TextView nameView = (TextView) convertView.findViewById(R.id.paster_text);
				ResultViewHolder holder = new ResultViewHolder();
				holder.thumbnail = thumbnail;
				holder.nameView = nameView;
				// The thumbnail's tag carries the Paster so ResultItemClickListener can find which
				// paster a tapped row shows.
				holder.thumbnail.setTag(paster);
				convertView.setTag(holder);
				ImageLoader.getInstance().displayImage(paster.iconUrl, thumbnail);
				nameView.setText(paster.name);
			} else {
				// A recycled row reuses its holder; the image, name and paster tag are all reset
				// for the new position.
				ResultViewHolder holder = (ResultViewHolder) convertView.getTag();
				ImageLoader.getInstance().displayImage(paster.iconUrl, holder.thumbnail);
				holder.nameView.setText(paster.name);
				holder.thumbnail.setTag(paster);
			}
		}
		return convertView;
	}
	
	@Override
	public final Filter getFilter() {
		return new PasterResultFilter(this);
	}
	
	public final List getItems() {
		return items;
	}
	
	public final void clearItems() {
		items.clear();
	}
}
