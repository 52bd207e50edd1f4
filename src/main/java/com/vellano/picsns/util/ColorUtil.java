/*
 * Inverts a color's red, green and blue channels and always returns it fully opaque; for example,
 * 0x80FF0000 becomes 0xFF00FFFF.
 */
package com.vellano.picsns.util;

import android.graphics.Color;

public final class ColorUtil {

    /**
     * 计算给定颜色的反色
     */
    public static int invertColor(int pColor) {
        int alpha = 255;
        int redRGB = 255 - Color.red(pColor);
        int greenRGB = 255 - Color.green(pColor);
        int blueRGB = 255 - Color.blue(pColor);
        return Color.argb(alpha, redRGB, greenRGB, blueRGB);
    }
}
