package com.vellano.picsns.view.feeds;

import android.content.DialogInterface;

final class TagDeleteConfirmListener implements
		DialogInterface.OnClickListener {

	private final long tagId;
    final TagEditActivity activity;

    TagDeleteConfirmListener(TagEditActivity activity, long tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    /**
     * Confirm calls addTag with true for this tag; the cancel listener passes false.
     */
    public void onClick(DialogInterface dialog,
                        int which) {
        activity.addTag(this.tagId, true);
    }
}
