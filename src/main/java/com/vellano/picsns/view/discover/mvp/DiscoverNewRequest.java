/*
 * Fills the request parameters and cache options for the new-posts discover list, as the
 * requestData hook of ListPresenter. It reads the inherited name, flag and hasMore state, and
 * clears hasMore on each call.
 */
package com.vellano.picsns.view.discover.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.mvp.ListPresenter;
import com.vellano.picsns.core.view.mvp.ListPresenterCallback;
import com.vellano.picsns.util.NetworkUtil;

public final class DiscoverNewRequest extends ListPresenter {

    public DiscoverNewRequest(Context context, ListPresenterCallback callback) {
        super(context, callback);
    }

    @Override
    protected final void requestData() {
        this.request.requestData.put("myuid",LoginUtils.getUserId(this.context));
        this.request.requestData.put("type", 0);
        this.request.requestData.put("commentcount", 0);
        this.request.requestData.put("upvotecount", 1);
        this.request.requestData.put("maxtuversion", Constants.getPackageResourceVersion());
        this.request.requestData.put("longitude", 0);
        this.request.requestData.put("latitude", 0);
        
        this.request.callback = this;
        
        // An empty name leaves the request's previous requestId in place.
        if (!TextUtils.isEmpty(this.name)) {
            this.request.requestId = this.name;
        }
        // Local cache is used when hasMore is set, or else when no network is available; for
        // example, hasMore false while offline gives useLocalCache true.
        this.request.cacheFirst = this.flag;
        this.request.useLocalCache = this.hasMore;
        
        if (!this.hasMore && !LoginUtils.isNetworkAvailable(this.context)) {
            this.request.useLocalCache = true;
        }
        
        // Because hasMore is reset, the next call uses local cache only when offline, unless
        // hasMore is set again before it.
        this.hasMore = false;
    }
}
