/*
 * Plays a one-shot "like" burst over a dimmed backdrop: a yellow ring expands and fades while a
 * bitmap pops in, tilts, bounces, settles, and then the whole view fades out. start() loads and
 * sizes the bitmap and starts an ObjectAnimator. The animator's update listener only posts
 * redraws. Its lifecycle listener stamps startTime, and onDraw works out every frame from
 * wall-clock time since startTime, not from the animated value. The idle, animating and fading
 * flags are shared with the three listener classes, and setPosition should run before start() so
 * sizing and centering have the view's width and height.
 */
package com.vellano.picsns.core.view.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.vellano.picsns.util.ScreenUtil;

public class AnimateViewClickLike extends View {
	private ObjectAnimator likeAnimator;
	/**
	 * Full drawn size of the bitmap, set in start(); onDraw multiplies by a factor around 0.5 on
	 * each side of centre, so factor 0.5 draws exactly this size.
	 */
	private int scaledHeight;
	private int scaledWidth;
	/**
	 * Set in start() to half the larger view dimension plus 30 px, so the ring finishes beyond the
	 * view's edges.
	 */
	private int ringRadius;
	private Bitmap likeBitmap;
	private int width = 0;
	private int height = 0;
	/**
	 * 光圈持续时间
	 */
	private final long ringDurationMs;
	/**
	 * click-like图标放大的起始位置（the popping start: 150ms）
	 */
	private final long popInStartMs;
	/**
	 * click-like图标放大的中点位置（the bounce maximum:375ms）
	 */
	private final long popMidMs;
	/**
	 * click-like图标回弹的结束位置（the bounce rebound, settle down:550ms）
	 */
	private final long settleMs;
	/**
	 * click-like图标的结束位置（the hold/sleep:700ms）
	 */
	private final long holdEndMs;
	/**
	 * click-like动画持续时间（总的周期1250ms）
	 */
	private final long totalDurationMs;
	private final int maxAlpha;// 0.3f*255
	private final float startScale;
	private final float endScale;
	/**
	 * Package-private so the listener classes can write them; idle true means onDraw draws only
	 * the background and start() is allowed to run.
	 */
	boolean animating;
	boolean fading;
	private Paint ringDrawPaint = new Paint();// 画光圈和图标的Paint
	boolean idle = true;
	/**
	 * Last backdrop alpha applied; the background colour is only reset when the computed alpha
	 * changes.
	 */
	private int alpha = 255;
	/**
	 * Written by ClickLikeAnimatorListener.onAnimationStart; onDraw measures elapsed time from
	 * here.
	 */
	long startTime = 0;

	public AnimateViewClickLike(Context context) {
		super(context);
		ringDurationMs = 500;
		popInStartMs = 150;
		popMidMs = 375;
		settleMs = 550;
		holdEndMs = 700;
		totalDurationMs = 1250;
		maxAlpha = 77;
		startScale = 0.16666667f;
		endScale = 0.7f;
		setBackgroundColor(Color.BLACK);
	}

	public AnimateViewClickLike(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringDurationMs = 500;
		popInStartMs = 150;
		popMidMs = 375;
		settleMs = 550;
		holdEndMs = 700;
		totalDurationMs = 1250;
		maxAlpha = 77;
		startScale = 0.16666667f;
		endScale = 0.7f;
		setBackgroundColor(Color.BLACK);
	}

	public AnimateViewClickLike(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ringDurationMs = 500;
		popInStartMs = 150;
		popMidMs = 375;
		settleMs = 550;
		holdEndMs = 700;
		totalDurationMs = 1250;
		maxAlpha = 77;
		startScale = 0.16666667f;
		endScale = 0.7f;
		setBackgroundColor(Color.BLACK);
	}

	public AnimateViewClickLike(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		ringDurationMs = 500;
		popInStartMs = 150;
		popMidMs = 375;
		settleMs = 550;
		holdEndMs = 700;
		totalDurationMs = 1250;
		maxAlpha = 77;
		startScale = 0.16666667f;
		endScale = 0.7f;
		setBackgroundColor(Color.BLACK);
	}

