/*
 * Draws a loading indicator on top of the ripple base view. While its looping animator runs and no
 * ripple is in progress, it fills the background color, draws an outer bitmap, and rocks an inner
 * bitmap back and forth around a point raised a third of the half-height above center. start
 * builds an endless animator whose updates, through InterpolateUpdateListener, write interpolate
 * and trigger redraws. Window attachment gates starting: a start while detached is deferred
 * through startPending and replayed on attach, and detach stops a running animation while
 * remembering to restart it.
 */
package com.vellano.picsns.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.vellano.picsns.R;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.nineoldandroids.animation.ValueAnimator;

public class PageLoadingView extends WaterRippleView {
    private Paint paint;
    private int outerResId;
    /**
     * Set only in start(), together with the background color.
     */
    private int innerResId;

    private RectF bounds;
    /**
     * True when start was asked for while detached, or when a detach cut off a running animation;
     * onAttachedToWindow replays it.
     */
    private boolean startPending;
    private boolean attached;
    /**
     * Latest animated value, between -1 and 1, written by InterpolateUpdateListener and read in
     * onDraw.
     */
    float interpolate;
    private ValueAnimator animator2;
    private int backgroundColor;

    public PageLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageLoadingView(Context context) {
        super(context);
        init();
    }

    @Override
    protected final void init() {
        super.init();
        bounds = new RectF();
        attached = false;
        startPending = false;
        outerResId = R.drawable.refresh01;
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#8c8c8c"));
        paint.setTextSize(ScreenUtil.spToPx(getContext(), 16.0F));
    }

    @Override
    protected void onAttachedToWindow() {
        // Marked attached before the replay, because start returns early while not attached.
        attached = true;
        if (startPending) {
            start();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Read before stop(), which nulls the animator and would make this false; stop also clears
        // startPending, so the flag is set again afterwards.
        boolean wasLoading = isInLoading();
        stop();
        startPending = wasLoading;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing at all is drawn while detached.
        if (attached) {
            int saveCount = canvas.getSaveCount();
            // Keeps all drawing, ripple included, inside the padded content area.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            super.onDraw(canvas);

            float interpolate = this.interpolate;
            String str = "interpolate = " + interpolate + ", isInLoading = " + isInLoading() + ", " +
                    " rippling = " + isRippling();
            // The loading art only appears while no ripple runs, so an active ripple takes over
            // the view until it ends.
            if (!isRippling() && isInLoading()) {
                canvas.save();
                canvas.drawColor(backgroundColor);
                // Both bitmaps are centered on the same point, using the raised getCenterY.
                float centerX = getCenterX();
                float centerY = getCenterY();
                Bitmap bitmap = BitmapUtils.loadCachedBitmap(getContext(), outerResId);
                if (BitmapUtils.isValidBitmap(bitmap)) {
                    float halfWidht = bitmap.getWidth() / 2f;
                    float halfHeight = bitmap.getHeight() / 2f;
                    bounds.set(centerX - halfWidht, centerY - halfHeight, centerX + halfWidht,
                            centerY + halfHeight);
                    canvas.save();
                    canvas.drawBitmap(bitmap, null, bounds, paint);
                    canvas.restore();
                }
                bitmap = BitmapUtils.loadCachedBitmap(getContext(), innerResId);
                if (BitmapUtils.isValidBitmap(bitmap)) {
                    float halfWidht = bitmap.getWidth() / 2f;
                    float halfHeight = bitmap.getHeight() / 2f;
                    bounds.set(centerX - halfWidht, centerY - halfHeight, centerX + halfWidht,
                            centerY + halfHeight);
                    canvas.save();
                    // Translating to the center, rotating, then translating back makes the
                    // rotation pivot on the center rather than the canvas origin.
                    canvas.translate(centerX, centerY);
                    // The value sweeps 1 to -1 and back, so the inner bitmap swings between 22 and
                    // -23 degrees; e.g. interpolate -0.5 rotates by -11.5 degrees.
                    if (interpolate < 0) {
                        canvas.rotate(interpolate * 23);
                    } else {
                        canvas.rotate(interpolate * 22);
                    }
                    canvas.translate(-centerX, -centerY);
                    canvas.drawBitmap(bitmap, null, bounds, paint);
                    canvas.restore();
                }
                canvas.restore();
            }
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final float getCenterY() {
        // Raises the center by a third of the half-height; e.g. a 300 px tall view with no padding
        // has half-height 150, so the center y becomes 150 - 50 = 100. The base class's ripple
        // circle uses this same center.
        return super.getCenterY() - getHalfHeight() / 3f;
    }

    private boolean isInLoading() {
        return animator2 != null && animator2.isRunning();
    }

    @Override
    public final void start() {
        // Color and inner bitmap are set even when the start is deferred below, and the ripple
        // color becomes this same background color.
        backgroundColor = getResources().getColor(2131230720);
        innerResId = R.drawable.refresh02;
        setColor(backgroundColor);
        // Any running animator is cancelled first, so only one animator writes interpolate.
        if (isInLoading()) {
            stop();
        }
        if (!attached) {
            startPending = true;
            return;
        }
        // Each 1125 ms cycle goes from 1 to -1 and back to 1; RESTART with INFINITE repeats it
        // until stop cancels it.
        animator2 = ValueAnimator.ofFloat(1f, -1f, 1f);
        animator2.setDuration(1125).setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.addUpdateListener(new InterpolateUpdateListener(this));
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        animator2.start();
    }

    @Override
    public final void stop() {
        // Also drops a start pending while detached; nulling animator2 makes isInLoading() false
        // at once.
        startPending = false;
        if (isInLoading()) {
            animator2.cancel();
            animator2 = null;
        }
    }

}
