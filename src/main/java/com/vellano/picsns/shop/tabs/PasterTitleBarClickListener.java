package com.vellano.picsns.shop.tabs;

import android.view.View;

import com.vellano.picsns.R;

final class PasterTitleBarClickListener implements View.OnClickListener {
	final PasterCategoryTitleBar titleBar;

	PasterTitleBarClickListener(PasterCategoryTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View view) {
		if (titleBar.listener != null) {
			// Both tags must hold Integers. A missing tag fails when it is unboxed.
			int catId = (Integer) view.getTag(R.id.paster_category_item_catid);
			int position = (Integer) view
					.getTag(R.id.paster_category_item_position);
			titleBar.listener.onCategoryPosition(catId, position);
		}
	}
}
