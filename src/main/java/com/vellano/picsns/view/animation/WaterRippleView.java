/*
 * Base view that draws an expanding circular reveal. startRipple runs a 300 ms animator from 0 to
 * 1 with a RippleUpdateListener attached. onDraw reads progress to size a circle at
 * getCenterX/getCenterY, painting the ripple color outside it and the base color inside.
 * Subclasses extend init and onDraw, and may move the circle by overriding getCenterY.
 */
package com.vellano.picsns.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.vellano.picsns.core.HardwareAccelHelper;
import com.nineoldandroids.animation.ValueAnimator;

public abstract class WaterRippleView extends View implements LoadingAnimatable {

    private ValueAnimator animator;
    /**
     * Reveal fraction from 0 to 1 that onDraw turns into the circle radius.
     */
    float progress;
    private Path ripplePath;

    private int baseColor;
    private int rippleColor;

    public WaterRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterRippleView(Context context) {
        super(context);
        init();
    }

    /**
     * Called from every constructor; an override must call super so ripplePath exists before
     * onDraw uses it.
     */
    protected void init() {
        ripplePath = new Path();
        HardwareAccelHelper.enableLayerHardware(this);
        baseColor = 0x00000000;
        rippleColor = 0xFF00FF00;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isRippling()) {
            int saveCount = canvas.getSaveCount();
            try {
                // Radius is progress times half the view diagonal; e.g. a 200x150 view gives 125,
                // so progress 0.4 yields a radius of 50.
                double distance = Math.hypot(getWidth() / 2.0F, getHeight() / 2.0F);
                float radius = (float) (progress * distance);
                ripplePath.reset();
                ripplePath.addCircle(getCenterX(), getCenterY(), radius, Path.Direction.CCW);
                canvas.save();
                // DIFFERENCE limits drawing to everything outside the circle, so the ripple color
                // covers the area the circle has not reached yet.
                canvas.clipPath(ripplePath, Region.Op.DIFFERENCE);
                canvas.drawColor(rippleColor);
                canvas.restore();
                canvas.save();
                canvas.clipPath(ripplePath);
                canvas.drawColor(baseColor);
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            canvas.restoreToCount(saveCount);
        }
    }

    public final float getCenterX() {
        // Horizontal midpoint of the padded area; e.g. width 200 with left padding 20 and right
        // padding 0 gives 90 + 20 = 110.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + getPaddingLeft();
    }

    public float getCenterY() {
        return getHalfHeight() + getPaddingTop();
    }

    public final float getHalfHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * Sets the outside color and makes the inside of the circle transparent, replacing the opaque
     * green default from init.
     */
    public final void setColor(int color) {
        baseColor = Color.TRANSPARENT;
        rippleColor = color;
    }

    public final boolean isRippling() {
        return animator != null && animator.isRunning();
    }

    public final void startRipple() {
        Interpolator decelerateInter = new DecelerateInterpolator();
        Interpolator accelerateInter = new AccelerateInterpolator();
        isRippling();
        // Cancel a running ripple before starting a new one.
        if (isRippling()) {
            animator.cancel();
        }
        // A fresh animator runs from 0 to 1 over 300 ms with no delay; the later setInterpolator
        // call, accelerate, is the one in effect.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new RippleUpdateListener(this));
        animator.setInterpolator(decelerateInter);
        animator.setDuration(300);
        animator.setInterpolator(accelerateInter);
        animator.setStartDelay(0);
        animator.start();
    }

}
