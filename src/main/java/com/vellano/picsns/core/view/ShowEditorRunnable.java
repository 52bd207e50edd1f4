package com.vellano.picsns.core.view;

/**
 * editorDialog is always set, because EditFeedClickListener creates it before posting this.
 */
final class ShowEditorRunnable implements Runnable {
    final EditFeedClickListener clickListener;

    /**
     * @param clickListener
     */
    ShowEditorRunnable(EditFeedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.dialog.editorDialog.show();
    }
}
