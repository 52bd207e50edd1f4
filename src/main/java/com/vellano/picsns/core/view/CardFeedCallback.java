package com.vellano.picsns.core.view;

import com.vellano.picsns.model.Comment;
import com.vellano.picsns.view.feeds.FeedItemActionListener;

/**
 * Forwards a comment's content as action 8, with the id narrowed to int.
 */
final class CardFeedCallback implements FeedItemActionListener {

	final FeedListViewItemCardView cardView;

	CardFeedCallback(FeedListViewItemCardView cardView) {
		this.cardView = cardView;
	}
	
	@Override
	public void onFeedItemAction(Comment comment) {
		cardView.handleAction( comment.getContent(), 8, (int) comment.getId() );
	}

}
