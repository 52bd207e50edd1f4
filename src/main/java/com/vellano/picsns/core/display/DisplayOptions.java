/*
 * Supplies the Universal Image Loader display settings used across the app, with one getter per
 * kind of image. Each getter builds its DisplayImageOptions on the first call, stores it in a
 * static field and returns that same object afterwards. The feed and thumbnail options also read
 * NetworkUtil once, at build time, to pick a lighter bitmap format. The corner options hand
 * display to RoundedDisplayer.
 */
package com.vellano.picsns.core.display;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vellano.picsns.util.NetworkUtil;

public final class DisplayOptions {
    /**
     * Lazily built caches, one per getter; each stays null until the matching getter first runs.
     */
    private static DisplayImageOptions feedOptions;
    private static DisplayImageOptions noCacheOptions;
    private static DisplayImageOptions exactOptions;
    private static DisplayImageOptions smallOptions;
    private static DisplayImageOptions highQualityOptions;
    private static DisplayImageOptions cornerOptions;
    private static DisplayImageOptions plainOptions;
    private static DisplayImageOptions fadeOptions;
    private static DisplayImageOptions thumbOptions;

    /**
     * 获取feed滚动显示图片的展示配置
     */
    public static DisplayImageOptions getFeedOptions() {
        // Built once, so the network check below reflects the state at the first call; later
        // network changes do not alter the cached options.
        if (feedOptions == null) {
            // Power-of-two subsampling decodes a reduced image. Memory and disk caching keep
            // images scrolled back into view from reloading, and images fade in over 400 ms.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(2130838169)
                    .showImageForEmptyUri(2130838169)
                    .showImageOnFail(2130838169)
                    .showImageOnLoading(new ColorDrawable(android.graphics.Color.TRANSPARENT))
                    .displayer(new FadeInBitmapDisplayer(400));
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1000x1000 image
            // takes about 2 MB instead of 4 MB.
            if (NetworkUtil.isSlowNetwork() || NetworkUtil.isMobileNetwork() || NetworkUtil.isLimitedNetwork()) {
                builder.bitmapConfig(Bitmap.Config.RGB_565);
            }
            feedOptions = builder.build();
        }
        return feedOptions;
    }

    /**
     * 无缓存的 显示配置
     */
    public static DisplayImageOptions getNoCacheOptions() {
        if (noCacheOptions == null) {
            // Nothing is cached and no scaling is applied, so each display decodes the source
            // again at full size; EXIF orientation is honored.
            noCacheOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.NONE)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true).build();
        }
        return noCacheOptions;
    }

    public static DisplayImageOptions getThumbOptions() {
        // Follows the same network rule as the feed options, but with a 450 ms fade and without
        // the transparent loading drawable.
        if (thumbOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .showImageOnLoading(2130838169)
                    .showImageForEmptyUri(2130838169)
                    .showImageOnFail(2130838169)
                    .displayer(new FadeInBitmapDisplayer(450))
                    .cacheOnDisk(true);
            if (NetworkUtil.isSlowNetwork() || NetworkUtil.isMobileNetwork() || NetworkUtil.isLimitedNetwork()) {
                builder.bitmapConfig(Bitmap.Config.RGB_565);
            }
            thumbOptions = builder.build();
        }
        return thumbOptions;
    }



    /**
     * 精确显示
     */
    public static DisplayImageOptions getExactOptions() {
        if (exactOptions == null) {
            // EXACTLY scales the decoded image to the target view size. Memory caching is off, so
            // repeated displays read from the disk cache.
            exactOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .showImageOnLoading(2130838169)
                    .showImageForEmptyUri(2130838169)
                    .showImageOnFail(2130838169)
                    .displayer(new FadeInBitmapDisplayer(400))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(new ColorDrawable(android.graphics.Color.TRANSPARENT))
                    .build();
        }
        return exactOptions;
    }


    public static DisplayImageOptions getSmallOptions() {
        if (smallOptions == null) {
            // Integer subsampling plus RGB_565 keeps these small images cheap; this getter uses
            // its own placeholder resource.
            smallOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .showImageOnLoading(2130838170)
                    .showImageForEmptyUri(2130838170)
                    .showImageOnFail(2130838170)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return smallOptions;
    }

    public static DisplayImageOptions getHighQualityOptions() {
        if (highQualityOptions == null) {
            // ARGB_8888 with exact scaling and EXIF rotation keeps full color detail, at twice the
            // memory per pixel of RGB_565.
            highQualityOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .showImageOnLoading(2130838169)
                    .showImageForEmptyUri(2130838169)
                    .showImageOnFail(2130838169)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        }
        return highQualityOptions;
    }

    public static DisplayImageOptions getCornerOptions() {
        if (cornerOptions == null) {
            // Display goes through RoundedDisplayer. resetViewBeforeLoading clears the view's old
            // image before the load, so a recycled view does not show a stale picture.
            cornerOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(2130837903)
                    .showImageOnLoading(2130837903)
                    .showImageOnFail(2130837903)
                    .cacheOnDisk(true)
                    .cacheInMemory(false)
                    .displayer(new RoundedDisplayer())
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        return cornerOptions;
    }

    public static DisplayImageOptions getPlainOptions() {
        if (plainOptions == null) {
            // No placeholders, scale type or displayer are set here, so the library's defaults
            // apply to those; EXIF rotation is turned off.
            plainOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return plainOptions;
    }

    public static DisplayImageOptions getFadeOptions() {
        if (fadeOptions == null) {
            // A 300 ms fade with exact scaling and RGB_565, using one placeholder resource for
            // loading, failure and empty URI.
            fadeOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(2130837729)
                    .showImageOnFail(2130837729)
                    .showImageForEmptyUri(2130837729)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.EXACTLY)//目标大小
                    .bitmapConfig(Bitmap.Config.RGB_565)	//解码格式
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }
        return fadeOptions;
    }

}
