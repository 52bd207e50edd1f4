/*
 * Decodes, resizes, decorates, watermarks, encodes and saves Android bitmaps. decorateSquare,
 * decodeThumbnail640 and addWatermark draw through one static Canvas and Rect, and each holds the
 * Canvas's monitor from setBitmap to its last draw. The default frame, placeholder and avatar
 * images are decoded from resources on first use and held only through weak references, so they
 * are decoded again after the collector clears them. The file decoders read the image bounds
 * first, then decode with a sample size derived from a target size. All saves go through
 * saveBitmap, whether called directly, through saveBitmapToAlbum, or on an executor through
 * SaveBitmapTask.
 */
package com.vellano.picsns.util;

import com.vellano.login.helper.TaskExecutor;
import com.vellano.login.helper.LoginUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.cache.CacheValue;
import com.vellano.picsns.core.cache.ReferenceCache;
import com.vellano.picsns.core.cache.bitmap.BitmapValue;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class BitmapUtils {

    /**
     * Shared drawing surface for the methods that render into a new bitmap; it keeps whichever
     * bitmap was set last, so its monitor must be held from setBitmap until drawing ends.
     */
    private static Canvas scratchCanvas = new Canvas();
    /**
     * Destination rectangle reused by the square drawing methods; it is only written while the
     * canvas lock is held.
     */
    private static Rect scratchRect = new Rect();
    
    static {
        // PaintFlagsDrawFilter(clearBits, setBits) removes the dither flag and adds bitmap
        // filtering on every paint drawn through this canvas, whatever paint the caller passes.
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Weakly held decoded frame overlay; null until the first decorateSquare call, and the
     * collector may clear its referent at any time.
     */
    private static WeakReference frameRef;

    /**
     * Returns a new bitmapSize x bitmapSize ARGB_8888 bitmap with source stretched to fill it and
     * the frame drawn over it with the mask paint. source is only read, never recycled. Returns
     * null for a null source or when allocation or decoding runs out of memory.
     */
    public static Bitmap decorateSquare(Context context, int bitmapSize, Bitmap source) {
        Bitmap result = null;
        if (source == null) {
            return null;
        }
        // Without this lock, another thread could point the shared canvas at its own bitmap
        // between these steps.
        synchronized (scratchCanvas) {
            try {
                result = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
                scratchCanvas.setBitmap(result);
                scratchRect.left = 0;
                scratchRect.top = 0;
                scratchRect.right = bitmapSize;
                scratchRect.bottom = bitmapSize;
                // A null source rect draws the whole source into the square, ignoring aspect
                // ratio; for example, a 300x200 source with bitmapSize 100 becomes 100x100.
                scratchCanvas.drawBitmap(source, null, scratchRect, PaintUtil.getDitherPaint());
                if (frameRef == null) {
                    frameRef = new WeakReference<Bitmap>(BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.img_frame_2));
                }
                // The referent may have been collected since the reference was created. A null
                // result therefore triggers a fresh decode, and the local variable keeps that
                // bitmap reachable for the rest of this call.
                Bitmap frame = (Bitmap) frameRef.get();
                if (frame == null) {
                    frameRef.clear();
                    frameRef = null;
                    frame = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.img_frame_2);
                    frameRef = new WeakReference<Bitmap>(frame);
                }
                // The frame is drawn after the source, so it sits on top of it.
                scratchCanvas.drawBitmap(frame, null, scratchRect,
                        PaintUtil.getMaskPaint());
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                // On out-of-memory, the partly drawn result is abandoned and the caller receives
                // null.
                return null;
            }
        }
        return result;
    }

    /**
     * Weakly held default picture; same lifetime rules as frameRef.
     */
    private static WeakReference placeholderRef;

    /**
     * Returns the default picture resource, reusing the weakly cached bitmap while it is still
     * reachable and decoding it again otherwise. Every caller receives the same instance until the
     * collector clears it.
     */
    public static Bitmap getPlaceholderBitmap(Context context) {
        if (placeholderRef == null) {
            placeholderRef = new WeakReference<Bitmap>(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.default_picture_image));
        }

        Bitmap placeholder = (Bitmap) placeholderRef.get();
        if (placeholder == null) {
            placeholderRef.clear();
            placeholderRef = null;
            placeholder = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.default_picture_image);
            placeholderRef = new WeakReference<Bitmap>(placeholder);
        }
        return placeholder;
    }

    /**
     * Weakly held default avatar, handled like placeholderRef.
     */
    private static WeakReference avatarRef;

    /**
     * Same weak-cache pattern as getPlaceholderBitmap, applied to the default avatar resource.
     */
    public static Bitmap getAvatarBitmap(Context context) {
        if (avatarRef == null) {
            avatarRef = new WeakReference<Bitmap>(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.img_default_avatar));
        }

        Bitmap avatar = (Bitmap) avatarRef.get();
        if (avatar == null) {
            avatarRef.clear();
            avatarRef = null;
            avatar = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.img_default_avatar);
            avatarRef = new WeakReference<Bitmap>(avatar);
        }
        return avatar;
    }

    /**
     * Decodes filePath sampled down toward width x height. Returns null if the file is missing or
     * BitmapFactory cannot decode it.
     */
    public static Bitmap decodeSampledFile(int width, int height, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and returns
        // no pixels.
        opts.inJustDecodeBounds = true;
        Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath, opts);
        float toWidth = width * 1f;
        float toHeight = height * 1f;
        float scaleX = opts.outWidth / toWidth;
        float scaleY = opts.outHeight / toHeight;
        // The larger ratio decides the sampling. For example, a 4000x3000 file with a 1080x1080
        // target gives 3.70 and 2.78, so scale is 3.70 and inSampleSize becomes 4, decoding to
        // 1000x750.
        float scale = scaleX > scaleY ? scaleX : scaleY;
        // Images already within the target are decoded at full size, never enlarged.
        if (scale < 1) {
            scale = 1;
        }
        opts.inJustDecodeBounds = false;
        // BitmapFactory only applies powers of two and rounds other values down, so for example
        // ceil(2.5) = 3 samples by 2.
        opts.inSampleSize = (int) Math.ceil(scale);
        sourceBitmap = BitmapFactory.decodeFile(filePath, opts);
        return sourceBitmap;
    }

    /**
     * Samples the file as decodeSampledFile does with a 640x640 target. If either decoded side is
     * still 640 or more, it stretches the result onto a new 640x640 bitmap, which changes the
     * aspect ratio of non-square images. For example, a 1280x960 file samples by 2 to 640x480 and
     * is then stretched to 640x640.
     */
    public static Bitmap decodeThumbnail640(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath, opts);
        float scaleX = opts.outWidth / 640f;
        float scaleY = opts.outHeight / 640f;
        float scale = scaleX > scaleY ? scaleX : scaleY;
        if (scale < 1) {
            scale = 1;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = (int) Math.ceil(scale);
        sourceBitmap = BitmapFactory.decodeFile(filePath, opts);
        if (sourceBitmap == null) {
            return null;
        }
        int nWidth = sourceBitmap.getWidth();
        int nHeight = sourceBitmap.getHeight();
        Bitmap target = sourceBitmap;
        // Smaller decodes are returned unchanged; for example, a 500x400 file keeps scale 1 and
        // comes back as 500x400.
        if (nWidth >= 640 || nHeight >= 640) {
            synchronized (scratchCanvas) {
                Canvas canvas = scratchCanvas;
                // Keeps the decoded config so the copy has the same pixel format.
                target = Bitmap.createBitmap(640, 640, sourceBitmap.getConfig());
                canvas.setBitmap(target);
                scratchRect.left = 0;
                scratchRect.top = 0;
                scratchRect.right = 640;
                scratchRect.bottom = 640;
                canvas.drawBitmap(sourceBitmap, null, scratchRect, PaintUtil.getDitherPaint());
                // Once drawn, the sampled bitmap is recycled; only the 640x640 copy leaves this
                // method.
                sourceBitmap.recycle();
            }
        }
        return target;
    }

    public static Bitmap decodeThumbnail1080(String filePath) {
        // A plain sampled decode toward 1080x1080, without the square stretching of
        // decodeThumbnail640.
        return decodeSampledFile(1080, 1080, filePath);
    }

    /**
     * Bitmap 转 base64字符串
     */
    public static String bitmapToBase64(Bitmap bmap) {
        // Stays empty if compress throws, for example for a null bmap, because the exception is
        // caught and logged below.
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // JPEG at quality 100 drops any alpha channel. Base64.DEFAULT wraps the encoded text
            // with line breaks.
            bmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            if (bitmapBytes != null) {
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                    baos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取图片的尺寸，格式如： 720X1080
     */
    public static String getImageSizeString(String filePath) {
        // Returned as-is when the file does not exist.
        String result = "0X0";
        File file = new File(filePath);
        if (!file.exists()) {
            return result;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // A 720x1080 image gives "720X1080". If the file exists but cannot be decoded,
        // BitmapFactory reports -1 for both sides.
        result = new StringBuilder(String.valueOf(opts.outWidth)).append("X")
                .append(opts.outHeight).toString();
        return result;
    }

    /**
     * Skips null and already-recycled bitmaps, so a second call on the same bitmap does nothing.
     */
    public static void recycleIfValid(Bitmap bitmap) {
        if (isValidBitmap(bitmap)) {
            bitmap.recycle();
        }
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Writes bitmap to path in fmt at quality 100 and returns path. Returns "" without writing
     * when the file already exists or the bitmap is null or recycled. Returns null when opening or
     * writing the file fails, so callers see three distinct outcomes.
     */
    public static String saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat fmt) {
        File file = new File(path);
        if (file.exists()) {
            return "";
        }
        if (!isValidBitmap(bitmap)) {
            return "";
        }

        FileOutputStream out = null;
        try {
            // Missing parent directories are created so the output stream can be opened.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
                file = new File(path);
            }
            out = new FileOutputStream(file);
            // For PNG the quality argument has no effect, since the format is lossless.
            bitmap.compress(fmt, 100, out);
            out.flush();
            out.close();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String saveBitmapAsPng(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
    }

    /**
     * 保存图片到指定目录
     * 
     * @param parent 目录
     * @param name 图片名称，需要带上后缀
     */
    public static String saveBitmapToAlbum(Context c, Bitmap bitmap, String parent, String name) {
        // The path is parent + separator + name. The data is always PNG, whatever extension name
        // carries.
        String path = saveBitmapAsPng(bitmap, new StringBuilder().append(parent)
                .append(File.separator).append(name).toString());
        // Gallery registration runs even when the save returned "" or null, for example because
        // the file already existed.
        FileUtil.addToGallery(c, parent, name);
        return path;
    }
    

    /**
     * Looks up the decoded resource in the shared ReferenceCache, keyed by the resource id as a
     * decimal string, and decodes and inserts it on a miss. If decoding yields null, nothing is
     * cached and null is returned.
     */
    public static Bitmap loadCachedBitmap(Context context, int resId) {
        ReferenceCache cache = ReferenceCache.getInstance();
        CacheValue bitmapValue = cache.get(String.valueOf(resId));
        if (bitmapValue == null) {
            Bitmap qqAvatarBitmap = BitmapFactory
                    .decodeResource(context.getResources(), resId);
            if (qqAvatarBitmap == null) {
                return null;
            }

            bitmapValue = new BitmapValue(String.valueOf(resId), qqAvatarBitmap);
            cache.put(bitmapValue);
        }
        return (Bitmap) bitmapValue.getValue();
    }

    /**
     * Returns a new ARGB_8888 copy of rawImage with topTag drawn at its bottom-left and, if city
     * is non-empty, the city text rendered through an off-screen EmojiTextView. Returns null for a
     * null or recycled rawImage, or when the copy cannot be allocated. Neither input bitmap is
     * recycled.
     */
    public static Bitmap addWatermark(Bitmap rawImage, Bitmap topTag, String city, Context context) {
        Bitmap resultImage = null;
        if (!isValidBitmap(rawImage)) {
            return resultImage;
        }
        synchronized (scratchCanvas) {
            int width = rawImage.getWidth();
            int height = rawImage.getHeight();

            try {
                resultImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError err) {
                // After a failed allocation it requests a collection and returns null.
                System.gc();
                return resultImage;
            }
            scratchCanvas.setBitmap(resultImage);

            // Drawn at the origin without scaling, so the base layer has rawImage's exact pixels.
            scratchCanvas.drawBitmap(rawImage, 0, 0, PaintUtil.getDitherPaint());

            int x = 0;
            int y = 0;
            if (topTag != null) {
                x = 0;
                // Aligns the tag's bottom edge with the image's; for example, a 1080-high image
                // with a 120-high tag gives y = 960. The city text is positioned from this y, so
                // without a tag it goes near the top.
                y = height - topTag.getHeight();
                scratchCanvas.drawBitmap(topTag, 0, y, null);
            }

            if (!TextUtils.isEmpty(city)) {
                EmojiTextView locationTextView = new EmojiTextView(context);
                float scale = 1f;
                // Low-end or small-screen devices get 5sp text instead of 10sp, pass 2.5 instead
                // of 5 as the second setEmojiText argument, and move the text 2 px right and 5 px
                // down.
                if (NetworkUtil.isLowEndDevice() || LoginUtils.isSmallScreen(context)) {
                    scale = 2.5f;
                    locationTextView.setEmojiText(city, scale, 204);
                    locationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
                    y = y + 5;
                    x = x + 2;
                } else {
                    scale = 5;
                    locationTextView.setEmojiText(city, scale, 204);
                    locationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
                locationTextView.setVisibility(View.VISIBLE);
                // White at alpha 0xE5.
                locationTextView.setTextColor(0xE5FFFFFF);

                // The text view needs a parent and a measure and layout pass before it can draw;
                // the container is sized to the whole result bitmap.
                LinearLayout cntLayout = new LinearLayout(context);
                cntLayout.addView(locationTextView);
                cntLayout.measure(scratchCanvas.getWidth(), scratchCanvas.getHeight());
                cntLayout.layout(0, 0, scratchCanvas.getWidth(), scratchCanvas.getHeight());

                // save and restore bracket the translation so it does not carry over to the next
                // user of the shared canvas.
                scratchCanvas.save();

                // Places the text 42 px right and 48 px down from the tag's top-left corner, or
                // from the image origin when there is no tag.
                scratchCanvas.translate(x + 42, y + 48);
                cntLayout.draw(scratchCanvas);

                scratchCanvas.restore();
            }
        }

        return resultImage;
    }

    /**
     * Encodes to PNG at quality 100 and returns the bytes, or null for a null bitmap. With
     * isRecycle true, the bitmap is recycled right after compressing and must not be used by the
     * caller afterwards.
     */
    public static byte[] toPngBytes(final Bitmap pBitmap, boolean isRecycle) {
        if (pBitmap == null) {
            return null;
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        pBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycle) {
            pBitmap.recycle();
        }
        final byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static Bitmap loadImageUri(String path) {
        // loadImageSync blocks the calling thread until the file is decoded toward 1080x1080,
        // using the options from DisplayOptions.getNoCacheOptions.
        return ImageLoader.getInstance()
                .loadImageSync("file:///" + path, new ImageSize(1080, 1080), DisplayOptions.getNoCacheOptions());
    }

    public static void saveBitmapAsync(final Bitmap bitmap, final String path,
            final OnCompleteListener listener) {
        // The task saves through saveBitmapAsPng and then calls listener, if non-null, from the
        // thread that runs the task, whether or not the file was written.
        TaskExecutor.executeCached(new SaveBitmapTask(bitmap, path, listener));
    }

    // 是否为长图,长图的宽高比至少大于4/3
    public static boolean isLongImage(final String path) {
        boolean ret = false;
        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int maxLen = Math.max(options.outWidth, options.outHeight);
            int minLen = Math.min(options.outWidth, options.outHeight);

            // The integer comparison 3*max > 4*min avoids float division. For example, 1200x800
            // gives 3600 > 3200, which is true, while 1024x768 gives 3072 = 3072, which is false.
            // An undecodable file has sides of -1, so minLen fails the positivity check.
            if (minLen > 0 && 3 * maxLen > 4 * minLen) {
                ret = true;
            }
        }
        return ret;
    }

}
