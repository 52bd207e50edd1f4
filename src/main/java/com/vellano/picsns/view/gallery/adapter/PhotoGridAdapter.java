/*
 * Feeds the gallery grid from an Album it owns. Position 0 is always a camera tile, and the other
 * positions are photo thumbnails loaded with ImageLoader from file paths. The activity fills the
 * album through resetPhotos and setPhotos. The click listeners this class creates read its
 * activity, handler, overlay, action and tag fields to decide where a tap leads.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.DimenUtil;
import com.vellano.picsns.view.gallery.model.Album;
import com.vellano.picsns.view.gallery.model.Photo;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

	Activity activity;
	Handler handler;

	private GridView gridView;
	private ImageView cameraButton;
	private Album album;
	View overlayView;
	String action;
	Tag tag;

	@Override
	public final Object getItem(int position) {
		return getPhotoItem(position);
	}

	public PhotoGridAdapter(Activity activity, GridView gridView, View overlayView, String action) {

		this.gridView = gridView;
		this.activity = activity;
		// The album starts empty, so getCount is 1, just the camera tile, until photos are added.
		this.album = new Album();
		this.overlayView = overlayView;
		this.overlayView.setVisibility(View.GONE);
		this.handler = new ActivityHandler(activity);
		this.action = action;
		// A single camera view is built once and handed out for position 0 on every call.
		this.cameraButton = new ImageView(this.activity);
		cameraButton.setBackgroundColor(Color.parseColor("#434343"));
		cameraButton.setImageResource(R.drawable.album_camera);
		cameraButton.setScaleType(ImageView.ScaleType.CENTER);
		cameraButton.setOnClickListener(new CameraClickListener(this));
	}

	@Override
	public final int getCount() {
		// One extra cell for the camera tile: an album of 3 photos gives 4 cells, and position 1
		// maps to photo 0.
		return album.getPhotoCount() + 1;
	}

	// position 0 is the camera tile, photos start at 1
	private Photo getPhotoItem(int position) {
		return position == 0 ? null : album.getPhoto(position - 1);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (position == 0) {

			int size = DimenUtil.getItemSize(gridView, 0);
			cameraButton.setLayoutParams(new AbsListView.LayoutParams(size, size));
			convertView = cameraButton;
		} else {

			// The recycler can hand back the shared camera view; it is never reused as a photo
			// cell, so a fresh ImageView is made instead.
			if (convertView == null || convertView == cameraButton) {
				convertView = new ImageView(activity);
				((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
				int size = DimenUtil.getItemSize(gridView, 60);
				convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			}

			Photo photo = getPhotoItem(position);
			convertView.setTag(photo);
			ImageLoader.getInstance().displayImage("file:///" + photo.getPath(), (ImageView) convertView,
					DisplayOptions.getSmallOptions());

			// A new listener is set on each bind, so a tap acts on the photo now shown in this
			// cell.
			convertView.setOnClickListener(new PhotoItemClickListener(this, photo));
		}

		return convertView;
	}

	public final void setPhotos(List photoList) {
		this.album.addPhotos(photoList);
		notifyDataSetChanged();
	}

	/**
	 * Clears the album and notifies first, then adds the new list and notifies again.
	 */
	public final void resetPhotos(List photoList) {
		this.album.clearPhotos();
		notifyDataSetChanged();
		setPhotos(photoList);
	}

	public static void release() {
	}

	public final void setTag(Tag tag) {
		this.tag = tag;
	}

}
