package com.vellano.picsns.view.feeds;

import com.vellano.picsns.model.ChatSession;

/**
 * Notified with the ChatSession that an action was requested on.
 */
public abstract interface FeedItemActionListener {
	public abstract void onFeedItemAction(ChatSession paramChatSession);
}
