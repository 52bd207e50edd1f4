package com.vellano.picsns.core.view;

/**
 * shareDialog is always set, because SharePostClickListener creates it before posting this.
 */
final class ShowShareDialogRunnable implements Runnable {
    final SharePostClickListener clickListener;

    /**
     * @param clickListener
     */
    ShowShareDialogRunnable(SharePostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.dialog.shareDialog.show();
    }
}
