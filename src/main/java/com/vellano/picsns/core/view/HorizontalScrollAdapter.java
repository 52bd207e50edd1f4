/*
 * Adapter that, after the usual change notification, asks the attached scroll view to rebuild its
 * items; setScrollView must be called before any notification.
 */
package com.vellano.picsns.core.view;

import android.widget.BaseAdapter;

public abstract class HorizontalScrollAdapter extends BaseAdapter {
	private PoHorizontalScollView scrollView;
	public final void setScrollView(PoHorizontalScollView view) {
		scrollView = view;
	}
	
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		scrollView.populateItems();
	}
}
