/*
 * Plays a "send" animation over a translucent backdrop. A body bitmap squashes rhythmically, a
 * bubble bitmap is revealed bottom-up as progress rises, then a tail bitmap stretches in from the
 * right edge. Finally the content scrolls horizontally and the view fades out. A reversing 300 ms
 * ObjectAnimator drives SendPoUpdateListener, which advances progress, fraction and fillProgress
 * and posts redraws; onDraw only reads these fields. setLevel raises the progress ceiling, and
 * computeScroll calls dismiss() once the Scroller reaches its end with the tail full. setPosition
 * should precede start(); dismiss() fades out while hide() hides at once, and both recycle the
 * bitmaps.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Scroller;

public class AnimateViewSendPo extends View {
	private Paint paint;
	Scroller scroller;
	/**
	 * Computed in start(); the final scroll runs from x = 0 to endScrollX - width.
	 */
	int endScrollX;
	private Bitmap bubbleBitmap;// 气泡
	private Bitmap bodyBitmap;// 喷头
	private Bitmap tailBitmap;// 尾巴
	private ObjectAnimator animator;
	private View anchorView;
	int width = 0;
	private int height = 0;
	private int backgroundColor;
	/**
	 * Percentage of the bubble shown, 0–100, incremented by the update listener.
	 */
	int progress = 0;
	/**
	 * Tail extent, 0–100, grows by 10 per frame only after progress reaches 100.
	 */
	int fillProgress = 0;
	/**
	 * 气泡进度的目标值，不低于initialProgress
	 */
	int maxProgress = 0;
	private final int fullProgress = 100;// 满进度
	private final int initialProgress = 47;// 最低目标进度
	private final int minProgress = 0;// 最小进度
	boolean running = false;
	boolean scrolled = false;
	private final float scaleFactor = 0.89f;
	/**
	 * The animator's fraction, going 0→1→0 every 300 ms; at 1 the body and bubble are drawn 11%
	 * shorter (1 - 0.89).
	 */
	float fraction = 0.0f;
	/**
	 * Its parity lets the update listener skip every other redraw while the bubble fills.
	 */
	int frameCount = 0;
	private int bodyWidth;
	private int bodyHeight;
	private int bubbleWidth;
	private int bubbleHeight;
	private int bodyX;
	private int bodyY;
	private int bubbleX;
	private int bubbleY;
	private int tailTop;
	private int tailBottom;
	private int tailWidth;
	/**
	 * True between runs; start() only acts when hidden, and onDraw and the update listener do
	 * nothing while it is set.
	 */
	boolean hidden = true;

	public AnimateViewSendPo(Context context) {
		super(context);
		backgroundColor = Color.parseColor("#4D000000");
		setBackgroundColor(backgroundColor);
	}

	public AnimateViewSendPo(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundColor = Color.parseColor("#4D000000");
		setBackgroundColor(backgroundColor);
	}

	public AnimateViewSendPo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		backgroundColor = Color.parseColor("#4D000000");
		setBackgroundColor(backgroundColor);
	}

	public AnimateViewSendPo(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		backgroundColor = Color.parseColor("#4D000000");
		setBackgroundColor(backgroundColor);
	}

	/**
	 * 设置动画区域的宽高
	 */
	public final void setPosition(int x, int y) {
		width = x;
		height = Math.max(0, y);
	}

	/**
	 * Skips starting when running (set by SendPoAnimatorListener) is already true or progress has
	 * reached its target. REVERSE with infinite repeat makes fraction swing back and forth.
	 */
	private synchronized void startProgressAnimation() {
		if (running) {
			return;
		}
		if (progress >= maxProgress || progress >= fullProgress) {
			// if progress is at or past max level, don't do anything.
			return;
		}
		if (animator == null) {
			animator = ObjectAnimator.ofFloat(this, "animSendPo", 0.0f, 100.0f).setDuration(300);
			animator.setRepeatMode(ValueAnimator.REVERSE);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.addListener(new SendPoAnimatorListener(this));
			animator.addUpdateListener(new SendPoUpdateListener(this));
		}
		animator.start();
	}

	/**
	 * 释放图片
	 */
	private void releaseBitmaps() {
		if (bubbleBitmap != null) {
			bubbleBitmap.recycle();
			bubbleBitmap = null;
		}
		if (bodyBitmap != null) {
			bodyBitmap.recycle();
			bodyBitmap = null;
		}
		if (tailBitmap != null) {
			tailBitmap.recycle();
			tailBitmap = null;
		}
		if (scroller != null) {
			scroller.abortAnimation();
			scroller.setFinalX(0);
			scroller.setFinalY(0);
		}
	}

	/**
	 * Starts the view if it is not visible, then maps 25 to 55 and 50 to 65. It never lets the
	 * target fall below 47 or below an earlier target; e.g. setLevel(25) after setLevel(80) keeps
	 * 80.
	 */
	public final void setLevel(int level) {
		if (getVisibility() != View.VISIBLE) {
			start();
		}
		switch (level) {
		case 25:
			level = 55;
			break;
		case 50:
			level = 65;
			break;
		default:
			break;
		}
		// can't be below initial progress.
		int targetProgress = Math.max(level, initialProgress);
		// the desired level only grows
		maxProgress = Math.max(maxProgress, targetProgress);
	}

	@Override
	protected void onDraw(Canvas c) {// 画图片
		if (!hidden) {
			final float drawFraction = fraction;
			final int drawProgress = progress;
			if (fillProgress > 0 && tailBitmap != null) {
				// Tail length scales fillProgress over the span width - endScrollX; e.g. width
				// 1000, endScrollX 355, fillProgress 50 gives drawX 322. Up to tailWidth it is
				// drawn unscaled, and beyond that it is stretched to the right edge.
				int drawX = fillProgress * (width - endScrollX) / 100;
				if (drawX <= tailWidth) {
					c.drawBitmap(tailBitmap, width - drawX, tailTop, paint);
				} else {
					Bitmap drawBitmap = tailBitmap;
					int left = width - drawX;
					RectF rect = new RectF();
					rect.left = left;
					rect.top = tailTop;
					rect.right = width;
					rect.bottom = tailBottom;
					c.drawBitmap(drawBitmap, null, rect, paint);
				}
			}
			if (bodyBitmap != null) {
				Bitmap drawBitmap = bodyBitmap;
				RectF rect = new RectF();
				rect.left = bodyX;
				rect.bottom = bodyY + bodyHeight;
				// Bottom edge stays fixed while the top drops; bodyHeight 200 at fraction 1 draws
				// 178 px tall.
				rect.top = rect.bottom - bodyHeight * (1.0f - (1.0f - scaleFactor) * drawFraction);
				rect.right = rect.left + bodyWidth;
				c.drawBitmap(drawBitmap, null, rect, paint);
			}
			if (drawProgress != 0 && bubbleBitmap != null) {
				Rect bitmapSrcRect = new Rect();
				bitmapSrcRect.left = 0;
				// Crops the top (100 - progress)% of the source so the bubble fills from the
				// bottom; e.g. bubbleHeight 100 and progress 60 start the source at row 40. The
				// destination top applies the same squash and then the same proportional offset.
				bitmapSrcRect.top = bubbleHeight * (100 - drawProgress) / 100;
				bitmapSrcRect.right = bubbleWidth;
				bitmapSrcRect.bottom = bubbleHeight;
				RectF bitmapDstRect = new RectF();
				bitmapDstRect.left = bubbleX;
				bitmapDstRect.bottom = bubbleY + bubbleHeight;
				float top = bitmapDstRect.bottom - bubbleHeight * (1.0f - (1.0f - scaleFactor) * drawFraction);
				bitmapDstRect.top = top + ((1 - (1.0f - scaleFactor) * drawFraction) * bubbleHeight * (100 - drawProgress) / 100);
				bitmapDstRect.right = bitmapDstRect.left + bubbleWidth;
				c.drawBitmap(bubbleBitmap, bitmapSrcRect, bitmapDstRect, paint);
			}
		}
	}

	/**
	 * 滚动动画的推进；滚动到终点且尾巴已满时结束动画
	 */
	@Override
	public void computeScroll() {
		// computeScrollOffset() will return true if we have moved to a new
		// position
		if (scroller.computeScrollOffset()) {
			// scrollTo() actually does the work to move the view
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// if we're still scrolling then update the screen
			postInvalidate();
		}
		// Ends the run once the scroll has reached endScrollX - width with the tail full.
		if (!hidden && (endScrollX - width) == scroller.getCurrX() && fillProgress == 100) {
			dismiss();
		}
		super.computeScroll();
	}

	/**
	 * 开始动画效果（气泡出现）
	 */
	public final void start() {
		// Only acts when hidden: hides the view set by setTargetView, resets scroll and counters,
		// and sets maxProgress to 47. A bitmap that fails to decode stays null and its draw step
		// is skipped.
		if (hidden) {
			hidden = false;
			if (anchorView != null && anchorView.getVisibility() != GONE) {
				anchorView.setVisibility(GONE);
			}
			scrollTo(0, 0);
			{
				ViewGroup.LayoutParams lp = getLayoutParams();
				if (lp.height != height) {
					lp.width = width;
					lp.height = height;
				}
			}
			setVisibility(VISIBLE);
			progress = 0;
			fillProgress = 0;
			scrolled = false;
			maxProgress = 47;
			if (bubbleBitmap == null) {
				try {
					bubbleBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837508);
				} catch (OutOfMemoryError ooe) {
					ooe.printStackTrace();
				}
			}
			if (bodyBitmap == null) {
				try {
					bodyBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837509);
				} catch (OutOfMemoryError ooe) {
					ooe.printStackTrace();
				}
			}
			if (tailBitmap == null) {
				try {
					tailBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837512);
				} catch (OutOfMemoryError ooe) {
					ooe.printStackTrace();
				}
			}
			if (paint == null) {
				paint = new Paint();
			}
			if (scroller == null) {
				scroller = new Scroller(getContext());
			}
			// Centres body and bubble and vertically centres the tail. endScrollX for width 1000
			// and bubbleWidth 200 is 500 - 45 - 100 = 355.
			if (width != 0 || height != 0) {
				if (bodyBitmap != null) {
					bodyWidth = bodyBitmap.getWidth();
					bodyHeight = bodyBitmap.getHeight();
				}
				if (tailBitmap != null) {
					tailWidth = tailBitmap.getWidth();
				}
				bodyX = (width - bodyWidth) / 2;
				bodyY = (height - bodyHeight) / 2;
				if (bubbleBitmap != null) {
					bubbleWidth = bubbleBitmap.getWidth();
					bubbleHeight = bubbleBitmap.getHeight();
				}
				bodyX = (width - bodyWidth) / 2;
				bodyY = (height - bodyHeight) / 2;
				bubbleX = (width - bubbleWidth) / 2;
				bubbleY = (height - bubbleHeight) / 2;
				if (tailBitmap != null) {
					tailTop = (height - tailBitmap.getHeight()) / 2;
					tailBottom = tailTop + tailBitmap.getHeight();
				}
				endScrollX = width / 2 - 45 - bubbleWidth / 2;
			}
			postInvalidate();
			startProgressAnimation();
		}
	}

	/**
	 * 淡出并结束动画效果
	 */
	public final void dismiss() {
		// Sets hidden first so onDraw and the update listener stop at once;
		// SendPoAnimationListener sets the view GONE after the 450 ms fade. The animator is ended,
		// the bitmaps are recycled and the scroller is reset.
		if (!hidden) {
			hidden = true;
			running = false;
			if (getVisibility() == View.VISIBLE) {
				final AlphaAnimation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
				fadeAnim.setDuration(450);
				fadeAnim.setRepeatCount(0);
				fadeAnim.setFillAfter(false);
				fadeAnim.setAnimationListener(new SendPoAnimationListener(this));
				this.clearAnimation();
				setAnimation(fadeAnim);
				fadeAnim.startNow();
			}
			if (animator != null) {
				animator.end();
			}
			scrolled = false;
			releaseBitmaps();
		}
	}

	/**
	 * 立即隐藏（VISIBLE->GONE）并结束动画效果
	 */
	public final void hide() {
		// Same teardown as dismiss() but goes GONE immediately, without a fade.
		if (!hidden) {
			hidden = true;
			running = false;
			if (getVisibility() == View.VISIBLE) {
				setVisibility(View.GONE);
			}
			if (animator != null) {
				animator.end();
			}
			scrolled = false;
			releaseBitmaps();
		}
	}

	/**
	 * start() sets this view GONE while the animation shows.
	 */
	public final void setTargetView(final View view) {
		anchorView = view;
	}
}
