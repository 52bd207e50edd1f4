/*
 * Draws a row of tab titles that the user can drag and fling sideways, with a little overscroll,
 * and keeps one title marked as selected. Touches go to a GestureDetector whose TabGestureListener
 * calls back into the package-level helpers here, such as fling and onItemClick. After
 * setViewPager, a tapped title asks the pager to slide to its page, and the pager's scroll
 * listener reports positions back through scrollToPage. Layout must run after setTitles before
 * drawing, because drawing walks itemBounds, which only onLayout fills.
 */
package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles that scrolls sideways (drag, fling, a little overscroll) and follows a
 * ViewPager: tapping a title shows its page, scrolling the pager moves the selection.
 */
public class DiscoverViewPagerTab extends View {
	float downX;
	Scroller scroller;
	int touchState;
	int touchSlop;
	int maxScrollX;
	/**
	 * One rectangle per title, in content coordinates (before scrolling), rebuilt on every layout.
	 */
	List<RectF> itemBounds = new ArrayList<RectF>();
	private final GestureDetector gestureDetector;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[] titles = new String[0];
	private int selected;
	private ViewPager viewPager;

	public DiscoverViewPagerTab(Context context) {
		this(context, null);
	}

	public DiscoverViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new TabGestureListener(this));
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public final void setTitles(String[] titles) {
		this.titles = titles;
		requestLayout();
		invalidate();
	}

	public final void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// The pager holds a single scroll listener, so this replaces any listener set on it
		// earlier.
		viewPager.setOnPagerScrollListener(new TabPagerScrollListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		itemBounds.clear();
		float x = 0;
		// The text size doubles as the side padding, so each tab is its text width plus one text
		// size on each side.
		float padding = paint.getTextSize();
		for (String title : titles) {
			// For example, with a text size of 32px and a title measuring 64px, the tab is 128px
			// wide.
			float width = paint.measureText(title) + padding * 2;
			itemBounds.add(new RectF(x, 0, x + width, getHeight()));
			x += width;
		}
		// The content width beyond the view; 0 when every tab fits, so no scrolling is allowed.
		maxScrollX = Math.max(0, (int) x - getWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ascent is negative, so this baseline centres the text vertically in the view.
		float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < itemBounds.size(); i++) {
			paint.setColor(i == selected ? 0xFFFF672E : 0xFF4C4C4E);
			canvas.drawText(titles[i], itemBounds.get(i).left + paint.getTextSize(), baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// On release, when the scroll rests outside 0..maxScrollX and touchState is not 3, it
		// animates back to the nearer edge. For example, a scroll of -40 slides back by 40 to 0.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchState != 3
				&& !isInScrollRange(getScrollX())) {
			// Springs back from an overscroll.
			int target = getScrollX() < 0 ? 0 : maxScrollX;
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
			invalidate();
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// Runs each frame while the scroller animates; postInvalidate keeps the frames coming
		// until it finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	final boolean isInScrollRange(float scrollX) {
		return scrollX >= 0 && scrollX <= maxScrollX;
	}

	final int getMaxOverScroll() {
		return getWidth() / 2;
	}

	final void fling(int velocityX) {
		// The fling is bounded to 0..maxScrollX, so it never ends in overscroll.
		scroller.fling(getScrollX(), 0, velocityX, 0, 0, maxScrollX, 0, 0);
		invalidate();
	}

	final void onItemClick(int index) {
		if (viewPager != null) {
			viewPager.setCurrentPage(index);
		}
	}

	final void onItemLongClick(int index) {
		onItemClick(index);
	}

	/** Selects the page the pager shows, and keeps its title in view. */
	final void scrollToPage(int position, float positionOffset) {
		// An index with no measured tab, such as one arriving before the first layout, is ignored.
		if (position < 0 || position >= itemBounds.size()) {
			return;
		}
		selected = position;
		RectF bounds = itemBounds.get(position);
		// This scrolls only as far as needed: to the tab's left edge when that edge is hidden on
		// the left, or just far enough to show its right edge.
		if (bounds.left < getScrollX()) {
			scrollTo((int) bounds.left, 0);
		} else if (bounds.right > getScrollX() + getWidth()) {
			scrollTo(Math.min(maxScrollX, (int) bounds.right - getWidth()), 0);
		}
		invalidate();
	}
}
