package com.vellano.picsns.core.view;

import com.vellano.picsns.view.ViewTools;

/**
 * Builds the confirm dialog on first use and keeps it on the menu for reuse. Its confirm button
 * goes to ConfirmHideListener.
 */
final class ShowHideConfirmRunnable implements Runnable {
    final HidePostClickListener clickListener;

    /**
     * @param clickListener
     */
    ShowHideConfirmRunnable(HidePostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        if (clickListener.dialog.hideDialog == null) {
            clickListener.dialog.hideDialog = ViewTools.createConfirmDialog(clickListener.dialog.context,
                    clickListener.dialog.context.getResources().getString(2131099984),
                    clickListener.dialog.context.getResources().getString(2131099985), new ConfirmHideListener(clickListener.dialog));
        }

        // A second show is skipped while the dialog is already visible.
        if (!clickListener.dialog.hideDialog.isShowing())
            clickListener.dialog.hideDialog.show();
    }
}
