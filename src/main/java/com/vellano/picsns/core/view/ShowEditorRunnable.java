package com.vellano.picsns.core.view;

/**
 * shareDialog is always set, because SharePostClickListener creates it before posting this.
 */
final class ShowEditorRunnable implements Runnable {
    final SharePostClickListener clickListener;

    /**
     * @param clickListener
     */
    ShowEditorRunnable(SharePostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.dialog.shareDialog.show();
    }
}
