/*
 * Backs the album list. Each row shows an album's name, its photo count and its first photo as the
 * image. Each row also stores a GalleryItemHolder as its tag, which PhotoGalleryActivity reads on
 * click to find the album.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.view.gallery.model.Album;

import java.util.ArrayList;
import java.util.List;

public final class PhotoListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public PhotoListAdapter(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList();
	}

	@Override
	public final Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	private Album getAlbum(int position) {
		return (Album) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemHolder holder = null;
		// Rows are inflated once and reuse their holder afterwards; holder.album is rewritten on
		// every bind, so a recycled row points to its current album.
		if (convertView == null) {
			holder = new GalleryItemHolder(this);
			convertView = inflater.inflate(R.layout.cp_bucket_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.cp_image);
			holder.name = (TextView) convertView.findViewById(R.id.cp_name);
			holder.count = (TextView) convertView.findViewById(R.id.cp_count);
			convertView.setTag(holder);
		} else {
			holder = (GalleryItemHolder) convertView.getTag();
		}
		Album album = getAlbum(position);

		holder.name.setText(album.getBucketName());
		holder.count.setText(album.getPhotoCount() + "");
		holder.album = album;

		// The thumbnail is the album's photo at index 0, loaded as a file URI.
		ImageLoader.getInstance().displayImage("file:///" + album.getPhoto(0).getPath(), holder.image);
		return convertView;
	}

	public final void setItems(List photoList) {
		// Replaces the whole list; a null or empty argument leaves it empty after the first
		// notify.
		items.clear();
		notifyDataSetChanged();
		if (photoList != null && photoList.size() != 0) {
			items.addAll(photoList);
			notifyDataSetChanged();
		}
	}

	public static void release() {
	}
}
