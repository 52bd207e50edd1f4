package com.vellano.picsns.view.buddy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Told by the buddy adapters how many rows a page brought, with the list whose pull asked for it.
 */
public interface BuddyDataListener {

	void onDataLoaded(int total, PullToRefreshBase<?> refreshView);
}
