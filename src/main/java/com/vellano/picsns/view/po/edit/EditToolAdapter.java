/*
 * Feeds LabelEditData entries into the horizontal tool strip of PoEditView, drawing each entry's
 * label, icon and badge and highlighting one selected position. The selected entry gets a
 * different label color and icon background, and the strip scrolls to it whenever its view is
 * built.
 */
package com.vellano.picsns.view.po.edit;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.HorizontalScrollAdapter;
import com.vellano.picsns.util.BitmapUtils;

import java.util.ArrayList;

final class EditToolAdapter extends HorizontalScrollAdapter {
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	final PoEditView editView;
	private ArrayList<LabelEditData> items;

	public EditToolAdapter(PoEditView main, ArrayList<LabelEditData> items) {
		this.editView = main;
		this.items = items;
		inflater = LayoutInflater.from(main.getContext());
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

	/**
	 * Only stores the index; the highlight shows after the strip rebuilds its item views.
	 */
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LabelEditData item = items.get(position);
		View view = convertView;
		// Width comes from a dimension resource and is applied only to freshly inflated views;
		// recycled views keep their params.
		if (view == null) {
			view = inflater.inflate(2130903152, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(editView
					.getContext().getResources()
					.getDimensionPixelSize(2131361818),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
		}

		TextView labelView = (TextView) view.findViewById(R.id.label);
		if (TextUtils.isEmpty(item.label)) {
			// INVISIBLE rather than GONE keeps the label's space, so entries with and without
			// labels line up.
			labelView.setVisibility(View.INVISIBLE);
		} else {
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(item.label);
			if (selectedPosition == position) {
				labelView.setTextColor(editView.getResources().getColor(
						2131230762));
			} else {
				labelView.setTextColor(editView.getResources().getColor(
						2131230763));
			}
		}

		ImageView iv = (ImageView) view.findViewById(R.id.icon);
		// Icon source priority: a local filePath decoded at about 80x80 with corner radius 20,
		// then iconRes when non-zero, then imageUrl loaded asynchronously by ImageLoader.
		if (!TextUtils.isEmpty(item.filePath)) {
			Bitmap bitmap = BitmapUtils.decodeSampledFile(80, 80, item.filePath);
			if (bitmap != null) {
				iv.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, 20, 0));
			}
		} else if (item.iconRes != 0) {
			iv.setImageResource(item.iconRes);
		} else if (item.imageUrl != null){
			ImageLoader.getInstance().displayImage(item.imageUrl, iv, DisplayOptions.getPlainOptions());
		}

		if (position == selectedPosition) {
			iv.setBackgroundResource(2130837759);
			editView.scrollView.scrollToView(view);
		} else {
			iv.setBackgroundResource(2130837743);
		}

		ImageView badgeView = (ImageView) view.findViewById(R.id.tip);
		if (item.badgeRes != 0) {
			badgeView.setImageResource(item.badgeRes);
		}

		// The tag lets code holding only this view reach its LabelEditData.
		view.setTag(item);
		return view;
	}
}
