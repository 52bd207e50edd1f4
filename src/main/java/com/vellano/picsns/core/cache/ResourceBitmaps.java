/*
 * Returns a bitmap for a drawable resource id, decoding it only when ReferenceCache has no live,
 * unexpired entry under the id's decimal string.
 */
package com.vellano.picsns.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vellano.picsns.core.cache.bitmap.BitmapValue;

public final class ResourceBitmaps {

    public ResourceBitmaps() {
    }

    public static Bitmap getBitmap(Context context, int id) {
        ReferenceCache cache = ReferenceCache.getInstance();
        CacheValue value = cache.get(String.valueOf(id));
        if (value == null) {
            value = new BitmapValue(String.valueOf(id), BitmapFactory.decodeResource
                    (context.getResources(), id));
            cache.put(value);
        }
        // The local value holds the bitmap strongly, so the bitmap cannot be collected before it
        // is returned.
        return (Bitmap) value.getValue();
    }
}
