/*
 * Plain holder for the views of one activity-list row: a root view, an avatar, a name and three
 * picture views, plus a reference to the owning activity.
 */
package com.vellano.picsns.view.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PoActListViewHolder {
	PoActListViewHolder(PoActListActivity activity) {
		this.activity = activity;
	}

	public ImageView avatarView;
	public View rootView;
	public TextView nameView;
	public ImageView firstPicView;
	public ImageView secondPicView;
	public ImageView thirdPicView;
	@SuppressWarnings("unused")
	final PoActListActivity activity;

}
