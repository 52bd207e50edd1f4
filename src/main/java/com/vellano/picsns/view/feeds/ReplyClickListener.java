/*
 * Click handler bound to one comment that closes the activity's reply dialog and deletes that
 * comment; acting on another comment needs another instance.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.model.Comment;
import com.vellano.picsns.view.ViewTools;

final class ReplyClickListener implements View.OnClickListener {
	
	private final Comment comment;

	final FeedDetailActivity activity;

	ReplyClickListener(FeedDetailActivity activity, Comment s) {
		this.activity = activity;
		this.comment = s;
	}

	@Override
	public final void onClick(View v) {
		// Closes the reply dialog, then deletes the comment captured at construction.
		ViewTools.dismissSafely(activity.replyDialog);
		
		activity.deleteComment(comment.getId());
	}
	
}
