/*
 * Holds int IDs for raw resources, type byte 0x05, indexes 0 and 1.
 */
package com.dalneno.mobile.xiutu;

public final class R$raw {
    public static final int beep = 0x7f050000;
    public static final int filter_tone_cuver = 0x7f050001;
}
