/*
 * Draws four filled rectangles around a clip frame, leaving only the frame's area uncovered; the
 * current mode sets how far the frame is inset from the top and bottom. cycleMode advances the
 * mode and either moves the frame at once or animates its top with a ValueAnimator. onDraw creates
 * the paint lazily and, on the first draw, the frame as well. state chooses the paint colour. It
 * also decides whether the first frame is set directly (state 0) or revealed by an animation
 * (state 1, set by reset()).
 */
package com.vellano.picsns.view.po;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;
import com.nineoldandroids.animation.ValueAnimator;

public class PoPicMaskView extends View {

	public static final int MODE_SQURE_43 = 0;
	public static final int MODE_SQURE_11 = 1;
	public static final int MODE_SQURE_ORIGINAL = 5;

	public static final int[] maskIcons = new int[] {
	        R.drawable.pai_left_mask_2, R.drawable.pai_right_mask_3,
	        R.drawable.pai_right_mask_1 };

	/**
	 * Picked by state modulo 2, so states 0 and 1 draw in different colours.
	 */
	private static final int[] maskColors = new int[] { 2131230838, 2131230839 };

	private int state;
	private int mode;
	Rect clipRect;

	Paint paint;
	private Rect bounds;


	ValueAnimator animator;

	public PoPicMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public PoPicMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public PoPicMaskView(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		this.mode = MODE_SQURE_11;
		this.state = 0;

		bounds = new Rect();
		bounds.set(0, 0, ScreenUtil.dpToPx(getContext(), 50.0F), ScreenUtil.dpToPx(getContext(), 50.0F));
		
	}

	/**
	 * Draws the mask around the clip frame, computing the frame on the first draw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// paint is null on the first draw and again after reset(). The frame is only built when
		// clipRect is also still null, so a reset() after the first draw only re-reads the colour.
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(this.getResources().getColor(maskColors[state % maskColors.length]));

			if (clipRect == null) {
				clipRect = new Rect();

				if (state == 0) { // performed the first time
					// cycleMode(0) advances mode from its initial 1 to 2 and sets the frame
					// immediately, with no animation.
					cycleMode(0);
				} else if (state == 1) {
					int t = computeMaskTop();
					clipRect.set(0, t, getWidth(), getHeight() - t);
					if (animator != null && animator.isRunning()) {
						animator.cancel();
						animator = null;
					}

					animator = ValueAnimator.ofFloat(0f, 1f);
					animator.setDuration(300);
					animator.setInterpolator(new DecelerateInterpolator());
					animator.addUpdateListener(new MaskRevealUpdateListener(this));
					animator.addListener(new MaskRevealEndListener(this));
					animator.start();
				}
			}
		}

		canvas.drawRect(0, 0, getWidth(), clipRect.top, paint);
		canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom,
		        paint);
		canvas.drawRect(clipRect.right, clipRect.top, getWidth(),
		        clipRect.bottom, paint);
		canvas.drawRect(0, clipRect.bottom, getWidth(), getHeight(), paint);

	}

	public final void reset() {
		this.state = 1;
		this.paint = null;
		this.invalidate();
	}

	public final int cycleMode(int duration) {
		// mode wraps over 0..2 by maskIcons' length. Mode 2 matches no case in computeMaskTop, so
		// its top is 0 and the frame covers the whole view.
		this.mode = (mode + 1) % maskIcons.length;
		if (animator != null && animator.isRunning()) {
			animator.cancel();
			animator = null;
		}

		// Duration 0 needs clipRect to exist already. Any running animation was cancelled above,
		// so it cannot overwrite this frame afterwards.
		if (duration == 0) {
			int t = computeMaskTop();
			clipRect.set(0, t, getWidth(), getHeight() - t);
		} else {

			// Animates from the current top to the new mode's top over duration milliseconds. The
			// end listener then releases the animator.
			animator = ValueAnimator.ofInt(clipRect.top, computeMaskTop());
			animator.setDuration(duration);
			animator.addUpdateListener(new MaskResizeUpdateListener(this));
			animator.addListener(new MaskAnimationEndListener(this));
			animator.start();
		}

		return mode;
	}

	private int computeMaskTop() {
		int top = 0;
		int w = getWidth();
		int h = getHeight();
		switch (this.mode) {
		case MODE_SQURE_ORIGINAL:
			top = h / 2;
			break;
		case MODE_SQURE_11:
			// Example: a 1080x1920 view gives a top of (1920-1080)/2 = 420, which leaves a
			// 1080x1080 frame.
			top = (h - w) / 2;
			break;
		case MODE_SQURE_43:
			// Example: a 1080-wide view gives a 1440-high frame, so the top is (1920-1440)/2 =
			// 240. A view shorter than the frame yields a negative top.
			top = (h - w * 4 / 3) / 2;
			break;
		}
		return top;
	}

	public final Rect getBounds() {
		return bounds;
	}

}
