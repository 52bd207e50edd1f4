/*
 * When run, passes the stored path and scale to IntentHelper.startCrop, using the context of the
 * PoEditView held by the SaveCallback that created it.
 */
package com.vellano.picsns.view.po.edit;

import com.vellano.picsns.util.IntentHelper;

final class ImageLoadRunnable implements Runnable {

    final SaveCallback callback;
    private final String path;
    private final float scale;

    ImageLoadRunnable(SaveCallback base, String path, float scale) {
        callback = base;
        this.path = path;
        this.scale = scale;
    }

    @Override
    public final void run() {
        IntentHelper.startCrop(callback.view.getContext(), path, true, true, scale, 7);
    }

}
