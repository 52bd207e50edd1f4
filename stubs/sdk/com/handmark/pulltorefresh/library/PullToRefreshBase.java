/*
 * The library slides the header and footer in by scrolling and animates them back. This stub sets
 * their heights directly, so they open and close at once.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Stand-in for the pull-to-refresh fork (its served form lacks setCurrentMode,
 * onRefreshCompleteDelayed and internal.RefreshMode). A vertical layout: a header, the refreshable
 * view in a wrapper, a footer. Pulling down at the top (or up at the end) opens the header (or
 * footer); releasing past its full height refreshes and calls the OnRefreshListener2, and
 * onRefreshComplete closes it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** The shortest time the refreshing state stays on screen. */
	private static final long MIN_REFRESH_SHOW_MS = 500;
	private static final float FRICTION = 2f;

	/**
	 * Fewer modes than the library, which also has MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	/**
	 * Only ROTATE, where the library also has FLIP.
	 */
	public enum AnimationStyle {
		ROTATE
	}

	public interface OnRefreshListener2 {

		void onPullDownToRefresh(PullToRefreshBase refreshView);

		void onPullUpToRefresh(PullToRefreshBase refreshView);
	}

	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private T refreshableView;
	private FrameLayout refreshableViewWrapper;
	private LoadingLayout header;
	private LoadingLayout footer;
	private OnRefreshListener2 onRefreshListener2;
	private boolean refreshing;
	private boolean beingDragged;
	private float initialY;
	private int pullDistance;
	private final int touchSlop;
	private final int triggerSize;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerSize = (int) (60 * context.getResources().getDisplayMetrics().density);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, (AttributeSet) null);
		this.mode = mode;
	}

	/**
	 * animStyle is ignored here, while the library builds its loading layouts in the given style.
	 */
	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, mode);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		header.reset();
		footer.reset();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public abstract Orientation getPullToRefreshScrollDirection();

	/** Children declared in a layout go into the refreshable view when it is a ViewGroup. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
	}

	/** Chooses the side that the next refresh started from code (setRefreshing) opens. */
	public final void setCurrentMode(Mode currentMode) {
		this.currentMode = currentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener2 listener) {
		onRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				for (LoadingLayout l : layouts()) l.setLastUpdatedLabel(label);
			}

			public void setPullLabel(CharSequence label) {
				for (LoadingLayout l : layouts()) l.setPullLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				for (LoadingLayout l : layouts()) l.setRefreshingLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				for (LoadingLayout l : layouts()) l.setReleaseLabel(label);
			}

			private LoadingLayout[] layouts() {
				if (includeStart && includeEnd) return new LoadingLayout[] { header, footer };
				return includeStart ? new LoadingLayout[] { header } : includeEnd ? new LoadingLayout[] { footer } : new LoadingLayout[0];
			}
		};
	}

	/** Opens the side of the current mode in its refreshing state and calls the listener. */
	public final void setRefreshing(boolean doScroll) {
		// doScroll is ignored, so the side opens at once. The library scrolls it open smoothly
		// when doScroll is true.
		if (!refreshing) {
			startRefreshing();
		}
	}

	public final void onRefreshComplete() {
		if (refreshing || pullDistance != 0) {
			refreshing = false;
			setPullDistance(0);
			header.reset();
			footer.reset();
		}
	}

	/** Ends the refresh once it has shown for at least a short time, then runs the task if any. */
	public final void onRefreshCompleteDelayed(long elapsedMs, final Runnable after) {
		postDelayed(new Runnable() {
			public void run() {
				onRefreshComplete();
				if (after != null) {
					after.run();
				}
			}
		}, Math.max(0, MIN_REFRESH_SHOW_MS - elapsedMs));
	}

	public final void onRefreshCompleteDelayed(Runnable after) {
		onRefreshCompleteDelayed(0, after);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && !beingDragged) {
				beingDragged = startDrag(ev.getY() - initialY);
			}
			break;
		default:
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || mode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			return isReadyForPullStart() || isReadyForPullEnd();
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - initialY;
			if (!beingDragged) {
				beingDragged = startDrag(dy);
			}
			if (beingDragged) {
				int distance = (int) (Math.abs(dy) / FRICTION);
				if ((currentMode == Mode.PULL_FROM_START) != (dy > 0)) {
					distance = 0;
				}
				setPullDistance(distance);
				pulling().onPull(distance / (float) triggerSize);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (pullDistance >= triggerSize) {
					startRefreshing();
				} else {
					onRefreshComplete();
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean startDrag(float dy) {
		if (Math.abs(dy) <= touchSlop || getPullToRefreshScrollDirection() != Orientation.VERTICAL) {
			return false;
		}
		if (dy > 0 && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) {
			currentMode = Mode.PULL_FROM_START;
			return true;
		}
		if (dy < 0 && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) {
			currentMode = Mode.PULL_FROM_END;
			return true;
		}
		return false;
	}

	private LoadingLayout pulling() {
		return currentMode == Mode.PULL_FROM_END ? footer : header;
	}

	private void setPullDistance(int distance) {
		pullDistance = distance;
		header.getLayoutParams().height = currentMode == Mode.PULL_FROM_END ? 0 : distance;
		footer.getLayoutParams().height = currentMode == Mode.PULL_FROM_END ? distance : 0;
		header.requestLayout();
		footer.requestLayout();
	}

	private void startRefreshing() {
		refreshing = true;
		setPullDistance(triggerSize);
		pulling().refreshing();
		if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}
}
