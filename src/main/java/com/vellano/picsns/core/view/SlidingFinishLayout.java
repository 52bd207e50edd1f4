/*
 * Lets the user close the hosting activity by dragging from the left screen edge. A touch that
 * starts within 15 px of the edge is intercepted and notifies the sliding listener, and later
 * moves scroll this layout so its content follows the finger to the right. On release a Scroller
 * either slides the content off to the right and finishes the activity, or slides it back, with
 * computeScroll driving each frame. A shadow drawable is drawn just left of the content, and the
 * context must be an Activity because it is cast to one.
 */
package com.vellano.picsns.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlidingFinishLayout extends RelativeLayout {

	private boolean isEdgeTouch;
	private Context context;
	private boolean shouldFinish;

	private View target;
	private Scroller scroller;

	private Drawable shadowDrawable;

	private int width;
	private int downX;
	private int lastX;

	private ActionCallback slidingListener;

	public SlidingFinishLayout(Context context) {
		super(context);
		init(context);
	}

	public SlidingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlidingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		target = this;
		this.scroller = new Scroller(context);
		shadowDrawable = getResources().getDrawable(2130837530);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getRawX();
			isEdgeTouch = false;
			// Only a touch starting within 15px of the left edge starts a slide
			if (downX < 15) {
				lastX = downX;
				isEdgeTouch = true;
				if (slidingListener != null) {
					slidingListener.onAction();
				}
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that did not start at the edge are consumed here without moving anything.
		if (!isEdgeTouch) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int curX = (int) event.getRawX();
			int deltaX = curX - downX;
			if (deltaX >= 0) {
				// Scrolling by lastX - curX, a negative amount for a rightward move, shifts the
				// content right; it only moves while the finger stays right of where it went down.
				target.scrollBy(lastX - curX, 0);
			}
			lastX = curX;
			break;
		case MotionEvent.ACTION_UP:
			// Example with width 1000: a scrollX of -600 exceeds 500, so the scroller runs from
			// -600 by -400 to -1000 over 400 ms and the activity then finishes; a scrollX of -300
			// runs back to 0 over 300 ms.
			if (Math.abs(target.getScrollX()) > width / 2) {
				shouldFinish = true;
				int offX = target.getScrollX();
				int offX2 = width + offX;
				scroller.startScroll(offX, 0, -Math.abs(offX2),
						0, Math.abs(offX2));
			} else {
				shouldFinish = false;
				int offX = target.getScrollX();
				int offY2 = Math.abs(target.getScrollX());
				scroller.startScroll(offX, 0, offY2, 0, offY2);
			}
			postInvalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// width is refreshed only when the layout changes, and the release test on ACTION_UP
			// depends on it.
			width = getWidth();
		}
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = target.getLeft() - shadowDrawable.getIntrinsicWidth();
		int right = left + shadowDrawable.getIntrinsicWidth();
		int top = target.getTop();
		int bottom = target.getBottom();
		shadowDrawable.setBounds(left, top, right, bottom);
		shadowDrawable.draw(canvas);
	}

	@Override
	public void computeScroll() {
		// Each step posts another invalidate to keep the animation going; once the scroller has
		// ended with shouldFinish set, the activity is finished.
		if (scroller.computeScrollOffset()) {
			target.scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (shouldFinish) {
			((Activity) context).finish();
		}
	}

	public final void setSlidingListener(ActionCallback slidingListener) {
		this.slidingListener = slidingListener;
	}
}
