/*
 * Handles the share item. The menu is dismissed, a ShareDialog is created once and kept on the
 * menu for reuse, the post is bound to it, and a new Handler posts ShowShareDialogRunnable to show
 * it.
 */
package com.vellano.picsns.core.view;

import android.os.Handler;
import android.view.View;

final class SharePostClickListener implements android.view.View.OnClickListener {
    final FeedActionDialog dialog;

    /**
     * @param dialog
     */
    SharePostClickListener(FeedActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.shareDialog == null) {
            dialog.shareDialog = new ShareDialog(dialog.context);
        }
        dialog.shareDialog.bindPhoto(dialog.feed);
        // The share dialog opens 200 ms after the menu is dismissed.
        new Handler().postDelayed(new ShowShareDialogRunnable(this), 200);
    }
}
