package com.vellano.picsns.view.feeds;

import com.vellano.picsns.model.Comment;

/**
 * Notified with the Comment that an action was requested on.
 */
public abstract interface FeedItemActionListener {
	public abstract void onFeedItemAction(Comment comment);
}
