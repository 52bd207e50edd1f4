/*
 * Arranges adapter items in two equal-width columns, putting each next item under whichever column
 * ends highest, and scrolls them with its own touch, fling and recycling code. place measures one
 * item, records its top, bottom and column in placed by position, then gives the view back to the
 * recycler. fillViewport places items until the shortest column passes the visible band or items
 * run out, clamps scrollY, and attaches the items crossing the band at offsets shifted by scrollY.
 * Layout, dragging and flinging all end in fillViewport, and a new adapter or column width sets
 * dataChanged so the next onLayout re-places everything from position 0.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * 瀑布流布局: the adapter's views in columns of equal width, each new item placed under the
 * shortest column. Only the items on screen are attached; the others go to the recycler.
 */
public class WaterfallFlowLayout extends AdapterView<ListAdapter> {

	static final Object layoutLock = new Object();

	ListAdapter adapter;
	/**
	 * Set by setAdapter and by a change of column width; the next onLayout then rebuilds every
	 * placement, and layoutChildren clears it again.
	 */
	boolean dataChanged;
	/**
	 * Raised by resetLayout and cleared when layoutChildren rebuilds with reset true.
	 */
	boolean resetOnDataChange;
	/**
	 * True while this view lays itself out or refills after a scroll; requestLayout is ignored
	 * meanwhile so the fill does not schedule another pass.
	 */
	boolean blockLayoutRequests;
	/**
	 * The adapter count as last read; place stops at it, and isAtEnd compares the placed items
	 * against it.
	 */
	int itemCount;
	int oldItemCount;
	/** 1 once laid out: appended items then keep the current layout. */
	int loadMode;

	private final WaterfallViewRecycler recycler = new WaterfallViewRecycler(this);
	private WaterfallDataObserver dataObserver;
	private DiscoverListener scrollListener;

	private int columnCount = 2;
	private int columnWidth;
	/**
	 * Bottom edge of each column in content pixels, starting at 0; a fresh array replaces it
	 * whenever placements are cleared.
	 */
	private int[] columnBottoms = new int[columnCount];
	/** Top, bottom and column of every item placed so far, by position. */
	private final ArrayList<int[]> placed = new ArrayList<int[]>();
	/**
	 * Adapter position of child 0; after each fill, child i holds position firstPosition + i.
	 */
	private int firstPosition;
	/**
	 * Content offset in pixels from the top of the columns; fillViewport keeps it between 0 and
	 * maxScroll.
	 */
	private int scrollY;
	/**
	 * -1 means no selection is pending; setSelection sets it and setSelectionInt consumes it.
	 */
	private int pendingSelection = -1;

	private final OverScroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int maxFlingVelocity;
	private float lastMotionY;
	private float downY;
	private int scrollState;

	public WaterfallFlowLayout(Context context) {
		this(context, null);
	}

