/*
 * Draws a crop overlay: everything outside a frame rectangle is dimmed with translucent grey, and
 * the frame gets a light outline. When handles are shown, four handle images sit at the midpoints
 * of the frame's sides. setFrame must be called before the first draw, because onDraw reads the
 * frame without a check. Each handle rectangle is recomputed during a handle-drawing pass, and the
 * four hit tests compare touch points against those stored rectangles. They therefore report only
 * what was last drawn; before any such pass the rectangles are empty and every test returns false.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

public class HightlightView extends View {

    private final Paint focusedPaint = new Paint();
    private final Paint unfocusedPaint = new Paint();
    private final Paint strokePaint = new Paint();
    /**
     * Starts false; while false, onDraw skips the handles and leaves their rectangles as they
     * were.
     */
    private boolean handlesVisible = false;
    private Rect frame;
    private Path outlinePath;
    private Rect leftHandle;
    private Rect topHandle;
    private Rect rightHandle;
    private Rect bottomHandle;
    /**
     * Reused on every draw to hold this view's visible drawing area, which is the region dimmed
     * outside the frame.
     */
    private Rect drawingRect;
    private Drawable sideHandleDrawable;
    private Drawable cornerHandleDrawable;

    public HightlightView(Context context) {
        super(context);
        leftHandle = new Rect();
        topHandle = new Rect();
        rightHandle = new Rect();
        bottomHandle = new Rect();
        drawingRect = new Rect();
        outlinePath = new Path();
        focusedPaint.setARGB(125, 50, 50, 50);
        unfocusedPaint.setARGB(125, 50, 50, 50);
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        Resources resources = getContext().getResources();
        sideHandleDrawable = resources.getDrawable(2130837541);
        cornerHandleDrawable = resources.getDrawable(2130837540);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        getDrawingRect(drawingRect);
        outlinePath.reset();
        // The outline is inset 3 px on every side; for a frame of (100, 200, 500, 600) it runs
        // from (103, 203) to (497, 597).
        outlinePath.addRect(frame.left + 3, frame.top + 3, frame.right - 3, frame.bottom - 3, Path.Direction.CW);
        strokePaint.setColor(0xFFDCDCDC);
        try {
            // Clipping with DIFFERENCE removes the outline's interior, so the fill below dims only
            // what lies outside the frame. If either call throws, the error is logged and the
            // dimming is skipped, while the outline is still drawn.
            canvas.clipPath(outlinePath, Region.Op.DIFFERENCE);
            canvas.drawRect(drawingRect, hasFocus() ? focusedPaint : unfocusedPaint);
        } catch (Exception e) {
            Log.e("HightlightView", e.toString());
        }
        // Restoring before stroking removes the clip, so the 3 px stroke is drawn at full width
        // instead of having its inner half cut away.
        canvas.restore();
        canvas.drawPath(outlinePath, strokePaint);
        if (handlesVisible) {
            // The handle anchors are the frame edges shifted by small fixed offsets: 1 px right
            // for the sides, 4 px down for the top, 3 px down for the bottom.
            int left = frame.left + 1;
            int top = frame.top + 4;
            int right = frame.right + 1;
            int bottom = frame.bottom + 3;
            // Half of each drawable's intrinsic size, so every handle rectangle is centred on its
            // anchor; a 40 x 40 side image gives a half width of 20.
            int iconWidth = sideHandleDrawable.getIntrinsicWidth() / 2;
            int iconHeight = sideHandleDrawable.getIntrinsicHeight() / 2;
            int cornerIconWidth = cornerHandleDrawable.getIntrinsicWidth() / 2;
            int cornerIconHeight = cornerHandleDrawable.getIntrinsicHeight() / 2;
            // Midpoints of the frame: with the frame above they are 300 and 400, so the left
            // handle becomes (81, 380, 121, 420) for a 40 x 40 image.
            int halfImageWidth = frame.left + (frame.right - frame.left) / 2;
            int halfImageHeight = frame.top + (frame.bottom - frame.top) / 2;
            leftHandle.left = left - iconWidth;
            leftHandle.top = halfImageHeight - iconHeight;
            leftHandle.right = left + iconWidth;
            leftHandle.bottom = halfImageHeight + iconHeight;
            // The same drawable is drawn twice with different bounds, so its bounds must be set
            // right before each draw.
            sideHandleDrawable.setBounds(leftHandle);
            sideHandleDrawable.draw(canvas);
            rightHandle.left = right - iconWidth;
            rightHandle.top = halfImageHeight - iconHeight;
            rightHandle.right = right + iconWidth;
            rightHandle.bottom = halfImageHeight + iconHeight;
            sideHandleDrawable.setBounds(rightHandle);
            sideHandleDrawable.draw(canvas);
            // The top and bottom handles use the second drawable and its half sizes, centred on
            // the horizontal midpoint.
            topHandle.left = halfImageWidth - cornerIconWidth;
            topHandle.top = top - cornerIconHeight;
            topHandle.right = halfImageWidth + cornerIconWidth;
            topHandle.bottom = top + cornerIconHeight;
            cornerHandleDrawable.setBounds(topHandle);
            cornerHandleDrawable.draw(canvas);
            bottomHandle.left = halfImageWidth - cornerIconWidth;
            bottomHandle.top = bottom - cornerIconHeight;
            bottomHandle.right = halfImageWidth + cornerIconWidth;
            bottomHandle.bottom = bottom + cornerIconHeight;
            cornerHandleDrawable.setBounds(bottomHandle);
            cornerHandleDrawable.draw(canvas);
        }
    }

    public final void setFrame(Rect r) {
        frame = r;
    }

    public final void hideHandles() {
        handlesVisible = false;
    }

    /**
     * Coordinates are truncated to int before the test, and Rect.contains treats the right and
     * bottom edges as outside.
     */
    public final boolean isLeftHandleHit(float x, float y) {
        return leftHandle.contains((int) x, (int) y);
    }

    public final boolean isTopHandleHit(float x, float y) {
        return topHandle.contains((int) x, (int) y);
    }

    public final boolean isRightHandleHit(float x, float y) {
        return rightHandle.contains((int) x, (int) y);
    }

    public final boolean isBottomHandleHit(float x, float y) {
        return bottomHandle.contains((int) x, (int) y);
    }
}
