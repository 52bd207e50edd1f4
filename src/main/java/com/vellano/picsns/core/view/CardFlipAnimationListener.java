/*
 * Swaps the card's heart image and follow button around an animation: the heart shows and the
 * follow button hides while it runs, and the reverse holds once it ends.
 */
package com.vellano.picsns.core.view;

import android.view.View;
import android.view.animation.Animation;

final class CardFlipAnimationListener implements
		Animation.AnimationListener {
	
	final FeedListViewItemCardView cardView;

	CardFlipAnimationListener(FeedListViewItemCardView cardView) {
		this.cardView = cardView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		cardView.heartImage.setVisibility(View.INVISIBLE);
		cardView.followButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Repeats change nothing.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		cardView.heartImage.setVisibility(View.VISIBLE);
		cardView.followButton.setVisibility(View.INVISIBLE);
	}

}
