/*
 * Base for items drawn on an editing canvas. Each item is laid out by a frame rect, or by
 * fallbackFrame when frame is null; moves apply to both rects, while drawing, resizing and hit
 * tests use only the first one that is set. The selection outline and the four corner icons are
 * drawn rotated by rotation, and hit tests undo that same rotation to map a touch to a handle
 * code. loadBitmap reads the image through a shared cache and saveToFile writes it to disk. A host
 * Callback set by setHost is told of changes until invalidate detaches it.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.vellano.picsns.core.cache.CacheValue;
import com.vellano.picsns.core.cache.ReferenceCache;
import com.vellano.picsns.core.cache.ResourceBitmaps;
import com.vellano.picsns.core.cache.bitmap.BitmapValue;
import com.vellano.picsns.core.view.listener.Callback;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.MatrixUtil;
import com.vellano.picsns.util.PaintUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.TextUtil;

import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONObject;

public abstract class StickerBase implements CanvasItem, Serializable {
    private Callback listener;
    public RectF frame;
    /**
     * Drawing, resizing and hit tests read this only when frame is null, but offsets and
     * repositioning move both rects together.
     */
    public RectF fallbackFrame;
    public int index;
    public float[] matrixValues;
    /**
     * Degrees about the frame centre, used by drawing and hit tests and set by moveBy; getScale
     * also returns it.
     */
    public float rotation;
    public boolean selected;
    public int groupId;
    public int flags;
    public int layer;
    protected RectF scratchRect;
    private PointF scratchPoint;
    public boolean flipped;
    /**
     * Used as the corner hit radius, the icon draw offset, the margin kept on screen when
     * dragging, and the smallest half size allowed when resizing.
     */
    protected float handleHalfSize;
    protected final float minSize;
    protected final float maxSize;
    protected Context context;
    public int resId = 0;
    protected int topLeftIconId;
    protected int topRightIconId;
    protected int bottomLeftIconId;
    protected int bottomRightIconId;
    /**
     * setHandles always turns both top flags on.
     */
    protected boolean showTopLeft;
    protected boolean showTopRight;
    protected boolean showBottomLeft;
    protected boolean showBottomRight;
    public String filePath;
    public int type;
    public String text;
    public float[] scale;
    protected boolean enabled = true;
    public String tag;
    public int opacity = 255;
    public String colorHex = "#ffffff";
    /** The scene file's Size, TextRect and OriginType of the sticker. */
    public int instance;
    public RectF textRect;
    public int OriginType;

    public StickerBase(Context context) {
        this.context = context;
        this.minSize = ScreenUtil.dpToPx(this.context, 10.0f);
        this.maxSize = ScreenUtil.dpToPx(this.context, 200.0f);
        this.scratchRect = new RectF();
        this.scratchPoint = new PointF();
        setHandles(true, true);
        setIcons(2130837780, 2130837779);
        // Integer division, so an odd bitmap width rounds down: a width of 45 px gives 22.
        this.handleHalfSize = ResourceBitmaps.getBitmap(this.context, 2130837778).getWidth() / 2;
  
        this.scale = new float[] { 1, 1 };
    }

    @Override
    public int getInstance() {
        return index;
    }

    /**
     * Shrinks the frame to fit the given size and places it centred horizontally, a quarter down.
     */
    @Override
    public void setPosition(int width, int height) {
        // frame takes precedence over fallbackFrame for the size checks, but the final move below
        // applies to both rects.
        RectF rectf = null;
        if (this.frame != null) {
            rectf = this.frame;
        } else if (this.fallbackFrame != null) {
            rectf = this.fallbackFrame;
        }

        // A zero width or height leaves the item unchanged.
        if (rectf != null && width != 0 && height != 0) {
            // scaleRect multiplies every coordinate, so the rect also moves toward the origin; the
            // move to (0, 0) below makes that harmless. Example: a 400 x 300 frame in a 200 x 600
            // area is scaled by 0.5 to 200 x 150, then placed at (0, 112.5).
            if (rectf.width() - width > 0f) {
                scaleRect(rectf, width / rectf.width(), false);
            }
            // This runs after the width fit, so it sees the already shrunk height, and because
            // both scalings are uniform the aspect ratio is kept.
            if (rectf.height() - height > 0f) {
                scaleRect(rectf, height / rectf.height(), false);
            }
            setPosition(0.0f, 0.0f);
            offsetBy((width - getFrameWidth()) / 2.0f, (height - getFrameHeight()) / 4.0f);
        }
    }

    /**
     * Fits the frame to the given size and moves it to a random place inside it.
     */
    @Override
    public final void setSize(int width, int height) {
        // After fitting, the top-left corner goes to a random point from 0 up to just under width
        // minus half the frame width, and likewise for the height; the int casts truncate.
        // Example: width 200 with a 100-wide frame gives a left edge from 0 to 149.
        setPosition(width, height);
        setPosition(0.0f, 0.0f);
        offsetBy((int) ((width - (getFrameWidth() / 2.0f)) * Math.random()), (int) ((height - (getFrameHeight() / 2.0f)) * Math.random()));
    }

    public final void setPosition(float l, float t) {
        if (this.fallbackFrame != null)
            this.fallbackFrame.offsetTo(l, t);
        if (this.frame != null)
            this.frame.offsetTo(l, t);

    }

    /**
     * Cancels an axis when the move would push the right edge below handleHalfSize, or the left
     * edge past SurfaceWidth minus handleHalfSize (and likewise vertically). A veto from either
     * rect cancels that axis for both. Example: with handleHalfSize 20, a right edge at 30 and
     * offsetX -15 give 15 < 20, so x stays put.
     */
    @Override
    public final void setTransform(int SurfaceWidth, int SurfaceHeight, float offsetX, float offsetY) {
        if (fallbackFrame != null) {
            if (fallbackFrame.right + offsetX < handleHalfSize || fallbackFrame.left + offsetX > SurfaceWidth - handleHalfSize) {
                offsetX = 0.0f;
            }
            if (fallbackFrame.bottom + offsetY < handleHalfSize || fallbackFrame.top + offsetY > SurfaceHeight - handleHalfSize) {
                offsetY = 0.0f;
            }
        }
        if (frame != null) {
            if (frame.right + offsetX < handleHalfSize || frame.left + offsetX > SurfaceWidth - handleHalfSize) {
                offsetX = 0.0f;
            }
            if (frame.bottom + offsetY < handleHalfSize || frame.top + offsetY > SurfaceHeight - handleHalfSize) {
                offsetY = 0.0f;
            }
        }

        offsetBy(offsetX, offsetY);
    }

    private void offsetBy(float offsetX, float offsetY) {
        if (fallbackFrame != null) {
            fallbackFrame.offset(offsetX, offsetY);
        }
        if (frame != null) {
            frame.offset(offsetX, offsetY);
        }
    }

    /**
     * Draws only when getState() is non-zero, outlining frame or else fallbackFrame.
     */
    public void drawSelectionFrame(Context context, Canvas canvas) {
        if (getState() != 0) {
            int sp = canvas.getSaveCount();
            if (frame != null) {
                drawFrame(context, canvas, frame);
            } else if (fallbackFrame != null) {
                drawFrame(context, canvas, fallbackFrame);
            }
            canvas.restoreToCount(sp);
        }
    }

    @Override
    public final float[] purgeCleared() {
        return this.matrixValues;
    }

    /**
     * The dashed outline is drawn under a canvas rotated about the rect centre, with no flip. The
     * icons are drawn on the unrotated canvas at corners rotated by rotatePoint, so they stay
     * upright and are centred on each corner by subtracting handleHalfSize.
     */
    protected final void drawFrame(Context context, Canvas canvas, RectF rect) {
        final int sp = canvas.getSaveCount();
        setScratchRect(rect);
        canvas.save();
        applyRotation(canvas, false, scratchRect);
        canvas.drawRect(scratchRect, PaintUtil.getDashedPaint());
        canvas.restore();
        float left = scratchRect.left;
        float top = scratchRect.top;
        float right = scratchRect.right;
        float bottom = scratchRect.bottom;
        final float cx = scratchRect.centerX();
        final float cy = scratchRect.centerY();
        final float r = this.rotation;
        Bitmap b;
        if (showTopLeft) {
            b = ResourceBitmaps.getBitmap(context, topLeftIconId);
            rotatePoint(left, top, cx, cy, r, scratchPoint);
            canvas.drawBitmap(b, scratchPoint.x - handleHalfSize, scratchPoint.y - handleHalfSize, PaintUtil.getDitherPaint());
        }
        if (showBottomRight) {
            b = ResourceBitmaps.getBitmap(context, bottomRightIconId);
            rotatePoint(right, bottom, cx, cy, r, scratchPoint);
            canvas.drawBitmap(b, scratchPoint.x - handleHalfSize, scratchPoint.y - handleHalfSize, PaintUtil.getDitherPaint());
        }
        if (showTopRight) {
            b = ResourceBitmaps.getBitmap(context, topRightIconId);
            rotatePoint(right, top, cx, cy, r, scratchPoint);
            canvas.drawBitmap(b, scratchPoint.x - handleHalfSize, scratchPoint.y - handleHalfSize, PaintUtil.getDitherPaint());
        }
        if (showBottomLeft) {
            b = ResourceBitmaps.getBitmap(context, bottomLeftIconId);
            rotatePoint(left, bottom, cx, cy, r, scratchPoint);
            canvas.drawBitmap(b, scratchPoint.x - handleHalfSize, scratchPoint.y - handleHalfSize, PaintUtil.getDitherPaint());
        }
        canvas.restoreToCount(sp);
    }

    /**
     * Hook that lets subclasses adjust the rect used for drawing and hit tests; the base class
     * copies it unchanged.
     */
    protected void setScratchRect(RectF rect) {
        scratchRect.set(rect);
    }

    /**
     * Moves the rect centre to the origin, rotates, optionally flips, then moves back, so the turn
     * happens about the centre. The flip applies only when both flipped and should are true.
     */
    protected final void applyRotation(Canvas canvas, boolean should, RectF rectf) {
        if (rectf != null && canvas != null) {
            canvas.translate(rectf.centerX(), rectf.centerY());
            canvas.rotate(this.rotation);
            if (this.flipped && should) {
                canvas.concat(MatrixUtil.getFlipMatrix());
            }
            canvas.translate(0.0f - rectf.centerX(), 0.0f - rectf.centerY());
        }
    }

    /**
     * @param rectf
     * @param scale
     * @param create
     *            flag whether to scale a copy instead of the given rect
     */
    public static RectF scaleRect(RectF rectf, float scale, boolean create) {
        // Scales about the origin rather than the centre, so (10, 10, 30, 30) scaled by 2 becomes
        // (20, 20, 60, 60). With create false the caller's rect is changed in place.
        if (create) {
            rectf = new RectF(rectf);
        }
        rectf.set(rectf.left * scale, rectf.top * scale, rectf.right * scale, rectf.bottom * scale);
        return rectf;

    }

    public Bitmap loadBitmap(Context context) {
        String key = "";
        Bitmap bitmap = null;
        // Cache keys are tried in order: the resource id, then the file path hash, then the tag
        // hash. On a miss the raw resource is decoded when resId is positive, then the file when a
        // path is set, so the file wins and its key replaces the resource key. The tag is only
        // used as a lookup key and is never decoded.
        CacheValue value = ReferenceCache.getInstance().get(String.valueOf(resId));
        if (value == null && !TextUtils.isEmpty(filePath))
            value = ReferenceCache.getInstance().get(String.valueOf(filePath.hashCode()));
        if (value == null && !TextUtils.isEmpty(tag))
            value = ReferenceCache.getInstance().get(String.valueOf(tag.hashCode()));

        if (value != null)
            bitmap = (Bitmap) value.getValue();
        else {
            // Any Throwable, including OutOfMemoryError, is printed and swallowed; whatever was
            // decoded before it is kept, and otherwise null is returned.
            try {
                if (resId > 0) {
                    InputStream in = context.getResources().openRawResource(resId);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // The stream is closed even when decoding throws.
                        in.close();
                    }
                    key = String.valueOf(resId);
                }
                if (!TextUtils.isEmpty(filePath)) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                    key = String.valueOf(filePath.hashCode());
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The value read back from the new cache entry is returned, not the freshly decoded
            // bitmap itself.
            if (bitmap != null) {
                CacheValue cacheValue = new BitmapValue(key, bitmap);
                ReferenceCache.getInstance().put(cacheValue);
                bitmap = (Bitmap) cacheValue.getValue();
            }
        }
        return bitmap;
    }

    /**
     * <span class='zh-CN'>不实现</span> {@inheritDoc}
     */
    @Override
    public void resize(float offsetX, float offsetY) {
    }

    /**
     * Reports every type as unsupported unless a subclass overrides this.
     */
    @Override
    public boolean supportsType(int type) {
        return false;
    }

    /**
     * Toggles flipped, so two calls restore the original; the flip shows only where applyRotation
     * is called with should set to true.
     */
    @Override
    public void reset() {
        flipped = !flipped;

    }

    /**
     * Makes the item follow (x, y): it is turned toward the point and resized about its centre,
     * working on frame or else fallbackFrame.
     */
    @Override
    public void moveBy(float x, float y) {
        if (frame != null) {
            rotateAndInset(frame, x, y);
        } else if (fallbackFrame != null) {
            rotateAndInset(fallbackFrame, x, y);
        }
    }

    /**
     * rotation becomes the signed angle, in degrees, between the centre-to-point vector and the
     * centre-to-bottom-right diagonal. acos of their normalised dot product gives 0 to 180, and
     * the sign flips when the point lies above the line of that diagonal, where screen y grows
     * downward.
     */
    private void rotateAndInset(RectF rectf, float x, float y) {
        float basisX = x - rectf.centerX();
        float basisY = y - rectf.centerY();
        float basisMagX = rectf.width() / 2.0f;
        float basisMagY = rectf.height() / 2.0f;
        this.rotation = Double.valueOf(Math.toDegrees(Math.acos((basisX * basisMagX + basisY * basisMagY) / Math.sqrt((Math.pow(basisMagX, 2) + Math.pow(basisMagY, 2))
                * (Math.pow(basisX, 2) + Math.pow(basisY, 2)))))).floatValue();
        if (basisY < (basisMagY / basisMagX) * basisX) {
            this.rotation = 0.0f - this.rotation;
        }
        // The new half sizes are the point's distance times cos and sin of the diagonal's angle,
        // which keeps the aspect ratio. Example: a 100 x 50 rect with a point at (+60, +30) from
        // the centre gives rotation 0, distance 67.08 and half sizes 60 and 30, so an inset of
        // (-10, -5) grows it to 120 x 60. The resize is skipped when either new half size is
        // handleHalfSize or less.
        float theta = Double.valueOf(Math.atan(rectf.height() / rectf.width())).floatValue();
        float diagonal = Double.valueOf(Math.sqrt(Math.pow(basisY, 2) + Math.pow(basisX, 2))).floatValue();
        float xOffset = Double.valueOf(diagonal * Math.cos(theta)).floatValue();
        float yOffset = Double.valueOf(diagonal * Math.sin(theta)).floatValue();
        if (xOffset > handleHalfSize && yOffset > handleHalfSize) {
            rectf.inset(basisMagX - xOffset, basisMagY - yOffset);
        }
    }

    /**
     * Returns 0 when both rects are null.
     */
    @Override
    public int hitHandle(final float x, float y) {
        if (frame != null) {
            return hitTestHandle(frame, x, y);
        } else if (fallbackFrame != null) {
            return hitTestHandle(fallbackFrame, x, y);
        }
        return 0;
    }

    /**
     * Rotates (x, y) by rotation degrees about (cx, cy) into out, or into a new PointF when out is
     * null. Example: (1, 0) about the origin by 90 gives (0, 1), which turns clockwise on screen
     * because y points down.
     */
    private static PointF rotatePoint(float x, float y, float cx, float cy, float rotation, PointF out) {
        if (out == null) {
            out = new PointF();
        }
        final double theta = Math.toRadians(rotation);
        out.x = Double.valueOf(Math.cos(theta) * (x - cx) - Math.sin(theta) * (y - cy) + cx).floatValue();
        out.y = Double.valueOf(Math.sin(theta) * (x - cx) + Math.cos(theta) * (y - cy) + cy).floatValue();
        return out;
    }


    /**
     * Undoes the rotation of the touch so the tests below can use the axis-aligned rect. With
     * getState() 0, a touch inside the rect returns 1. Otherwise each enabled corner is tried in
     * the order top-left, bottom-left, top-right, bottom-right, as a square of side 2 *
     * handleHalfSize centred on that corner, and a hit returns the code of that corner's icon. A
     * touch inside the rect then returns 6, and anything else 0; overlapping squares go to the
     * first corner in that order.
     */
    protected final int hitTestHandle(RectF frame, float x, float y) {
        setScratchRect(frame);
        PointF hit = rotatePoint(x, y, scratchRect.centerX(), scratchRect.centerY(), 0.0f - this.rotation, null);
        int result = 0;
        if (getState() == 0 && scratchRect.contains(hit.x, hit.y)) {
            result = 1;
        } else {
            RectF bounds = new RectF(scratchRect.left - handleHalfSize, scratchRect.top - handleHalfSize, scratchRect.left + handleHalfSize, scratchRect.top + handleHalfSize);
            if (showTopLeft && bounds.contains(hit.x, hit.y)) {
                result = handleForIcon(topLeftIconId);
            } else {
                bounds.set(scratchRect.left - handleHalfSize, scratchRect.bottom - handleHalfSize, scratchRect.left + handleHalfSize, scratchRect.bottom + handleHalfSize);
                if (showBottomLeft && bounds.contains(hit.x, hit.y)) {
                    result = handleForIcon(bottomLeftIconId);
                } else {
                    bounds.set(scratchRect.right - handleHalfSize, scratchRect.top - handleHalfSize, scratchRect.right + handleHalfSize, scratchRect.top + handleHalfSize);
                    if (showTopRight && bounds.contains(hit.x, hit.y)) {
                        result = handleForIcon(topRightIconId);
                    } else {
                        bounds.set(scratchRect.right - handleHalfSize, scratchRect.bottom - handleHalfSize, scratchRect.right + handleHalfSize, scratchRect.bottom + handleHalfSize);
                        if (showBottomRight && bounds.contains(hit.x, hit.y)) {
                            result = handleForIcon(bottomRightIconId);
                        } else if (scratchRect.contains(hit.x, hit.y)) {
                            result = 6;
                        }
                    }
                }
            }
        }
        return result;
    }

    // maps a handle icon to the hit code reported for it
    private static int handleForIcon(int drawable) {
        int id;
        // Only the four icon ids set up by the constructor and setIcons give non-zero codes; any
        // other id gives 0, the same result as a miss.
        switch (drawable) {
        case 2130837777:
            id = 3;
            break;
        case 2130837778:
            id = 2;
            break;
        case 2130837779:
            id = 5;
            break;
        case 2130837780:
            id = 4;
            break;
        default:
            id = 0;
            break;
        }
        return id;
    }

    /**
     * Nothing is drawn when the bitmap fails BitmapUtils.isValidBitmap or dst is null; otherwise
     * the whole bitmap is scaled into dst.
     */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, RectF dst) {
        if (BitmapUtils.isValidBitmap(bitmap) && dst != null) {
            canvas.drawBitmap(bitmap, null, dst, PaintUtil.getDitherPaint());
        }
    }

    public void setBitmap(Bitmap b) {
    }

    /**
     * A null argument keeps the previous text.
     */
    @Override
    public void get(String text) {
        if (text != null) {
            this.text = text;
        }
    }

    public final float getFrameWidth() {
        return this.frame != null ? this.frame.width() : this.fallbackFrame != null ? this.fallbackFrame.width() : 0.0f;
    }

    public final float getFrameHeight() {
        return this.frame != null ? this.frame.height() : this.fallbackFrame != null ? this.fallbackFrame.height() : 0.0f;
    }

    @Override
    public JSONObject toJson(Context context, int canvasWidth, int canvasHeight, int padding, long id) {
        return null;
    }

    @Override
    public String getName() {
        return text;
    }

    public void drawExtra(Context context, Canvas canvas, RectF rect) {
    }

    /**
     * Stores index, which getInstance then returns, and names the file by formatting index into
     * format, so "%d.png" with index 3 gives 3.png. The bitmap from loadBitmap is written into the
     * post's directory for id. The name is returned even when no bitmap loaded and nothing was
     * written.
     */
    public final String saveToFile(Context context, int index, long id, String format) {
        this.index = index;
        Bitmap image = null;
        String FileName = String.format(format, index);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;

        image = loadBitmap(context);
        if (image != null) {
            FileUtil.saveBitmap(image, TextUtil.getPoFilePath(id), FileName);
        }
        return FileName;
    }

    /**
     * Both top corners are always shown; only bottom-right (br) and bottom-left (bl) can be
     * switched.
     */
    public final void setHandles(boolean br, boolean bl) {
        this.showBottomLeft = bl;
        this.showTopLeft = true;
        this.showBottomRight = br;
        this.showTopRight = true;
    }

    /**
     * The top-left and bottom-right icons are fixed; only the top-right and bottom-left icons can
     * be changed.
     */
    public final void setIcons(int topRightId, int bottomLeftId) {
        this.bottomLeftIconId = bottomLeftId;
        this.topLeftIconId = 2130837778;
        this.bottomRightIconId = 2130837777;
        this.topRightIconId = topRightId;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public RectF getBounds() {
        return null;
    }

    @Override
    public final void setHost(Callback callback) {
        this.listener = callback;
    }

    /**
     * Does nothing before setHost is called or after invalidate.
     */
    public void notifyChanged() {
        if (listener != null) {
            listener.onEvent(this);
        }
    }

    @Override
    public void setSelected(boolean select) {
    }

    public void onRelease() {
    }

    public boolean isAnimating() {
        return false;
    }

    /**
     * The host is detached before onRelease runs, so a notifyChanged call made from onRelease
     * never reaches it.
     */
    @Override
    public final void invalidate() {
        listener = null;
        onRelease();
    }

    @Override
    public final float getScale() {
        return rotation;
    }

    @Override
    public boolean isEditing() {
        return false;
    }
}
