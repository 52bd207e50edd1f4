/*
 * Draws a movable sticker: a bitmap inside a bordered rectangle, with delete, flip and rotate
 * buttons at three corners, moved by accumulated translation, rotation and depth. Touch handlers
 * call setTouchPosition and updateRotation, which only store the latest pointer values.
 * dispatchDraw later applies the change since the previous draw, folds it into the canvas and
 * copies the current values into the start and last fields, so each change is applied once. The
 * canvas matrix captured during that draw is what the hit tests use to map button rectangles into
 * parent coordinates. resetTouch and hitRotateButton clear baselines so a new gesture starts
 * without a jump.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class PasterView extends ViewGroup {

    /**
     * Nine entries, the layout Matrix.getValues fills; read to find the current scale.
     */
    float[] matrixValues;
    // -999999 marks a value that has not been set yet
    public double startAngle = -999999;
    public double angle = -999999;
    private float startDistance = -999999;
    private float distance = -999999;
    private int centerX = -1;
    private int centerY = -1;
    private float translateX = 0;
    private float translateY = 0;
    private float touchX = -999999;
    private float lastTouchX = -999999;
    private float touchY = -999999;
    private float lastTouchY = -999999;
    private Rect bounds;
    private RectF destRect;
    private Rect rotateBounds;
    private Rect deleteBounds;
    private Rect flipBounds;
    private Bitmap bitmap;
    private Matrix matrix;
    /**
     * The Camera keeps its rotation and depth between draws, so each draw adds only the new delta
     * to what it already holds.
     */
    private Camera camera;
    private boolean flipped;
    private Drawable deleteDrawable;
    private Drawable flipDrawable;
    private Drawable rotateDrawable;
    /**
     * Button size and padding are on-screen pixel amounts before being divided by the current
     * scale.
     */
    private int buttonSize;
    private Paint borderPaint;
    private int padding;
    private int bitmapWidth;
    private int bitmapHeight;
    public boolean enabled = true;

    public PasterView(Context context, AttributeSet attributes) {
        super(context, attributes);
        matrix = new Matrix();
        camera = new Camera();
        matrixValues = new float[9];
        flipped = false;
        bounds = new Rect();
        destRect = new RectF();
        rotateBounds = new Rect();
        deleteBounds = new Rect();
        flipBounds = new Rect();
        Resources resources = getContext().getResources();
        deleteDrawable = resources.getDrawable(2130837770);
        flipDrawable = resources.getDrawable(2130837771);
        rotateDrawable = resources.getDrawable(2130837772);
        buttonSize = 80;
        borderPaint = new Paint();
        borderPaint.setColor(0xFF33B5E5);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        padding = 30;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing to lay out; everything is drawn in dispatchDraw
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (enabled) {
            if (lastTouchX != -999999) {
                // Adds the pointer movement since the last draw; while lastTouchX still holds the
                // marker, no movement is applied.
                translateX += touchX - lastTouchX;
                translateY += touchY - lastTouchY;
            }
            canvas.translate(translateX, translateY);
            // Rotates about Z by the angle change and moves along Z by the distance change. A
            // pointer moving farther from the centre gives a negative Z move; moving nearer gives
            // a positive one.
            camera.rotateZ((float) (angle - startAngle));
            camera.translate(0, 0, -(distance - startDistance));
            camera.getMatrix(matrix);
            // The camera transforms about the origin, so the matrix is shifted to make the view's
            // centre the pivot.
            matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
            canvas.concat(matrix);
            // Marking the current values as consumed means the next draw applies only newer
            // changes.
            startAngle = angle;
            startDistance = distance;
            lastTouchX = touchX;
            lastTouchY = touchY;
            // Replaces the field with the full canvas matrix, including the translation above;
            // hitRect maps rectangles through it.
            matrix = canvas.getMatrix();
            matrix.getValues(matrixValues);
            // Buttons and padding are divided by the horizontal scale so they keep about the same
            // on-screen size when the sticker is enlarged. At scale 2, the 80 px button becomes 40
            // local units, still 80 px on screen; the floor of 1 stops them from growing when the
            // sticker shrinks.
            float scale = Math.max(1, matrixValues[Matrix.MSCALE_X]);
            int finalButtonSize = (int) (buttonSize / scale);
            int finalPadding = (int) (padding / scale);
            // The bitmap area is centred in the view, and the drawn image is that area inset by
            // the padding on each side.
            int imageDrawRectLeft = (getWidth() - bitmapWidth) / 2;
            int imageDrawRectTop = (getHeight() - bitmapHeight) / 2;
            canvas.save();
            Path outlinePath = new Path();
            destRect.left = finalPadding + imageDrawRectLeft;
            destRect.top = finalPadding + imageDrawRectTop;
            destRect.right = imageDrawRectLeft + bitmapWidth - finalPadding;
            destRect.bottom = imageDrawRectTop + bitmapHeight - finalPadding;
            outlinePath.addRect(destRect, Path.Direction.CW);
            canvas.clipPath(outlinePath, Region.Op.DIFFERENCE);
            canvas.restore();
            canvas.drawPath(outlinePath, borderPaint);
            // Example at scale 1 with a 400 x 300 view and a 300 x 200 bitmap: the area starts at
            // (50, 50), delete is (50, 50, 130, 130), flip is (270, 50, 350, 130) and rotate is
            // (270, 170, 350, 250).
            deleteBounds.left = imageDrawRectLeft;
            deleteBounds.top = imageDrawRectTop;
            deleteBounds.right = deleteBounds.left + finalButtonSize;
            deleteBounds.bottom = deleteBounds.top + finalButtonSize;
            deleteDrawable.setBounds(deleteBounds);
            deleteDrawable.draw(canvas);
            flipBounds.left = deleteBounds.left + bitmapWidth - finalButtonSize;
            flipBounds.top = deleteBounds.top;
            flipBounds.right = flipBounds.left + finalButtonSize;
            flipBounds.bottom = flipBounds.top + finalButtonSize;
            flipDrawable.setBounds(flipBounds);
            flipDrawable.draw(canvas);
            rotateBounds.left = flipBounds.left;
            rotateBounds.top = flipBounds.top + bitmapHeight - finalButtonSize;
            rotateBounds.right = rotateBounds.left + finalButtonSize;
            rotateBounds.bottom = rotateBounds.top + finalButtonSize;
            rotateDrawable.setBounds(rotateBounds);
            rotateDrawable.draw(canvas);
        } else {
            // When disabled, the stored translation and camera state are reapplied without
            // consuming new input, and no buttons are drawn. destRect and the button rectangles
            // keep the values from the last enabled draw.
            canvas.translate(translateX, translateY);
            camera.getMatrix(matrix);
            matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
            canvas.concat(matrix);
            matrix = canvas.getMatrix();
        }
        // The body rectangle spans from the delete button's top-left to the rotate button's
        // bottom-right, which is (50, 50, 350, 250) in the example above.
        bounds.left = deleteBounds.left;
        bounds.top = deleteBounds.top;
        bounds.right = rotateBounds.right;
        bounds.bottom = rotateBounds.bottom;
        canvas.drawBitmap(bitmap, null, destRect, null);
        canvas.restore();
    }

    public final boolean hitRotateButton(float x, float y) {
        if (!enabled) {
            return false;
        }
        boolean hit = hitRect(x, y, rotateBounds);
        if (hit) {
            // Clearing the distance baseline makes the next updateRotation take the current
            // distance as its start, so grabbing the button does not change the depth.
            startDistance = -999999;
        }
        return hit;
    }

    public final boolean hitDeleteButton(float x, float y) {
        if (!enabled) {
            return false;
        }
        return hitRect(x, y, deleteBounds);
    }

    public final boolean hitFlipButton(float x, float y) {
        if (!enabled) {
            return false;
        }
        return hitRect(x, y, flipBounds);
    }

    public final boolean hitBody(float x, float y) {
        // Unlike the buttons, the body is tested even when disabled.
        return hitRect(x, y, bounds);
    }

    private boolean hitRect(float x, float y, Rect bounds) {
        // mapRect yields the axis-aligned box around the transformed rectangle, so under rotation
        // a hit is tested against that enclosing box. The layout params offset then places it in
        // the parent's coordinates.
        RectF rect = new RectF(bounds);
        matrix.mapRect(rect);
        PasterLayoutParams layoutParams = (PasterLayoutParams) getLayoutParams();
        rect.offset(layoutParams.left, layoutParams.top);
        return rect.contains(x, y);
    }

    public final void updateRotation(float x, float y) {
        if (!enabled) {
            return;
        }
        // The centre is computed once from the layout params and kept from then on.
        if (centerX < 0 && centerY < 0) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            PasterLayoutParams layoutParams = (PasterLayoutParams) getLayoutParams();
            centerX = layoutParams.left + layoutParams.width / 2;
            centerY = layoutParams.top + layoutParams.height / 2;
        }
        // Pointer position relative to the centre, corrected by the current drag translation.
        int relativeX = (int) (x - translateX - centerX);
        int relativeY = (int) (y - translateY - centerY);
        // atan covers only half a turn, so pointers above the centre get 180 degrees subtracted.
        // For example, (10, 10) gives 45 and (10, -10) gives -45 - 180 = -225. A relative Y of 0
        // makes the float division infinite and the angle 90 or -90, or NaN when X is also 0.
        int mirrorX = (relativeY < 0 ? -180 : 0);
        angle = Math.toDegrees(Math.atan((relativeX * 1.0f) / relativeY)) + mirrorX;
        // The first reading after a reset becomes the baseline, so the next draw applies no
        // rotation.
        if (startAngle == -999999) {
            startAngle = angle;
        }
        distance = (float) Math.sqrt(relativeX * relativeX + relativeY * relativeY);
        if (startDistance == -999999) {
            startDistance = distance;
        }
    }

    public final void setTouchPosition(float x, float y) {
        if (!enabled) {
            return;
        }
        touchX = x;
        // Seeding the last position on the first touch makes the first movement delta zero.
        if (lastTouchX == -999999) {
            lastTouchX = touchX;
        }
        touchY = y;
        if (lastTouchY == -999999) {
            lastTouchY = touchY;
        }
    }

    public final void removeFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public final void flipHorizontally() {
        flipped = !flipped;
        Bitmap oldBitmap = bitmap;
        Matrix transform = new Matrix();
        // Row-major matrix with x negated, which mirrors the bitmap about its vertical axis.
        transform.setValues(new float[] {
            -1, 0, 0, 0, 1, 0, 0, 0, 1
        });
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), transform, true);
        // The mirrored copy replaces the field before the old bitmap is recycled, so no other
        // holder of the old bitmap may draw it afterwards.
        oldBitmap.recycle();
        invalidate();
    }

    public final void resetTouch() {
        lastTouchX = -999999;
        lastTouchY = -999999;
    }

    public final void enable() {
        enabled = true;
        // Invalidating redraws the sticker, so the buttons appear or disappear right away.
        invalidate();
    }

    public final void disable() {
        enabled = false;
        invalidate();
    }
}
