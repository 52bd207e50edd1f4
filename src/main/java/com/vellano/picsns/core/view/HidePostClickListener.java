/*
 * Handles the hide item. The menu is dismissed, and without a network connection only a toast is
 * shown. Otherwise ShowHideConfirmRunnable is posted on the dialog's shared handler to run 260 ms
 * later, after the menu has gone.
 */
package com.vellano.picsns.core.view;

import com.vellano.login.helper.LoginUtils;
import android.view.View;

import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;

final class HidePostClickListener implements View.OnClickListener {
    final FeedActionDialog dialog;

    /**
     * @param dialog
     */
    HidePostClickListener(FeedActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if(!LoginUtils.isNetworkAvailable(dialog.context))
        {
            ToastUtil.makeText(dialog.context, dialog.context.getResources().getString(2131099721) ).show();
            return;
        }
        dialog.handler.postDelayed(new ShowHideConfirmRunnable(this), 260L);
    }
}
