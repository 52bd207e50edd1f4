/*
 * Forwards a title-bar tab click to the bar's listener, reading the category id and position from
 * tags set on the clicked view.
 */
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
			int catId = (Integer) view.getTag(R.id.paster_tag_category_id);
			int position = (Integer) view
					.getTag(R.id.paster_tag_position);
			titleBar.listener.onPositionSelected(catId, position);
		}
	}
}
