/*
 * Handles the two header actions of the feed view. A logged-out session is sent to login whatever
 * the action. Otherwise action 1 logs an analytics event and opens the add-buddy screen with a
 * transition, and action 2 logs an event and starts search.
 */
package com.vellano.picsns.view.feeds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.buddy.AddBuddyShowActivity;

final class HeaderActionListener implements OnItemClickListener {

	final FeedView feedView;

	HeaderActionListener(FeedView feedView) {
		this.feedView = feedView;
	}

	@Override
	public final void onItemClick(View v, int action) {
		if (SessionPrefs.isLoggedOut(feedView.getContext())) {
			IntentHelper.startLoginActivity(feedView.getContext());
			return;
		}
		
		if (action == 1) {
			HiAnalytics.submitEvent(
					feedView.getContext(), 
					"2002100", "t");
			
			Intent intent = new Intent(feedView.getContext(), AddBuddyShowActivity.class);
            // Casts the view's context to Activity, so the feed view must be created with an
            // activity context.
            ActivityTransitionUtil.startActivityWithTransition(
            		(Activity) feedView.getContext(), 
            		intent, 
            		1);
		} else if (action == 2) {
			HiAnalytics.submitEvent(
					feedView.getContext(), 
					"2002100", "s");
			IntentHelper.startSearch(feedView.getContext());
		}
	}
	
}
