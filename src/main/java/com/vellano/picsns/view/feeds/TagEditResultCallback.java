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

    /**
     * Acts only on a non-empty response. requestId must be an integer string, or parseInt throws
     * NumberFormatException.
     */
    public final void onResult(BusinessResult paramBusinessResult) {
        ServerResponse localServerResponse = (ServerResponse) paramBusinessResult.data;
        if ((localServerResponse != null)
                && (localServerResponse.items.size() != 0)) {
            int i = Integer.parseInt(paramBusinessResult.requestId);
            activity.addTagItems(i, localServerResponse.items);
        }
    }
}
