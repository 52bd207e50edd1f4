/*
 * Runnable that saves a bitmap as PNG through BitmapUtils.saveBitmapAsPng and then calls the
 * optional listener. The save result is discarded, so the listener runs whether or not the file
 * was written.
 */
package com.vellano.picsns.util;

import android.graphics.Bitmap;

final class SaveBitmapTask implements Runnable {

    private final Bitmap bitmap;
    private final String path;
    private final OnCompleteListener callback;

    SaveBitmapTask(Bitmap bitmap, String path, OnCompleteListener callback) {
        this.bitmap = bitmap;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BitmapUtils.saveBitmapAsPng(bitmap, path);
        if (callback != null) {
            callback.onComplete();
        }
    }

}
