package com.vellano.picsns.view.feeds;

import com.vellano.picsns.model.Comment;

/**
 * Notified with the Comment chosen in a feed.
 */
public abstract interface FeedItemListener {
	public abstract void onFeedItemChosen(Comment comment);
}
