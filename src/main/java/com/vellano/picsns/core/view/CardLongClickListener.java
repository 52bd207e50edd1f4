/*
 * Turns a long press on the card's text, which must be an EmojiTextView, into action 1 with the
 * post id narrowed to int; a card without a Post tag does nothing.
 */
package com.vellano.picsns.core.view;

import android.view.View;

import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.Post;

final class CardLongClickListener implements View.OnLongClickListener {

	final FeedListViewItemCardView cardView;

	CardLongClickListener(FeedListViewItemCardView cardView) {
		this.cardView = cardView;
	}

	@Override
	public boolean onLongClick(View view) {
		Post tag = (Post) cardView.getTag();
		
		if( null != tag )
			cardView.handleAction( ((EmojiTextView) view).getText().toString(), 1, (int) tag.getId() );
		
		return false;
	}

}
