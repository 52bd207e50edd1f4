/*
 * Sends business request type 23 for one comment, then closes the feed view's action dialog. The
 * request carries the session uid, the comment's post id and the comment id. The request is built
 * with the FeedView and handed to BusinessManager before the dialog is dismissed.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.view.ViewTools;

/**
 * 评论项的操作监听
 */
final class CommentActionClickListener implements View.OnClickListener {
	private final Comment comment;
	final FeedView feedView;

	CommentActionClickListener(FeedView feedView, Comment comment) {
		this.feedView = feedView;
		this.comment = comment;
	}

	public void onClick(View paramView) {
		long poId = comment.getPostId();
		BusinessRequest request = BusinessRequest.create(23, feedView);
		request.requestData.put("uid", SessionPrefs.getUidString(feedView.getContext()));
		request.requestData.put("poid", poId);
		request.requestData.put("commentid", comment.getId());
		// The request id is the comment's post id as a string, the same value that is sent as
		// poid.
		request.requestId = String.valueOf(comment.getPostId());
		// The dialog is closed right after the request is queued, without waiting for a reply.
		BusinessManager.getInstance().sendRequest(request);
		ViewTools.dismissSafely(feedView.actionDialog);
	}
}
