/*
 * Feeds CoverPhoto entries to ProfileCoverActivity's gridView as square ImageViews. setItems
 * replaces the list and addItems appends to it, and both end in notifyDataSetChanged. getView
 * loads each thumbnail through the shared ImageLoader and tags the view with its CoverPhoto.
 * CoverPhotoClickListener reads that tag back on a tap.
 */
package com.vellano.picsns.view.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

final class CoverPhotoAdapter extends BaseAdapter {

	final ProfileCoverActivity activity;

	private List items;
	private Context context;

	public CoverPhotoAdapter(ProfileCoverActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = new ArrayList();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPhoto(position);
	}

	private CoverPhoto getPhoto(int position) {
		return (CoverPhoto) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	public final void addItems(List news) {
	    items.addAll(news);
	    notifyDataSetChanged();
    }

	/**
	 * Clears first so that only the new list is shown; addItems then does the refresh.
	 */
	public final void setItems(List news) {
	    items.clear();
	    addItems(news);
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ImageView view = (ImageView) convertView;
		// Only new views get their scale type and size; a recycled convertView keeps both.
		if (view == null) {
			view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The same pixel value, from DimenUtil.toPixels with 60 against activity.gridView, is
			// used for both width and height.
			int p = DimenUtil.toPixels(activity.gridView, 60);
			view.setLayoutParams(new AbsListView.LayoutParams(p, p));
		}

		CoverPhoto coverPhoto = getPhoto(position);
		view.setTag(coverPhoto);
		// A local path wins over the URL. If both are empty, displayImage is not called, so a
		// recycled view keeps the image it last showed.
		if(!TextUtils.isEmpty(coverPhoto.filePath)) {
			ImageLoader.getInstance().displayImage("file:///" + coverPhoto.filePath, view, DisplayOptions.getSmallOptions());
		} else if(!TextUtils.isEmpty(coverPhoto.url)) {
			ImageLoader.getInstance().displayImage(coverPhoto.url, view, DisplayOptions.getSmallOptions());
		}

		// The listener holds this adapter only to reach activity; the photo itself comes from the
		// tag set above.
		view.setOnClickListener(new CoverPhotoClickListener(this));

		return view;
	}

}
