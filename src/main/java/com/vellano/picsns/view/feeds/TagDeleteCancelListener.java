/*
 * Dialog button listener that calls TagEditActivity.addTag with false for its tag; the confirm
 * listener passes true instead.
 */
package com.vellano.picsns.view.feeds;

import android.content.DialogInterface;

final class TagDeleteCancelListener implements
		DialogInterface.OnClickListener {
	private final long tagId;
	final TagEditActivity activity;

	TagDeleteCancelListener(TagEditActivity activity, long tagId) {
		this.activity = activity;
		this.tagId = tagId;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.addTag(this.tagId, false);
	}
}
