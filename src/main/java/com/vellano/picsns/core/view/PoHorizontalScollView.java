/*
 * Horizontal strip whose items come from a HorizontalScrollAdapter and are placed in the first
 * child, which must be a LinearLayout. populateItems rebuilds the items when the adapter is set
 * and again when the view is attached, and returns early until both adapter and child exist. Every
 * item gets this view as its click listener, and a tap passes the previous and the new selection
 * to the listener.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PoHorizontalScollView extends HorizontalScrollView implements
		View.OnClickListener {
	private HorizontalScrollAdapter adapter;
	private LinearLayout itemContainer;
	private OnViewPairListener itemSelectedListener;
	private View selectedView;

	public PoHorizontalScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureScroller();
	}

	public PoHorizontalScollView(Context context) {
		super(context);
		configureScroller();
	}

	private void configureScroller() {
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
	}

	public final void setItemSelectedListener(
			OnViewPairListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	public final void setAdapter(HorizontalScrollAdapter adapter) {
		this.adapter = adapter;
		// The adapter receives a reference back to this view before the items are built.
		this.adapter.setScrollView(this);
		populateItems();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		itemContainer = (LinearLayout) this.getChildAt(0);
	}

	public final void setSelectedView(View v) {
		this.selectedView = v;
	}

	/** Scrolls the strip to show v in its middle and makes it the selection. */
	public final void scrollToView(View v) {
		// Example: with v.getLeft() 500, view width 1000 and item width 200, the target x is 500 -
		// 400 = 100, so v spans 400 to 600 on screen, the middle of the strip.
		smoothScrollTo(v.getLeft() - (getWidth() - v.getWidth()) / 2, 0);
		setSelectedView(v);
	}

	@Override
	public void onClick(View v) {
		if (itemSelectedListener != null) {
			// The listener sees the old selection first; selectedView is null on the first tap
			// unless it was set earlier.
			itemSelectedListener.onPair(selectedView, v);
		}
		selectedView = v;
	}

	public final void populateItems() {
		if (adapter == null) {
			return;
		}
		itemContainer = (LinearLayout) this.getChildAt(0);
		if (itemContainer == null) {
			return;
		}
		// Items are rebuilt from scratch each time; getView always receives null, so no old item
		// view is reused.
		this.itemContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, itemContainer);
			this.itemContainer.addView(item, i);
			item.setOnClickListener(this);
		}
		this.requestLayout();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		populateItems();
	}

}
