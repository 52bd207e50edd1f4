/*
 * Handles a tag query reply for TagEditActivity by passing the response items to addTagItems,
 * keyed by the numeric request id.
 */
package com.vellano.picsns.view.feeds;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ServerResponse;

/**
 * 话题业务的返回值回调，处理结果
 */
final class TagEditResultCallback implements BusinessCallback {
    final TagEditActivity activity;

    TagEditResultCallback(TagEditActivity activity) {
        this.activity = activity;
    }

    public final void onResult(BusinessResult result) {
        ServerResponse response = (ServerResponse) result.data;
        // A null response or an empty item list leaves the activity untouched.
        if ((response != null)
                && (response.items.size() != 0)) {
            // requestId must parse as an int, or parseInt throws NumberFormatException; the value
            // becomes addTagItems' first argument.
            int i = Integer.parseInt(result.requestId);
            activity.addTagItems(i, response.items);
        }
    }
}
