/*
 * Pager for paster pages. Its height follows the first page with a nonzero height, and it fills
 * each PasterPageView from its tag only when LazyViewPager asks. With more than one page, or
 * forceSwipe set, it claims touches on down and intercepts moves past the slop. The first move
 * then decides whether a steep drag goes back to the parent. Releasing past the last page's start
 * fires the ActionCallback.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.view.fragment.LazyViewPager;

import java.util.List;

public class PasterViewPager extends LazyViewPager {

	public PasterViewPager(Context context) {
		super(context);
		init(context);
	}

	public PasterViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private ActionCallback pageListener;
	private boolean forceSwipe;
	private boolean parentDisallow;
	private int touchSlop;
	private double angleTan;
	/**
	 * 0 until a gesture's first move and 2 after it; later moves set parentDisallow back to true.
	 */
	private int touchState;
	private int downX;
	private int downY;
	private int deltaX;
	private int deltaY;

	private void init(Context context) {
		setOffscreenPageLimit(0);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 30角的tan值
		this.angleTan = Math.tan(Math.toRadians(30));
	}

	/** Height follows the first page that reports a measured height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Pages are measured with unlimited height, so each reports its own grid height; if
			// none reports one, the pager is 0 high.
			child.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			h = child.getMeasuredHeight();
			if (h > 0) {
				break;
			}
		}
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (getChildCount() > 1 || forceSwipe) {
				getParent().requestDisallowInterceptTouchEvent(true);
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				touchState = 0;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (getChildCount() > 1 || forceSwipe) {
				int moveX = (int) ev.getX();
				int moveY = (int) ev.getY();
				deltaX = Math.abs(moveX - downX);
				deltaY = Math.abs(moveY - downY);
				if (deltaX > touchSlop || deltaY > touchSlop) {
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() > 1 || forceSwipe) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					return true;
				case MotionEvent.ACTION_MOVE:
					int moveX = (int) ev.getX();
					int moveY = (int) ev.getY();
					deltaX = Math.abs(moveX - downX);
					deltaY = Math.abs(moveY - downY);
					parentDisallow = true;
					// Example: dx 10 and dy 30 give 0.33, below tan 30° = 0.577, so the parent may
					// take the drag; dx 30 and dy 10 give 3, so the pager keeps it.
					if (touchState == 0 && (deltaX / (1.0 * deltaY)) < angleTan) {
						parentDisallow = false;
					}
					getParent().requestDisallowInterceptTouchEvent(
							parentDisallow);
					touchState = 2;
					break;
				case MotionEvent.ACTION_UP:
					getParent().requestDisallowInterceptTouchEvent(
							parentDisallow);
					// Example: 3 pages 300 wide give a threshold of 600, so releasing at scrollX
					// 650 calls onAction.
					if (getScrollX() > (getChildCount() - 1) * getWidth()) {
						if (pageListener != null) {
							pageListener.onAction();
						}
					}
					break;

			}
		}
		// When the parent was given the drag, the pager returns false and does no paging of its
		// own.
		return parentDisallow ? super.onTouchEvent(ev) : false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final boolean loadPage(int position) {
		// Returns true only for a PasterPageView carrying a paster list as its tag, as
		// PasterCollectionView.addPages attaches.
		View view = getChildAt(position);
		if (view instanceof PasterPageView) {
			PasterPageView pageView = ((PasterPageView) view);
			List<Paster> pasters = ((List<Paster>) pageView.getTag());
			if (pasters != null) {
				pageView.setPasters(pasters);
				return true;
			}
		}
		return false;
	}

	/** Force tell viewpager current only one page and more page will show. */
	public final void enableForceSwipe() {
		this.forceSwipe = true;
	}

	public final void setPageListener(ActionCallback pageListener) {
		this.pageListener = pageListener;
	}
}
