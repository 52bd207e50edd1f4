package com.vellano.picsns.core.display;

import android.graphics.Bitmap;

import com.b.a.b.a.g;

/**
 * Wraps each decoded bitmap in a RoundedBitmap that uses this class's radius.
 */
public final class RoundedDisplayer implements com.b.a.b.c.a {
    private final int cornerRadius;

    public RoundedDisplayer() {
        // Always 0, because this is the only constructor and the field is final.
        cornerRadius = 0;
    }

    @Override
    public final void a(Bitmap bitmap, com.b.a.b.e.a imageAware, g loadedFrom) {
        // loadedFrom is ignored, so bitmaps from every source get the same radius.
        imageAware.a(new RoundedBitmap(bitmap, cornerRadius));
    }
}
