/*
 * Draws a pull-to-refresh header: a dark background plus either four ball bitmaps that slide
 * toward the center as the pull grows, or one combined-ball bitmap spinning while refreshing.
 * Callers drive it through setModeAndInterpolate, which takes a mode and a progress clamped to
 * 0..1, or through startAnimation, which sweeps progress from 0 to 1 every 800 ms in refreshing
 * mode. Both paths post an invalidate. Bitmaps are loaded lazily on the first draw and released by
 * recycle, after which the next draw loads them again.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class PoPullToRefreshView extends View {

    private static final String DEFAULT_BACKGROUND_COLOR = "#36363a";

    /**
     * Length in milliseconds of one full spin in refreshing mode.
     */
    private static final int ANIMATION_DURACTION = 800;

    /**
     * Applied to the canvas on every draw so scaled bitmaps get antialiasing and bitmap filtering.
     */
    private static final PaintFlagsDrawFilter PAINT_FLAGS_DRAW_FILTER = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    
    /**
     * drawRefreshing turns this into a rotation angle, and drawPull uses it as pull progress,
     * where 1 puts the balls at their final positions.
     */
    private float mInterpolate; // 0f~1f

    private ValueAnimator mAnimator;

    private Bitmap mBallComb;

    private Bitmap[] mBalls;

    private Paint mPaint;
    
    private Rect mDst;

    /**
     * Stays false until the first onDraw, and recycle resets it so bitmaps are decoded again on
     * the next draw.
     */
    private boolean mIsInit;
    
    private int mBackgroundColor;
    
    RefreshMode mMode;
    
    /**
     * Zero until dip2px first reads the display density, and cached after that.
     */
    private float currentDensity = 0;

    public PoPullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PoPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoPullToRefreshView(Context context) {
        super(context);
    }

    private void init() {
        mIsInit = true;
        final Resources res = getContext().getResources();
        mBackgroundColor = Color.parseColor(DEFAULT_BACKGROUND_COLOR);
        mBalls = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.ic_po_pull_to_refresh_ball_0),
                BitmapFactory.decodeResource(res, R.drawable.ic_po_pull_to_refresh_ball_1),
                BitmapFactory.decodeResource(res, R.drawable.ic_po_pull_to_refresh_ball_2),
                BitmapFactory.decodeResource(res, R.drawable.ic_po_pull_to_refresh_ball_3) };
        mBallComb = BitmapFactory.decodeResource(res, R.drawable.ic_po_pull_to_refresh_ball_comb);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mDst = new Rect();
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(PAINT_FLAGS_DRAW_FILTER);
        // Bitmaps are decoded here, on the first draw, rather than in the constructors.
        if (!mIsInit) {
            init();
        }
        canvas.drawColor(mBackgroundColor);
        // Until a mode is set, only the background is painted.
        if (mBalls == null || mBalls.length < 4 || mMode == null)
            return;
        switch (mMode) {
            case MODE_REFRESHING:
                drawRefreshing(canvas);
                break;
            case MODE_PULL:
                drawPull(canvas);
                // falls through: the pull mode is drawn a second time
            case MODE_BACK:
                drawPull(canvas);
                break;
        }
    }

    /**
     * Rotates the canvas about the ball's center, which is horizontally centered and sits 6dp plus
     * one radius above the bottom edge, then draws the comb bitmap in a square of its own width.
     */
    private void drawRefreshing(Canvas canvas) {
        int originX = getWidth() / 2;
        int radius = mBallComb.getWidth() / 2;
        int originY = getHeight() - (dip2px(6) + radius);
        canvas.save();
        canvas.translate(originX, originY);
        // For example, mInterpolate 0.25 gives a 90 degree turn, and a full sweep of the animator
        // gives one whole turn.
        canvas.rotate(mInterpolate * 360);
        canvas.translate(-originX, -originY);
        mDst.set(originX - radius, originY - radius, originX + radius, originY + radius);
        canvas.drawBitmap(mBallComb, null, mDst, mPaint);
        canvas.restore();
    }

    /**
     * Each ball is offset from the center line by (1 - r) times a fixed dp distance. At r = 0 they
     * are spread out: ball 1 sits 45dp left, ball 0 126dp left and ball 2 47dp right. At r = 1
     * they reach their final positions.
     */
    private void drawPull(Canvas canvas) {
        canvas.save();
        float r = Math.max(0, Math.min(1, mInterpolate));
        int originX = getWidth() / 2;
        int radius0 = mBalls[0].getWidth() / 2;
        int radius1 = mBalls[1].getWidth() / 2;
        int radius2 = mBalls[2].getWidth() / 2;
        int radius3 = mBalls[3].getWidth() / 2;
        // The largest radius sets a shared baseline, so the biggest ball sits 6dp above the bottom
        // edge.
        int radius = Math.max(radius0, Math.max(radius1, Math.max(radius2, radius3)));
        int originY = getHeight() - (radius + dip2px(6));
        int dX = (int) (originX - (1 - r) * dip2px(45));
        mDst.set(dX - radius1, originY - radius1, dX + radius1, originY + radius1);
        canvas.drawBitmap(mBalls[1], null, mDst, mPaint);

        dX = (int) (originX - (1 - r) * dip2px(126));
        mDst.set(dX - radius0, originY - radius0, dX + radius0, originY + radius0);
        canvas.drawBitmap(mBalls[0], null, mDst, mPaint);

        dX = (int) (originX + (1 - r) * dip2px(47));
        mDst.set(dX - radius2, originY - radius2, dX + radius2, originY + radius2);
        canvas.drawBitmap(mBalls[2], null, mDst, mPaint);

        // Expects ball 2 to be no wider than ball 0, so the ratio stays in the domain of acos.
        double quadrant = Math.acos(radius2 * 1f / radius0);
        /** x 轴上的偏移量 且大于 0 */
        int dX1 = Double.valueOf(radius2 - radius3 * Math.cos(quadrant) + originX).intValue();
        /** y 轴上的偏移量 且小于 originY */
        int dY1 = Double.valueOf(originY - Math.abs(Math.sin(quadrant) * (radius0 - radius3))).intValue();
        /** 距离y轴中分线距离差值 */
        int dX2 = dX1 - originX;
        // Slides ball 3 from 128dp right of center at r = 0 to |dX2| right of center at r = 1. For
        // example, at density 2 with dX2 = 10 and r = 0.5, the offset is (256 - 10) * 0.5 + 10 =
        // 133px.
        dX = (int) ((dip2px(128) - Math.abs(dX2)) * (1 - r) + Math.abs(dX2) + originX);
        mDst.set(dX - radius3, dY1 - radius3, dX + radius3, dY1 + radius3);
        canvas.drawBitmap(mBalls[3], null, mDst, mPaint);
        canvas.restore();
    }

    /**
     * Uses postInvalidate, so this can be called from any thread; values outside 0..1 are clamped.
     */
    public void setModeAndInterpolate(RefreshMode mode, float interpolate) {
        mMode = mode;
        mInterpolate = Math.max(0, Math.min(1, interpolate));
        postInvalidate();
    }

    public void startAnimation() {
        // Stopping first keeps a single animator writing mInterpolate.
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0, 1f);
        mAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mInterpolate = ((Float) animation.getAnimatedValue()).floatValue();
                // Refreshing mode is set again on each frame, so the spin keeps drawing even if
                // setModeAndInterpolate changed the mode in between.
                mMode = RefreshMode.MODE_REFRESHING;
                postInvalidate();
            }
        });
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(ANIMATION_DURACTION).start();
    }

    public void stopAnimation() {
        // The animator is cancelled and dropped only while it is running.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Frees the decoded bitmaps and clears the drawing state, and resets mIsInit so the next
     * onDraw rebuilds everything through init.
     */
    public void recycle() {
        mIsInit = false;
        if (mBallComb != null && !mBallComb.isRecycled()) {
            mBallComb.recycle();
        }
        mBallComb = null;
        if (mBalls == null)
            return;

        for (int i = 0; i < mBalls.length; i++) {
            if (mBalls[i] != null && !mBalls[i].isRecycled()) {
                mBalls[i].recycle();
                mBalls[i] = null;
            }
        }
        mDst = null;
        mBalls = null;
        mPaint = null;
        mBackgroundColor = 0;
    }
    
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 45dp at density
     * 1.5 gives 67.5 + 0.5 = 68px.
     */
    public int dip2px(float dpValue) {
        int px;
        if (currentDensity > 0) {
            px = (int) (dpValue * currentDensity + 0.5f);
        } else {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            currentDensity = scale;
            px = (int) (dpValue * scale + 0.5f);
        }
        return px;
    }
}
