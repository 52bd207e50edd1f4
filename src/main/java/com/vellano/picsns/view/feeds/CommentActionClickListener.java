package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager2;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.model.ChatSession;
import com.vellano.picsns.view.ViewUtils2;

/**
 * 评论项的操作监听
 */
final class CommentActionClickListener implements View.OnClickListener {
	private final ChatSession item;
	final FeedView feedView;

	CommentActionClickListener(FeedView feedView, ChatSession item) {
		this.feedView = feedView;
		this.item = item;
	}

	/**
	 * Submits a type 23 request for this comment, then dismisses the action dialog.
	 */
	public void onClick(View paramView) {
		long poId = item.getCreatedTime();
		BusinessRequest request = BusinessRequest.create(23, feedView);
		request.requestData.put("uid", SessionPrefs.getUidString(feedView.getContext()));
		request.requestData.put("poid", poId);
		request.requestData.put("commentid", item.getId());
		// The request id is the item's created time as a string, the same value that is sent as
		// poid.
		request.requestId = String.valueOf(item.getCreatedTime());
		BusinessManager2.getInstance().sendRequest(request);
		ViewUtils2.dismissSafely(feedView.actionDialog);
	}
}