	public WaterfallFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		setWillNotDraw(false);
	}

	/**
	 * Returns the scrap view kept for this position, else the last one; isScrap[0] tells whether
	 * the view came from the scrap list.
	 */
	static View retrieveFromScrap(ArrayList scrapViews, int position, boolean[] isScrap) {
		// An empty list gives null and leaves isScrap untouched. Otherwise a view with the same
		// position is preferred, and the last one is taken if none matches; each scrap view must
		// carry this class's LayoutParams.
		int size = scrapViews.size();
		if (size == 0) {
			return null;
		}
		for (int i = 0; i < size; i++) {
			View view = (View) scrapViews.get(i);
			if (((LayoutParams) view.getLayoutParams()).position == position) {
				isScrap[0] = true;
				return (View) scrapViews.remove(i);
			}
		}
		isScrap[0] = true;
		return (View) scrapViews.remove(size - 1);
	}

	final void removeDetachedScrap(View view) {
		removeDetachedView(view, false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		// Detaches from the old adapter so that its changes no longer reach this view.
		if (adapter != null && dataObserver != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		// Current children are handed to the recycler first, and then the scrap is cleared, so
		// views from the old adapter are never offered to the new one.
		resetLayoutState();
		recycler.clearScrapViews();
		if (adapter != null) {
			dataObserver = new WaterfallDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
			recycler.setViewTypeCount(adapter.getViewTypeCount());
			itemCount = adapter.getCount();
		} else {
			itemCount = 0;
		}
		// Forces the next onLayout to re-place every item from position 0.
		dataChanged = true;
		refreshLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		pendingSelection = position;
		refreshLayout();
	}

	public final void initColumns() {
		columnCount = 2;
		// Placements are forgotten, but children and scrollY are kept until the next fill.
		columnBottoms = new int[columnCount];
		placed.clear();
	}

	public final void setScrollListener(DiscoverListener listener) {
		scrollListener = listener;
	}

	/**
	 * Starts again from the top with nothing placed; the next data change lays out from scratch.
	 */
	public final void resetLayout() {
		resetOnDataChange = true;
		loadMode = 0;
		resetLayoutState();
	}

	public final void scrollToTop() {
		scroller.forceFinished(true);
		setSelection(0);
	}

	/** Whether the list shows its first item at the top, so a pull from the start may begin. */
	public final boolean isAtStart() {
		return scrollY <= 0;
	}

	/** Whether the list shows the bottom of its last item, so a pull from the end may begin. */
	public final boolean isAtEnd() {
		return placed.size() >= itemCount && scrollY >= maxScroll();
	}

	final void resetLayoutState() {
		// Iterates backwards because each detach shifts later children down; each view is filed
		// under its adapter position, firstPosition + i.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			detachViewFromParent(child);
			recycler.addScrapView(child, firstPosition + i);
		}
		placed.clear();
		columnBottoms = new int[columnCount];
		firstPosition = 0;
		scrollY = 0;
	}

	/**
	 * Lays the children out again before the next frame.
	 */
	final void refreshLayout() {
		// Adds a pre-draw listener for the next frame, and re-setting the same empty view makes
		// AdapterView check again whether the adapter is empty.
		getViewTreeObserver().addOnPreDrawListener(new WaterfallPreDrawListener(this));
		if (getEmptyView() != null) {
			setEmptyView(getEmptyView());
		}
		invalidate();
	}

	final void setSelectionInt() {
		if (pendingSelection < 0) {
			return;
		}
		// Position 0 only needs scrollY at the top. Any other position is placed first if needed:
		// selecting 10 with 4 items placed runs place for positions 4 through 10, then scrolls to
		// item 10's top, capped at maxScroll.
		if (pendingSelection == 0) {
			scrollY = 0;
		} else if (pendingSelection < itemCount) {
			while (placed.size() <= pendingSelection && place(placed.size())) {
			}
			if (pendingSelection < placed.size()) {
				scrollY = Math.min(placed.get(pendingSelection)[0], maxScroll());
			}
		}
		// A position at or past itemCount is dropped without scrolling.
		pendingSelection = -1;
	}

	final void layoutChildren(boolean reset) {
		// Nothing is laid out until there is an adapter and a measured width, because columnWidth
		// depends on it.
		if (adapter == null || getWidth() == 0) {
			return;
		}
		if (reset) {
			resetOnDataChange = false;
			// resetLayoutState zeroes scrollY, so the offset is saved and restored; fillViewport
			// then clamps it to the new content height.
			int keepScroll = scrollY;
			resetLayoutState();
			scrollY = keepScroll;
		}
		dataChanged = false;
		oldItemCount = itemCount;
		fillViewport();
	}

	final void invokeOnItemScrollListener() {
		if (scrollListener != null) {
			scrollListener.onScroll(this, firstPosition, getChildCount(), itemCount);
		}
	}

	final void finishLayoutTask() {
		loadMode = 1;
		invalidate();
	}

	@Override
	public void requestLayout() {
		if (!blockLayoutRequests) {
			super.requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		// The width is inside the padding and split by integer division: 721 pixels give two
		// columns of 360, leaving 1 pixel unused. A new width sets dataChanged because every
		// measured height is then stale.
		if (width / columnCount != columnWidth) {
			columnWidth = width / columnCount;
			dataChanged = true;
		}
		// The flag is held only around layoutChildren, so children added or measured during the
		// fill cannot trigger another layout.
		blockLayoutRequests = true;
		layoutChildren(dataChanged);
		blockLayoutRequests = false;
	}

	/**
	 * Places the item at this position under the shortest column. Returns false past the end.
	 */
	private boolean place(int position) {
		// Positions must be placed in order, since the index in placed is the position; callers
		// always pass placed.size().
		if (position >= itemCount) {
			return false;
		}
		View child = obtainView(position);
		int column = 0;
		// The strict less-than sends ties to the lowest column: bottoms [500, 420] pick column 1
		// with top 420, while [420, 420] pick column 0.
		for (int i = 1; i < columnCount; i++) {
			if (columnBottoms[i] < columnBottoms[column]) {
				column = i;
			}
		}
		int top = columnBottoms[column];
		columnBottoms[column] = top + child.getMeasuredHeight();
		placed.add(new int[] { top, columnBottoms[column], column });
		// Only the height was needed here, so the view goes straight back to the recycler;
		// fillViewport attaches it again if it is visible.
		detachViewFromParent(child);
		recycler.addScrapView(child, position);
		return true;
	}

	private View obtainView(int position) {
		boolean[] isScrap = new boolean[1];
		View scrap = recycler.obtainView(position, isScrap);
		View child = adapter.getView(position, scrap, this);
		// If the adapter made a new view instead of reusing the scrap, the detached scrap is
		// removed for good.
		if (scrap != null && child != scrap) {
			removeDetachedView(scrap, false);
		}
		ViewGroup.LayoutParams vlp = child.getLayoutParams();
		// Foreign or missing params are wrapped, and position and viewType are recorded so the
		// recycler can match the view later.
		LayoutParams lp = vlp instanceof LayoutParams ? (LayoutParams) vlp : new LayoutParams(vlp);
		lp.position = position;
		lp.viewType = adapter.getItemViewType(position);
		// A reused scrap view is only reattached; a fresh view is added without requesting a
		// layout.
		if (child == scrap) {
			attachViewToParent(child, -1, lp);
		} else {
			addViewInLayout(child, -1, lp, true);
		}
		// Exact column width and unbounded height, so the measured height is the item's full
		// content height.
		child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return child;
	}

	/**
	 * Attaches exactly the items that cross the visible band, placing new ones as needed.
	 */
	private void fillViewport() {
		// Keeps placing until the shortest column reaches the band's bottom, so no column shows a
		// gap, or until items run out.
		int bottom = scrollY + getHeight();
		while (minColumnBottom() < bottom && place(placed.size())) {
		}
		// Clamped after placing, because the new items may have raised maxScroll.
		scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
		bottom = scrollY + getHeight();
		// All children are detached to scrap first, then the visible ones are attached again in
		// position order.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			detachViewFromParent(child);
			recycler.addScrapView(child, firstPosition + i);
		}
		firstPosition = -1;
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int position = 0; position < placed.size(); position++) {
			int[] slot = placed.get(position);
			// An item is visible when its bottom is below scrollY and its top is above the band's
			// bottom; touching edges do not count.
			if (slot[1] <= scrollY || slot[0] >= bottom) {
				continue;
			}
			if (firstPosition < 0) {
				firstPosition = position;
			} else if (position != firstPosition + getChildCount()) {
				// Keeps positions contiguous: items between two visible ones are attached too.
				for (int p = firstPosition + getChildCount(); p < position; p++) {
					layoutItem(p, left, top);
				}
			}
			layoutItem(position, left, top);
		}
		// With nothing visible, no child remains and firstPosition falls back to 0.
		if (firstPosition < 0) {
			firstPosition = 0;
		}
	}

	private void layoutItem(int position, int left, int top) {
		int[] slot = placed.get(position);
		View child = obtainView(position);
		// Column 1 with width 360, item top 1200 and scrollY 1000, with no padding, lands at x 360
		// and y 200.
		int x = left + slot[2] * columnWidth;
		int y = top + slot[0] - scrollY;
		child.layout(x, y, x + columnWidth, y + child.getMeasuredHeight());
	}

	private int minColumnBottom() {
		int min = columnBottoms[0];
		for (int i = 1; i < columnCount; i++) {
			min = Math.min(min, columnBottoms[i]);
		}
		return min;
	}

	/**
	 * Tallest column minus the inner height: a 3000-pixel column in a 1000-pixel view with no
	 * padding gives 2000, and it is never negative.
	 */
	private int maxScroll() {
		int max = 0;
		for (int i = 0; i < columnCount; i++) {
			max = Math.max(max, columnBottoms[i]);
		}
		return Math.max(0, max - getHeight() + getPaddingTop() + getPaddingBottom());
	}

	private void scrollContentBy(int dy) {
		int old = scrollY;
		scrollY = Math.max(0, scrollY + dy);
		// The upper bound is applied only once every item is placed; before that, fillViewport
		// places more items and then clamps.
		if (placed.size() >= itemCount) {
			scrollY = Math.min(scrollY, maxScroll());
		}
		// A drag or fling that cannot move further does no refill and sends no scroll callback.
		if (scrollY != old) {
			blockLayoutRequests = true;
			fillViewport();
			invokeOnItemScrollListener();
			blockLayoutRequests = false;
			invalidate();
		}
	}

	private void setScrollState(int state, int direction) {
		// Listeners hear only real state changes, with the direction that came with that change.
		if (scrollState != state) {
			scrollState = state;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, state, direction);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastMotionY = ev.getY();
			// A touch during a fling stops it and takes the gesture, so the tap does not reach a
			// child.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes over a drag once it passes the touch slop; lastMotionY is reset so the first
			// scroll step does not jump by the slop.
			if (Math.abs(ev.getY() - downY) > touchSlop) {
				lastMotionY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Created on the first event of a gesture and recycled at its end; every event feeds it.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastMotionY = ev.getY();
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up, which moves the content up and increases scrollY,
			// matching direction 1.
			int dy = (int) (lastMotionY - ev.getY());
			// While idle, small moves within the slop are taken as part of a tap and ignored.
			if (scrollState == 0 && Math.abs(ev.getY() - downY) <= touchSlop) {
				break;
			}
			setScrollState(1, dy > 0 ? 1 : -1);
			lastMotionY = ev.getY();
			scrollContentBy(dy);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			// Velocity in pixels per second, capped at the maximum fling speed and negated so that
			// positive means scrollY grows.
			int velocity = (int) -velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (scrollState == 1 && Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
				setScrollState(2, velocity > 0 ? 1 : -1);
				// The fling range is left open downwards; scrollContentBy and computeScroll stop
				// it at the content's end.
				scroller.fling(0, scrollY, 0, velocity, 0, 0, 0, Integer.MAX_VALUE);
				postInvalidateOnAnimation();
			} else {
				setScrollState(0, 0);
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int old = scrollY;
			scrollContentBy(scroller.getCurrY() - scrollY);
			// If scrollY cannot follow the scroller, an edge was reached, so the fling is ended
			// instead of running on.
			if (scrollY == old && scroller.getCurrY() != old) {
				scroller.forceFinished(true);
			}
			postInvalidateOnAnimation();
		} else if (scrollState == 2) {
			setScrollState(0, 0);
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	/**
	 * The adapter position and view type of a child, for recycling.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		int position;
		int viewType;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * A child without params gets full width and wrapped height.
		 */
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT) : source);
		}
	}
}
