/*
 * Displays a loaded bitmap by wrapping it in a RoundedBitmap with a corner radius fixed at 0 and
 * setting that drawable on the target view.
 */
package com.vellano.picsns.core.display;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class RoundedDisplayer implements BitmapDisplayer {
    /**
     * Set to 0 by the only constructor and never changed.
     */
    private final int cornerRadius;

    public RoundedDisplayer() {
        cornerRadius = 0;
    }

    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageDrawable(new RoundedBitmap(bitmap, cornerRadius));
    }
}
