/*
 * Pull-to-refresh callbacks for the ranking list. Pulling down resets paging and reloads from page
 * 0, while pulling up loads more only when autoPaging is false.
 */
package com.vellano.picsns.view.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PoRankRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    PoRankRefreshListener(PoRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase view) {
        activity.pageIndex = 0;
        activity.autoPaging = false;
        activity.resetList();
        activity.requestRankList("down");
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase view) {
        boolean autoPaging = activity.autoPaging;
        if (!autoPaging) {
            activity.requestRankList("up");
            return;
        } else {
            // When autoPaging is set, no request is made, so the pull-up spinner is ended here.
            view.onRefreshComplete();
            return;
        }
    }

    final PoRankActivity activity;
}
