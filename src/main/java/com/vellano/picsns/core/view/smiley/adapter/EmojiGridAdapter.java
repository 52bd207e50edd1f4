/*
 * Feeds a grid straight from a list of SmileyItem. Count and items come from the list, ids are
 * positions, and getView reuses ImageViews the grid hands back.
 */
package com.vellano.picsns.core.view.smiley.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellano.picsns.core.view.smiley.model.SmileyItem;
import com.vellano.picsns.util.ScreenUtil;

import java.util.List;

/**
 * One page of the smiley grid: each cell shows its item's image, padding cells stay empty.
 */
public class EmojiGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<SmileyItem> items;

	public EmojiGridAdapter(Context context, List<SmileyItem> items) {
		this.context = context;
		this.items = items;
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
		// The position serves as the id, so an id points to the same item only while the list
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast without a check, which holds because this adapter only ever returns
		// ImageViews.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// New cells get 6 dp of padding on every side, converted to pixels for the screen.
			// CENTER_INSIDE shrinks large images to fit and never enlarges small ones.
			int padding = ScreenUtil.dpToPx(context, 6);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		int resId = items.get(position).getResId();
		// A resId of 0 marks an empty cell. Clearing the drawable matters because a reused view
		// may still show an earlier smiley.
		if (resId != 0) {
			imageView.setImageResource(resId);
		} else {
			imageView.setImageDrawable(null);
		}
		return imageView;
	}
}
