package com.vellano.picsns.core.view;

import com.vellano.picsns.model.ChatSession;
import com.vellano.picsns.view.feeds.FeedItemActionListener;

/**
 * Forwards chat content as action 8, with the id narrowed to int.
 */
final class CardFeedCallback implements FeedItemActionListener {

	final FeedListViewItemCardView cardView;

	CardFeedCallback(FeedListViewItemCardView cardView) {
		this.cardView = cardView;
	}
	
	@Override
	public void onFeedItemAction(ChatSession chat) {
		cardView.handleAction( chat.getLastMessage(), 8, (int) chat.getId() );
	}

}
