/*
 * Item-click listener for TagEditActivity that finishes the activity when position 1 is clicked
 * and ignores every other position.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

/**
 * 话题编辑页面退出点击事件
 */
final class ActivityExitListener implements
		OnItemClickListener {

	final TagEditActivity activity;

	ActivityExitListener(TagEditActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(View view, int position) {
		if (position == 1) {
			this.activity.finish();
		}
	}
}
