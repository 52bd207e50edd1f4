/*
 * Reports the server's answer to FeedActionDialog.requestHidePo with a toast. The first response
 * item is cast to Boolean and read as the success flag. On failure the server message is shown,
 * falling back to a string resource when it is empty. On success, listeners are notified with the
 * post id, and the host activity is finished if finishOnSuccess is set.
 */
package com.vellano.picsns.core.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ServerResponse;

final class HidePoCallback implements BusinessCallback {
    final FeedActionDialog dialog;

    /**
     * @param dialog
     */
    HidePoCallback(FeedActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(BusinessResult result) {
        ServerResponse response = (ServerResponse) result.data;
        // A null response is ignored without any toast.
        if (response != null) {
            if (!(Boolean) response.items.get(0)) {
                String message = response.getResultMessage();
                if (TextUtils.isEmpty(message))
                    message = dialog.context.getResources().getString(2131099986);
                Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialog.context, dialog.context.getResources().getString(2131099987), Toast.LENGTH_SHORT).show();
                BusinessNotifier.getInstance().notifyListeners(64, dialog.feed.getId());
                if(dialog.finishOnSuccess)
                {
                    ((Activity)dialog.context).finish();
                }
                
            }
        }
    }
}
