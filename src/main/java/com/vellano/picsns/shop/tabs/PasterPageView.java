/*
 * Lays out paster icons in a grid of square cells. setItemSize and setGrid set cell size, columns,
 * gaps and placeholder, and setPasters adds one ImageView per paster and starts loading its icon.
 * onMeasure derives the cell size and height, and onLayout places cells row by row.
 */
package com.vellano.picsns.shop.tabs;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.shop.Paster;

import java.util.List;

public class PasterPageView extends ViewGroup {
	public PasterPageView(Context context) {
		super(context);
		this.context = context;
		initOptions();
	}

	public PasterPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initOptions();
	}

	public PasterPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initOptions();
	}

	Context context;
	/**
	 * The default of 12 sizes the height until setPasters sets the real count.
	 */
	private int itemCount = 12;
	private int columns = 4;
	private int spacing = 20;
	private int itemSize;
	private DisplayImageOptions imageOptions;
	private int placeholderRes;
	/**
	 * Computed once from the first measured width and then kept.
	 */
	private int cellSize;

	private void initOptions() {
		// Icons are cached on disk only, decoded as RGB_565, and each view is cleared before
		// loading.
		imageOptions = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).cacheInMemory(false).cacheOnDisk(true).considerExifParams(false).resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public final void setItemSize(int itemSize) {
		// Non-positive sizes are ignored, so onMeasure falls back to the cell size.
		if (itemSize > 0)
			this.itemSize = itemSize;
	}

	public final void setGrid(int columns, int spacing, int placeholderRes) {
		this.columns = (columns <= 0) ? 4 : columns;
		this.spacing = spacing;
		this.placeholderRes = placeholderRes;
	}

	public final void setPasters(List<Paster> pasters) {
		this.itemCount = pasters.size();
		for (int i = 0; i < this.itemCount; i++) {
			ImageView imageView = new ImageView(context);
			if (this.placeholderRes != 0) {
				imageView.setBackgroundResource(this.placeholderRes);
			}
			// Each icon is tagged with its index into pasters, the list also given to its click
			// listener.
			imageView.setTag(Integer.valueOf(i));
			imageView.setOnClickListener(
					new PasterItemClickListener(this, pasters));
			addView(imageView);
			ImageLoader.getInstance().displayImage(pasters.get(i).iconUrl, imageView, imageOptions);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 300, no padding, spacing 10 and 3 columns give (300 - 20) / 3 = 93. An
		// itemSize of 70 stays, while 0 or anything above 93 becomes 93.
		if (cellSize == 0) {
			this.cellSize = (w - getPaddingLeft() - getPaddingRight() - spacing
					* (columns - 1)) / columns;
		}
		if (itemSize == 0 || itemSize > cellSize) {
			itemSize = cellSize;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY));
		}
		// Example: 7 items in 3 columns give 3 rows, so h = 70*3 + 10*2 = 230 plus padding.
		int rows = (int) Math.ceil(itemCount / (double) columns);
		int h = itemSize * rows + getPaddingTop() + getPaddingBottom()
				+ spacing * (rows - 1);
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			int row = i / columns;
			int col = i % columns;
			View child = getChildAt(i);
			// Gaps fall only between cells, so column 2 with itemSize 70 and spacing 10 starts 160
			// past the left padding.
			int marginY = row == 0 ? 0 : spacing;
			int marginX = col == 0 ? 0 : spacing;
			int left = getPaddingLeft() + (itemSize + marginX) * col;
			int top = getPaddingTop() + (itemSize + marginY) * row;
			child.layout(left, top, left + itemSize, top + itemSize);
		}
	}
}
