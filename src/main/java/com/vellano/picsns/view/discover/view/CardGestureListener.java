/*
 * Gesture handler for a feed card: a confirmed single tap opens the feed's detail, and a double
 * tap toggles its like.
 */
package com.vellano.picsns.view.discover.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vellano.picsns.util.IntentHelper;

final class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final DiscoverViewOtherTabCardView view;

	CardGestureListener(
			final DiscoverViewOtherTabCardView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// When the user is not logged in, the tap is reported as consumed and nothing else
		// happens; the same holds for a double tap.
		if(!IntentHelper.ensureLoggedIn(view.getContext())){
			return true;
		}
			
		if (view.feedItem != null) {
			IntentHelper.startFeedDetail(view.getContext(), view.feedItem, view.feedSource);
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if(!IntentHelper.ensureLoggedIn(view.getContext())){
			return true;
		}
		if (view.feedItem != null) {
			view.toggleLike();
		}
		return false;
	}

}
