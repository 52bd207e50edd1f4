/*
 * Drives the feed detail pager through state shared on the activity. On selection it releases one
 * recycled slot, updates the header and logs an analytics event. While dragging it infers the
 * neighbouring page from the scroll direction and requests that feed only if its slot does not
 * already hold it.
 */
package com.vellano.picsns.view.feeds;

import android.support.v4.view.ViewPager;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.model.Post;

final class PageChangeAdapterListener implements ViewPager.OnPageChangeListener {
	
	final FeedDetailActivity activity;

	PageChangeAdapterListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int pos) {
		// release obsolete: with fewer than three pages that slot is the one being shown
		if (activity.pageCount > 2) {
			// With pageCount 3 and pos 4, index is 0, the slot holding page 3; its scroll tag of
			// -1 makes onPageScrolled reload that slot.
			int index = (pos + 2) % activity.pageCount;
			activity.scrollViews.get(index).setTag(-1);
			activity.cardViews.get(index).setTag(null);
		}
		
		activity.currentPosition = pos;
		Post feed = (Post) 
				activity.cardViews.get(pos % activity.pageCount).getTag();
		if (feed != null) {
			activity.updateHeader(feed.getAuthor().getUserId());
		}
		
		// feedIds entries are parsed as long, as in onPageScrolled.
		String feedId = activity.feedIds.get(pos);
		AnalyticsTracker.trackEvent(activity, 
				SessionPrefs.getToken(),
				1002, 
				null, 
				null, 
				0,
				(int) Long.parseLong(feedId));
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// The first scroll callback after a reset only records the pixel offset as a baseline for
		// the direction test.
		if (activity.pendingCount == 0) {
			activity.pendingCount = offsetPixels;
			return;
		}
		
		int pos = activity.currentPosition;
		if (!activity.hasPendingLoad) {
			return;
		}
		
		// A smaller offset than last time counts as moving back, a larger one as forward, clamped
		// to the ends of feedIds; an equal offset keeps currentPosition.
		if (activity.pendingCount > offsetPixels) {
			if (pos > 0) {
				pos--;
			}
		} else if (activity.pendingCount < offsetPixels) {
			if (pos < activity.feedIds.size() - 1) {
				pos++;
			}
		}
		
		activity.pendingCount = offsetPixels;
		
		activity.currentScrollView = 
				activity.scrollViews.get(pos % activity.pageCount);
		// The scroll view's tag holds the position it last loaded, so an equal tag means its data
		// is already present.
		if ((Integer) activity.currentScrollView.getTag() == pos) {
			return; // no need to reloading
		}
		
		activity.currentScrollView.setTag(pos);
		activity.currentCard = 
				activity.cardViews.get(pos % activity.pageCount);
		
		activity.selectedPosition = pos;
		
		activity.requestFeedDetail(Long.parseLong(activity.feedIds.get(pos)));
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// Any state other than dragging clears the flag and resets pendingCount to 0, so the next
		// drag sets a new baseline.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.hasPendingLoad = true;
		} else {
			activity.hasPendingLoad = false;
			activity.pendingCount = 0;
		}
	}
	
}
