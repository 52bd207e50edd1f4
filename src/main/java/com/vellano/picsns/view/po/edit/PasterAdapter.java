/*
 * Supplies square paster thumbnails to the grid of PoEditRecView: each cell is an ImageView padded
 * by 5 dp, sized by DimenUtil from a quarter of the screen width, and filled from the paster's
 * iconUrl by ImageLoader. Each cell is tagged with its Paster, which PasterClickListener reads
 * back on a tap.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.util.DimenUtil;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

final class PasterAdapter extends BaseAdapter {

	final PoEditRecView recView;
	private Context context;
	private int padding;
	private int imageSize;
	/**
	 * Raw list of Paster objects; getItems exposes this same list, so callers fill it and then
	 * must notify the adapter.
	 */
	private List items = new ArrayList();

	public PasterAdapter(PoEditRecView view, Context context) {
		this.recView = view;
		this.context = context;
		this.padding = ScreenUtil.dpToPx(this.context, 5.0F);
		// Holds the full screen width in pixels; getView divides it by 4 for the cell size hint.
		this.imageSize = ScreenUtil.getScreenWidth(this.context);
	}

	public List getItems() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			ImageView newImageView = new ImageView(this.context);
			newImageView.setPadding(this.padding, this.padding, this.padding,
					this.padding);
			newImageView.setBackgroundResource(2130837719);
			// On a 1080 px wide screen the hint is 270. getItemSize returns the final square
			// size.
			int size = DimenUtil.getItemSize(this.recView.gridView, this.imageSize / 4);
			newImageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView = newImageView;
		} else {
			imageView = (ImageView) convertView;
		}
		// Every element must be a Paster or this cast throws.
		Paster paster = (Paster) getItem(position);
		imageView.setTag(paster);
		ImageLoader.getInstance().displayImage(paster.iconUrl, imageView,
				DisplayOptions.getPlainOptions());
		return imageView;
	}
}
