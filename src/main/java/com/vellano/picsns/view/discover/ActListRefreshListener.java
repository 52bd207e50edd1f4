/*
 * Turns pull-to-refresh gestures into list requests on the activity. While a load is running (the
 * activity's refreshing flag), a gesture is refused and closed at once, so the indicator does not
 * stay on screen.
 */
package com.vellano.picsns.view.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ActListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final PoActListActivity activity;

    ActListRefreshListener(PoActListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!activity.refreshing) {
            // Pull-down restarts from page zero and clears autoPaging, so pull-up loading is
            // allowed again afterwards.
            activity.autoPaging = false;
            activity.pageIndex = 0;
            activity.requestList("down");
        } else {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!activity.autoPaging && !activity.refreshing) {
            activity.requestList("up");
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
