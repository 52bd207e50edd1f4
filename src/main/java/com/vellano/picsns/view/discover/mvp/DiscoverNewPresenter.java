/*
 * Connects pull-to-refresh gestures to a DiscoverNewRequest and passes the outcome to a
 * ListDataView. Each gesture names the request "down" or "up" before delegating. The request is
 * built in the constructor with this presenter as its callback, and reports back through onSuccess
 * or onError. Both of those end the view's refresh indicator first.
 */
package com.vellano.picsns.view.discover.mvp;

import android.content.Context;

import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.mvp.ListDataView;
import com.vellano.picsns.core.view.mvp.ListPresenterCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class DiscoverNewPresenter implements ListPresenterCallback {

    private DiscoverNewRequest request;
    private ListDataView view;

    public DiscoverNewPresenter(Context context, ListDataView view) {
        this.view = view;
        this.request = new DiscoverNewRequest(context, this);
    }

    /**
     * The name is set before delegating because DiscoverNewRequest copies it into the request's
     * requestId, which onSuccess compares through result.requestId.
     */
    public final void onPullDown(PullToRefreshBase refreshView) {
        this.request.setName("down");
        this.request.onPullDown(refreshView);
    }

    public final void onPullUp(PullToRefreshBase refreshView) {
        this.request.setName("up");
        this.request.onPullUp(refreshView);
    }

    @Override
    public final void onSuccess(BusinessResult result) {
        this.view.onRefreshFinished();
        
        final String requestId = result.requestId;
        if ("down".equals(requestId)) {
            this.view.onLoadFailed();
        }
        
        // result.data must be a ServerResponse; any other type throws ClassCastException here.
        final ServerResponse response = (ServerResponse) result.data;
        this.view.onDataReady(response);
    }

    @Override
    public final void onError() {
        this.view.onRefreshFinished();
        
        final ListDataView view = this.view;
    }

}