	/**
	 * 设置动画区域的宽高
	 */
	public final void setPosition(int x, int y) {
		width = x;
		height = y;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!idle) {
			long elapsedTime = System.currentTimeMillis() - startTime;
			{
				// Backdrop alpha ramps 0 to 77 over the first 150 ms, holds, then ramps down over
				// the last 250 ms; e.g. at 75 ms it is 77*75/150 = 38.
				int newAlpha = 0;
				if (elapsedTime <= popInStartMs) {
					newAlpha = (int) (maxAlpha * elapsedTime / popInStartMs);
				} else if (elapsedTime >= popInStartMs && elapsedTime <= (totalDurationMs - 250)) {
					newAlpha = maxAlpha;
				} else if (elapsedTime >= (totalDurationMs - 250) && elapsedTime <= totalDurationMs) {
					newAlpha = (int) (maxAlpha * (totalDurationMs - elapsedTime) / 250);
				}
				if (alpha != newAlpha) {
					alpha = newAlpha;
					this.setBackgroundColor(Color.argb(newAlpha, 0, 0, 0));
				}
			}
			// 画光圈
			if (elapsedTime >= 0 && elapsedTime <= ringDurationMs) {// ring
				int radius;
				if (elapsedTime >= 0 && elapsedTime <= ringDurationMs) {
					// 正弦插值
					radius = (int) (ringRadius * Math.sin(elapsedTime * Math.PI / ringDurationMs / 2));
				} else {
					radius = 0;
				}
				if (radius > 0) {
					// Ring opacity falls linearly from 204 to 0 across the ring's 500 ms; at 250
					// ms it is 102.
					int ringAlpha = (int) (204.0 * (ringDurationMs - elapsedTime) / ringDurationMs);
					final int ringColor = Color.argb(ringAlpha, 255, 204, 0);
					ringDrawPaint.setColor(ringColor);
					canvas.drawCircle(width / 2, height / 2, radius, ringDrawPaint);
				}
			}
			// 画图标
			{
				// Shares the ring's paint, so its alpha is forced back to 255 because setColor
				// above left the ring's alpha on it.
				Paint featherPaint = ringDrawPaint;
				if (elapsedTime >= popInStartMs && elapsedTime <= totalDurationMs && likeBitmap != null) {
					RectF featherRect; // 描绘的图形图标区域
					featherPaint.setAlpha(255);
					float pivotX;
					float pivotY;
					float rot;
					float scaledLeft, scaledTop;
					float scaledRight, scaledBottom;
					boolean doRotate = false;
					featherRect = new RectF();
					float tmpFeatherScale = 0.5f;
					rot = 0.0f;
					// Phases: 150–375 ms grow from startScale to 1.2 while tilting from -45°
					// toward -7°; 375–550 ms shrink to 0.7 while untilting to 0°; 550–700 ms grow
					// to 1.0 unrotated; after that the default 0.5 holds full size. E.g. at 262.5
					// ms pct = 0.5, factor ≈ 0.34, rot = -26°.
					if (elapsedTime <= popMidMs) {// 0.17~1.2
						float start = popInStartMs;
						float end = popMidMs;
						float delta = end - start;
						float current = elapsedTime - start;
						float pct = current / delta;
						tmpFeatherScale = (startScale + (1.2f - startScale) * pct) / 2.0f;
						doRotate = true;
						rot = -45 + 38 * pct;
					} else if (elapsedTime <= settleMs) {// 1.2~0.7
						float start = popMidMs;
						float end = settleMs;
						float delta = end - start;
						float current = elapsedTime - start;
						float pct = current / delta;
						tmpFeatherScale = (float) (1.2 - 0.5f * pct) / 2.0f;
						doRotate = true;
						rot = -7 + 7 * pct;
					} else if (elapsedTime <= holdEndMs) {// 0.7~1
						float start = settleMs;
						float end = holdEndMs;
						float delta = end - start;
						float current = elapsedTime - start;
						float pct = current / delta;
						tmpFeatherScale = (endScale + (1.0f - endScale) * pct) / 2.0f;
					}
					// The rectangle extends scaledWidth*factor and scaledHeight*factor each way
					// from the view centre, so the bitmap scales about its middle.
					scaledLeft = width / 2 - scaledWidth * tmpFeatherScale;
					scaledRight = width / 2 + scaledWidth * tmpFeatherScale;
					scaledTop = height / 2 - scaledHeight * tmpFeatherScale;
					scaledBottom = height / 2 + scaledHeight * tmpFeatherScale;
					featherRect.left = scaledLeft;
					featherRect.right = scaledRight;
					featherRect.top = scaledTop;
					featherRect.bottom = scaledBottom;
					if (doRotate) {
						// save/restore keeps the rotation to this one bitmap draw.
						canvas.save();
						pivotX = width / 2;
						pivotY = height / 2;
						canvas.rotate(rot, pivotX, pivotY);
						canvas.drawBitmap(likeBitmap, null, featherRect, featherPaint);
						canvas.restore();
					} else {
						canvas.drawBitmap(likeBitmap, null, featherRect, featherPaint);
					}
				}
			}
			// At 1000 ms the cycle ends: idle stops further drawing, the repeating animator is
			// ended, and unless a fade is already running a 300 ms fade starts whose listener sets
			// the view GONE. The bitmap reference is cleared so the next start() decodes it again.
			if (elapsedTime >= (totalDurationMs - 250)) {
				idle = true;
				animating = false;
				if (getVisibility() != View.GONE) {
					if (likeAnimator != null) {
						likeAnimator.end();
					}
					if (!fading) {
						fading = true;
						final AlphaAnimation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
						fadeAnim.setDuration(300);
						fadeAnim.setRepeatCount(0);
						fadeAnim.setFillAfter(false);
						fadeAnim.setAnimationListener(new ClickLikeAnimationListener(this));
						clearAnimation();
						setAnimation(fadeAnim);
						fadeAnim.startNow();
					}
					likeBitmap = null;
				}
			}
		}
	}

	/**
	 * 回收bitmap
	 */
	private void recycleBitmap() {
		if (likeBitmap != null) {
			likeBitmap.recycle();
			likeBitmap = null;
		}
	}

	/**
	 * 开始
	 */
	public final void start() {
		// Ignored while an animation is running.
		if (idle) {
			idle = false;
			{
				// Applies the size given to setPosition; getLayoutParams() is dereferenced, so the
				// view must already have layout params.
				ViewGroup.LayoutParams lp = getLayoutParams();
				if (lp.height != height) {
					lp.width = width;
					lp.height = height;
				}
			}
			setVisibility(View.VISIBLE);
			if (likeBitmap == null) {
				try {
					// On OutOfMemoryError likeBitmap stays null and onDraw skips the icon but
					// still draws backdrop and ring.
					likeBitmap = BitmapFactory.decodeResource(getResources(), 2130837511);
				} catch (OutOfMemoryError ooe) {
					ooe.printStackTrace();
				}
			}
			// Sizing needs positive width and height from setPosition; otherwise previous sizes
			// are kept.
			if (width > 0 && height > 0) {
				if (likeBitmap != null && likeBitmap.getHeight() != 0) {
					int maxHeight = (int) (height * 0.8);
					double bitmapHeight = likeBitmap.getHeight();
					// 大屏幕上图标放大1.2倍，但不超过视图高度的80%
					scaledHeight = Math.min(maxHeight,
							(int) ((ScreenUtil.getScreenWidth(getContext()) > 1000 ? 1.2 : 1.0) * bitmapHeight));
					// Keeps the bitmap's aspect ratio: a 100×80 bitmap in a 400 px tall view on a
					// 1080 px screen gives scaledHeight = min(320, 96) = 96 and scaledWidth = 120.
					scaledWidth = scaledHeight * likeBitmap.getWidth() / likeBitmap.getHeight();
				}
				ringRadius = Math.max(width / 2, height / 2) + 30;
			}
			// The animator is created once and reused; it repeats forever because onDraw decides
			// when the burst ends by elapsed time.
			if (!animating) {
				animating = true;
				if (likeAnimator == null) {
					likeAnimator = ObjectAnimator.ofFloat(this, "animClickLike", 0.0f, 1.0f)
							.setDuration(totalDurationMs);
					likeAnimator.setRepeatCount(ValueAnimator.INFINITE);
					likeAnimator.addListener(new ClickLikeAnimatorListener(this));
					likeAnimator.addUpdateListener(new ClickLikeUpdateListener(this));
				}
				likeAnimator.start();
			}
			postInvalidate();
		}
	}

	// 完成动画效果
	public final void stop() {
		// Immediate teardown with no fade: animator ended, view GONE, bitmap recycled; nothing
		// happens if the view is already GONE.
		animating = false;
		idle = true;
		if (getVisibility() != View.GONE) {
			if (likeAnimator != null) {
				likeAnimator.end();
			}
			setVisibility(View.GONE);
			recycleBitmap();
		}
	}
}
