/*
 * Handles the confirm button of the delete dialog that FeedActionDialog.showDeleteConfirm builds.
 * It logs an analytics event, then sends a delete request carrying the current user id and the
 * post id. The server's reply comes back to the dialog's DeletePoCallback.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.server.Constants;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final FeedActionDialog dialog;

    /**
     * @param dialog
     */
    ConfirmDeleteListener(FeedActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The event is logged before the request goes out, so it is recorded whether or not the
        // delete later succeeds.
        HiAnalytics.submitEvent(dialog.context, "4015100", "gz");
        BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_DELETE_PO, dialog.deleteCallback);
        request.requestData.put("myuid", SessionPrefs.getUid(dialog.context));
        request.requestData.put("poid", dialog.feed.getId());
        BusinessManager.getInstance().sendRequest(request);
    }
}
