/*
 * Handles the report item. After dismissing the menu it checks for a network connection; with none
 * it shows a toast and stops, otherwise it opens the report alert for this post using the feed
 * report type.
 */
package com.vellano.picsns.core.view;

import com.vellano.login.helper.LoginUtils;
import android.view.View;
import android.widget.Toast;

import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.DialogUtil;
import com.vellano.picsns.util.NetworkUtil;

final class ReportPostClickListener implements android.view.View.OnClickListener {
    final FeedActionDialog dialog;

    /**
     * @param dialog
     */
    ReportPostClickListener(FeedActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if(!LoginUtils.isNetworkAvailable(dialog.context))
        {
            Toast.makeText(dialog.context, 2131099721, Toast.LENGTH_SHORT).show();
            return;
        }
        // The post id is narrowed to int by the cast before it is passed on.
        DialogUtil.showAlert(dialog.context, Constants.REPORT_TYPE_FEED, (int) dialog.feed.getId(), null);
    }
}
