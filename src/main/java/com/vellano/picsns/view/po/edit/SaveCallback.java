/*
 * Completion listener for the background save in PoEditView.exportPreview; it posts an
 * ImageLoadRunnable for the saved path, with scale fixed at 1, through the view's ActivityHandler.
 */
package com.vellano.picsns.view.po.edit;

import com.vellano.picsns.util.OnCompleteListener;

final class SaveCallback implements OnCompleteListener {

    final PoEditView view;
    private final String path;
    private final float scale;

    SaveCallback(PoEditView view, String path) {
        this.view = view;
        this.path = path;
        scale = 1f;
    }

    @Override
    public final void onComplete() {
        view.helper.post(new ImageLoadRunnable(this, path, scale));
    }

}
