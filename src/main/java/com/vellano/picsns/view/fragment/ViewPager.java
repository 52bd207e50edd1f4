/*
 * Lays out children as full-width pages side by side and scrolls them with drags and a Scroller. A
 * drag follows the finger, clamped to the first and last page. On release it picks the nearest
 * page, or the neighbour after a fast enough fling, and slides there. Every scroll change goes to
 * the OnPagerScrollListener. A page change goes first to onPageSelected, which subclasses
 * override, and then to the OnTabSelectListener.
 */
package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of full-width pages: a horizontal drag moves them, and on release they settle on the
 * nearest page (or the next one after a fling). Scroll positions go to the OnPagerScrollListener,
 * the settled page to the OnTabSelectListener.
 */
public class ViewPager extends ViewGroup {
	TabViewSource viewSource;
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastX;
	private float downX;
	private boolean dragging;
	private int currentPage;
	private OnTabSelectListener tabSelectListener;
	private OnPagerScrollListener pagerScrollListener;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		// A fling must be four times the system's minimum velocity to count here.
		minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
	}

	public final void setOnTabSelectListener(OnTabSelectListener listener) {
		tabSelectListener = listener;
	}

	public final void setOnPagerScrollListener(OnPagerScrollListener listener) {
		pagerScrollListener = listener;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	/** Slides to the page. */
	public final void setCurrentPage(int page) {
		// Clamped to the pages that exist; with no children this gives 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		// The slide lasts one millisecond per pixel, capped at 400 ms. For example, 120px takes
		// 120 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 400));
		invalidate();
		// The page counts as current at once, before the slide has finished.
		pageSettled(page);
	}

	/** Jumps to the page at once. */
	public final void scrollToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		// Stops any running slide so it cannot move the pager away from the jump.
		scroller.forceFinished(true);
		scrollTo(page * getWidth(), 0);
		pageSettled(page);
	}

	/** Called when a page becomes the current one. */
	protected void onPageSelected(int page) {
	}

	private void pageSettled(int page) {
		currentPage = Math.max(page, 0);
		onPageSelected(currentPage);
		if (tabSelectListener != null) {
			tabSelectListener.onTabSelected(currentPage);
		}
	}

	@Override
	protected void detachAllViewsFromParent() {
		super.detachAllViewsFromParent();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is measured to exactly the pager's own size.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i sits at i widths to the right; the scroll offset picks which one shows.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (changed && scroller.isFinished()) {
			// When the size changes, such as on rotation, and no slide is running, it realigns on
			// the current page for the new width.
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (pagerScrollListener != null) {
			// Reports on every scroll change, whether it comes from a drag, a slide or a jump.
			pagerScrollListener.onPageScrolled(this, l);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch that lands during a slide is taken at once, so the user can catch the moving
			// page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				// Resets lastX at the slop crossing so the drag starts from here without a jump.
				lastX = ev.getX();
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
			// The content moves against the finger: moving the finger 30px left scrolls 30px
			// right.
			int x = (int) (getScrollX() + lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			// Rounds to the nearest page. For example, with a width of 1000, a scroll of 1400
			// gives page 1 and 1600 gives page 2.
			int page = getWidth() == 0 ? 0 : (getScrollX() + getWidth() / 2) / getWidth();
			// A fast flick still turns the page when the drag alone didn't reach halfway. A
			// rightward flick goes back one page, a leftward flick goes forward, and
			// setCurrentPage clamps the result.
			if (velocity > minFlingVelocity && page == currentPage) {
				page--;
			} else if (velocity < -minFlingVelocity && page == currentPage) {
				page++;
			}
			setCurrentPage(page);
			velocityTracker.recycle();
			// The tracker is recycled at the end of each gesture and obtained again on the next
			// event.
			velocityTracker = null;
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}
}
