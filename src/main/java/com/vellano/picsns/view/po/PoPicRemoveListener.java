package com.vellano.picsns.view.po;

import android.view.View;

import com.vellano.picsns.model.Tag;

/**
 * Removes one chosen tag from the post and its view; with none left the private-post box returns.
 */
final class PoPicRemoveListener implements View.OnClickListener {
	final PoSendActivity activity;
	private final View tagView;
	private final Tag tag;

	PoPicRemoveListener(PoSendActivity activity, View tagView, Tag tag) {
		this.activity = activity;
		this.tagView = tagView;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		activity.tagContainer.removeView(tagView);
		activity.feed.getMentions().remove(tag);
		if (activity.tagContainer.getChildCount() == 0) {
			activity.setTagsVisible(true);
		}
	}
}
