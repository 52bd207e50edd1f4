/*
 * Pull-to-refresh handler for the user search page. A pull down stamps the last-updated label with
 * the current time, then restarts at index 0 with a down_ request id. A pull up asks for the next
 * 50 users from pageIndex with an up_ id. A pull that arrives during a request, or a pull up once
 * autoPaging is set, only calls scheduleRefresh.
 */
package com.vellano.picsns.search;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SearchUserRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SearchUserPageView pageView;
	
	SearchUserRefreshListener(SearchUserPageView pageView) {
		this.pageView = pageView;
	}
	
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    	String label = DateUtils.formatDateTime(pageView.getContext(), System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        
        if (pageView.refreshing) {
        	pageView.scheduleRefresh(refreshView);
        } else {
        	pageView.pageIndex = 0;
        	pageView.autoPaging = false;
        	// The live input text is null when the page is not inside the search activity, and
        	// then no request is sent.
        	String keyword = pageView.getKeyword();
        	if (keyword != null) {
        		pageView.requestUsers(pageView.pageIndex, pageView.pageIndex + 49, "down_" + keyword);
        	}
        }
    }

    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	if (pageView.refreshing || pageView.autoPaging) {
    		pageView.scheduleRefresh(refreshView);
    	} else {
    		String keyword = pageView.getKeyword();
    		if (keyword != null) {
    			// pageIndex is advanced by onResult, so after 50 users this asks for 50 to 99.
    			pageView.requestUsers(pageView.pageIndex, pageView.pageIndex + 49, "up_" + keyword);
    		}
    	}
    }
}
