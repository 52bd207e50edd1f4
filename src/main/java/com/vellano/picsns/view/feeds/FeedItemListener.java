package com.vellano.picsns.view.feeds;

import com.vellano.picsns.model.ChatSession;

/**
 * Notified with the ChatSession chosen in a feed.
 */
public abstract interface FeedItemListener {
	public abstract void onFeedItemChosen(ChatSession paramChatSession);
}
