package com.vellano.picsns.core.display;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.b.a.b.a.e;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.vellano.picsns.util.NetworkUtil;

/**
 * Shared option sets built lazily: each getter builds its instance on the first call and returns
 * that same instance on every later call.
 */
public final class DisplayOptions {
    private static d_2 feedOptions;
    private static d_2 noCacheOptions;
    private static d_2 exactOptions;
    private static d_2 smallOptions;
    private static d_2 highQualityOptions;
    private static d_2 cornerOptions;
    private static d_2 plainOptions;
    private static d_2 fadeOptions;
    private static d_2 thumbOptions;

    /**
     * 获取feed滚动显示图片的展示配置
     */
    public static d_2 getFeedOptions() {
        if (feedOptions == null) {
            e_2 builder = new e_2()
                    .a(e.IN_SAMPLE_POWER_OF_2)
                    .a(true)
                    .b(true)
                    .a(2130838169)
                    .b(2130838169)
                    .c(2130838169)
                    .a(new ColorDrawable(android.R.color.transparent))
                    .a(new com.b.a.b.c.b(400));
            // The network check runs only when feedOptions is first built. The RGB_565 choice then
            // stays fixed for the life of the process, even if the connection changes. RGB_565
            // uses 2 bytes per pixel against ARGB_8888's 4, so a 1080x1920 image takes about 4.1
            // MB instead of 8.3 MB.
            if (NetworkUtil.isSlowNetwork() || NetworkUtil.isMobileNetwork() || NetworkUtil.isLimitedNetwork()) {
                builder.a(Bitmap.Config.RGB_565);
            }
            feedOptions = builder.c();
        }
        return feedOptions;
    }

    /**
     * 无缓存的 显示配置
     */
    public static d_2 getNoCacheOptions() {
        if (noCacheOptions == null) {
            noCacheOptions = new e_2()
                    .a(e.NONE)
                    .a(false)
                    .b(false)
                    .c(true).c();
        }
        return noCacheOptions;
    }

    public static d_2 getThumbOptions() {
        if (thumbOptions == null) {
            e_2 builder = new e_2()
                    .a(true)
                    .a(e.IN_SAMPLE_POWER_OF_2)
                    .a(2130838169)
                    .b(2130838169)
                    .c(2130838169)
                    .a(new com.b.a.b.c.b(450))
                    .b(true);
            // This is the same one-time network check as the feed options. The thumbnail set keeps
            // whatever format was chosen on its first call.
            if (NetworkUtil.isSlowNetwork() || NetworkUtil.isMobileNetwork() || NetworkUtil.isLimitedNetwork()) {
                builder.a(Bitmap.Config.RGB_565);
            }
            thumbOptions = builder.c();
        }
        return thumbOptions;
    }



    /**
     * 精确显示
     */
    public static d_2 getExactOptions() {
        if (exactOptions == null) {
            exactOptions = new e_2()
                    .a(false)
                    .b(true)
                    .a(2130838169)
                    .b(2130838169)
                    .c(2130838169)
                    .a(new com.b.a.b.c.b(400))
                    .a(e.EXACTLY)
                    .a(new ColorDrawable(android.R.color.transparent))
                    .c();
        }
        return exactOptions;
    }


    public static d_2 getSmallOptions() {
        if (smallOptions == null) {
            // Always RGB_565, whatever the network. That format has no alpha channel, so
            // transparent areas decode as opaque.
            smallOptions = new e_2()
                    .a(false)
                    .b(true)
                    .c(true)
                    .a(2130838170)
                    .b(2130838170)
                    .c(2130838170)
                    .a(e.IN_SAMPLE_INT)
                    .a(Bitmap.Config.RGB_565)
                    .c();
        }
        return smallOptions;
    }

    public static d_2 getHighQualityOptions() {
        if (highQualityOptions == null) {
            // Always ARGB_8888, the full-colour format with alpha, whatever the network.
            highQualityOptions = new e_2()
                    .a(false)
                    .b(true)
                    .c(true)
                    .a(2130838169)
                    .b(2130838169)
                    .c(2130838169)
                    .a(e.EXACTLY)
                    .a(Bitmap.Config.ARGB_8888).c();
        }
        return highQualityOptions;
    }

    public static d_2 getCornerOptions() {
        if (cornerOptions == null) {
            // The corner radius comes from RoundedDisplayer, which is always 0.
            cornerOptions = new e_2()
                    .b(2130837903)
                    .a(2130837903)
                    .c(2130837903)
                    .b(true)
                    .a(false)
                    .a(new RoundedDisplayer())
                    .a(Bitmap.Config.RGB_565)
                    .a()
                    .a(Bitmap.Config.RGB_565)
                    .a(e.EXACTLY)
                    .c();
        }
        return cornerOptions;
    }

    public static d_2 getPlainOptions() {
        if (plainOptions == null) {
            plainOptions = new e_2()
                    .a(false)
                    .b(true)
                    .c(false)
                    .a()
                    .a(Bitmap.Config.RGB_565).c();
        }
        return plainOptions;
    }

    public static d_2 getFadeOptions() {
        if (fadeOptions == null) {
            fadeOptions = new e_2()
                    .a(2130837729)
                    .c(2130837729)
                    .b(2130837729)
                    .b(true)
                    .a()
                    .a(e.EXACTLY)//目标大小
                    .a(Bitmap.Config.RGB_565)	//解码格式
                    .a(new com.b.a.b.c.b(300))
                    .c();
        }
        return fadeOptions;
    }

}
