/*
 * Cache entry that pairs a key with a bitmap; it counts as expired whenever
 * BitmapUtils.isValidBitmap rejects the bitmap, and ReferenceCache.get then drops it.
 */
package com.vellano.picsns.core.cache.bitmap;

import android.graphics.Bitmap;

import com.vellano.picsns.core.cache.CacheValue;
import com.vellano.picsns.util.BitmapUtils;

public final class BitmapValue implements CacheValue {

    private Bitmap bitmap;
    private String key;

    public BitmapValue(String key, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        if (bitmap != null) {
            bitmap.isRecycled();
        }
        bitmap = null;
        key = null;
    }

    @Override
    public final Object getValue() {
        return this.bitmap;
    }

    @Override
    public final boolean isExpired() {
        return !BitmapUtils.isValidBitmap(this.bitmap);
    }
}
