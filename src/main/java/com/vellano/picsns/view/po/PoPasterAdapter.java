/*
 * Backs a grid of paster thumbnails. addPaster wraps each nonzero drawable id in an ActionItem,
 * using the id both as the paster and as its icon. getView shows that icon in a plain ImageView,
 * reusing the recycled view when it is an ImageView.
 */
package com.vellano.picsns.view.po;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellano.picsns.view.po.edit.ActionItem;
import com.vellano.picsns.view.po.edit.LabelEditData;

import java.util.ArrayList;

/**
 * The built-in pasters of one category, one picture per cell.
 */
final class PoPasterAdapter extends BaseAdapter {
	private final Context context;
	final AdapterView.OnItemClickListener listener;
	private final ArrayList<LabelEditData> items = new ArrayList<LabelEditData>();

	PoPasterAdapter(Context context, AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Adds the paster drawn by resId; 0 (no such drawable) is skipped. */
	final void addPaster(int resId) {
		if (resId != 0) {
			ActionItem item = new ActionItem();
			item.resId = resId;
			item.iconRes = resId;
			items.add(item);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Checking the type first keeps a recycled view of another class from being cast, and a
		// fresh ImageView is made instead.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Each item came from addPaster, so iconRes is always a nonzero drawable id.
		view.setImageResource(items.get(position).iconRes);
		return view;
	}
}
