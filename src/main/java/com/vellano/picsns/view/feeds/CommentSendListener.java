/*
 * Handles the send action of the smiley input on the feed detail screen: empty comment text only
 * shows a toast, otherwise the input panel is hidden and the text is passed to submitComment.
 */
package com.vellano.picsns.view.feeds;

import android.text.TextUtils;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.SendListener;
import com.vellano.picsns.util.ToastUtil;

final class CommentSendListener implements SendListener {
	
	final FeedDetailActivity activity;

	CommentSendListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSend() {
		if (TextUtils.isEmpty(activity.commentInput.getText().toString())) {
			ToastUtil.makeText(activity, activity.getString(R.string.comment_reply_empty)).show();
			return;
		}
		activity.smileyInput.hideInput();
		activity.submitComment(activity.commentInput.getText().toString());
	}
}
