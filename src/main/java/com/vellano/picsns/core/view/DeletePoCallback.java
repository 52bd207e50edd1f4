/*
 * Reports the server's answer to the delete request from ConfirmDeleteListener with a toast. The
 * first response item is cast to Boolean and read as the success flag. On failure the server
 * message is shown, or a fallback string resource when that message is empty. On success,
 * listeners are notified with the post id, and the host activity is finished if the dialog's
 * finishOnSuccess is set.
 */
package com.vellano.picsns.core.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ServerResponse;

final class DeletePoCallback implements BusinessCallback {
    final FeedActionDialog dialog;

    /**
     * @param dialog
     */
    DeletePoCallback(FeedActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(BusinessResult result) {
        ServerResponse response = (ServerResponse) result.data;
        // A null response shows no toast and changes nothing.
        if (response != null) {
            if (!(Boolean) response.items.get(0)) {
                String message = response.getResultMessage();
                if (TextUtils.isEmpty(message))
                    message = dialog.context.getResources().getString(2131099991);
                Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialog.context, dialog.context.getResources().getString(2131099992), Toast.LENGTH_SHORT).show();
                BusinessNotifier.getInstance().notifyListeners(64, dialog.feed.getId());
                // The cast requires the dialog's context to be an Activity whenever
                // finishOnSuccess is true.
                if(dialog.finishOnSuccess)
                {
                    ((Activity)dialog.context).finish();
                }
                
            }
        }
    }
}
