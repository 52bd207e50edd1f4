/*
 * Ratio of an image to a 640x960 reference: height over 960 for portrait images, width over 640
 * otherwise. For example, both 1280x720 and 720x1920 give 2.0.
 */
package com.vellano.picsns.util;

public final class ImageScaleUtil {

    public static float calcScale(final int pWidth, final int pHeight) {
        final float dWidth = pWidth * 1f;
        final float dHeight = pHeight * 1f;
        float scale = 1f;
        if (dHeight > dWidth) {
            scale = dHeight / 960;
        } else {
            scale = dWidth / 640;
        }
        return scale;
    }
}
