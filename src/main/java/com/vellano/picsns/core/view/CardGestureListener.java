/*
 * Handles taps on a feed card. A double tap likes the post and a confirmed single tap opens its
 * detail. Both first need IntentHelper.ensureLoggedIn to pass, and a post with id -100 gets a
 * toast instead of a like or the detail.
 */
package com.vellano.picsns.core.view;

import com.vellano.login.helper.LoginUtils;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.feeds.PreviewZoomableActivity;

final class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
	final FeedListViewItemCardView cardView;

	CardGestureListener(FeedListViewItemCardView cardView) {
		this.cardView = cardView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		if( IntentHelper.ensureLoggedIn( cardView.getContext() ) ) {
			if( ((Post)this.cardView.getTag()).getId() == -100L ) {
				ToastUtil.makeText( this.cardView.getContext(), this.cardView.getContext().getString( R.string.menu_cant_do ) ).show();
			} else {
				cardView.like();
			}
		} 
		// The double tap is consumed whether or not the like happened.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		boolean handled = true;

		/* 是否登录 */
		if (!IntentHelper.ensureLoggedIn(cardView.getContext())) { return false; }

		// The card's own touch handler gets first claim. In the detail (mode 3) the tap shows the
		// picture zoomable instead of opening the detail again.
		if (this.cardView.previewView.handleTouch(event)) {
			return true;
		} else if( this.cardView.mode == 3 ) {
			Intent zoom = new Intent(cardView.getContext(), PreviewZoomableActivity.class);
			zoom.putExtra("extra_uri", ((Post) this.cardView.getTag()).getBigThumbUrl());
			cardView.getContext().startActivity(zoom);
			return true;
		}

		// A tap the preview did not take, outside mode 3, needs the network to open the detail;
		// without it a toast is shown and the tap is still consumed.
		if (!LoginUtils.isNetworkAvailable(cardView.getContext())) {
			ToastUtil.makeText(cardView.getContext(), cardView.getContext().getString(R.string.network_exception_toast_msg)).show();
			return true;
		}

		Post question = (Post) this.cardView.getTag();
		String source = (String) cardView.getTag(R.id.tag_source);

		if (-100L == question.getId()) {
			ToastUtil.makeText(this.cardView.getContext(), this.cardView.getContext().getString(R.string.menu_cant_do)).show();
			return true;
		}

		// The source tag may carry -100 in place of the id; it is replaced with the real id and
		// stored back on the card, e.g. "feed_-100" becomes "feed_42" for id 42.
		if (source != null && source.contains("-100")) {
			source = source.replace("-100", new StringBuilder(String.valueOf(question.getId())).toString());
			cardView.setTag(R.id.tag_source, source);
		}
		
		// The detail is opened first, then event 2012100 is logged with the card's source type.
		IntentHelper.startFeedDetail(cardView.getContext(), question, source);
		HiAnalytics.submitEvent(cardView.getContext(), "2012100",
				cardView.getSourceType());

		return handled;
	}

}
