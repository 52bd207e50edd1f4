/*
 * Wraps a WaterfallFlowLayout in the pull-to-refresh library's base view, pulling vertically and
 * asking the layout whether it is scrolled to its start or end before a pull may begin.
 * setEmptyView places an empty-state view in the refreshable view's wrapper and then registers it
 * with the layout.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vellano.picsns.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * 瀑布流布局的下拉刷新控件
 */
public class PullToRefreshWaterfallFlowLayout extends PullToRefreshBase {

	public PullToRefreshWaterfallFlowLayout(Context context) {
		super(context);
	}

	public PullToRefreshWaterfallFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshWaterfallFlowLayout(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshWaterfallFlowLayout(Context context, Mode mode,
			AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return ((WaterfallFlowLayout) getRefreshableView()).isAtEnd();
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ((WaterfallFlowLayout) getRefreshableView()).isAtStart();
	}

	public final void setEmptyView(View newEmptyView) {
		FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

		// A null view adds nothing here but is still passed on to the layout below.
		if (null != newEmptyView) {
			newEmptyView.setClickable(true);

			// The view is detached from any current parent first, since a view can have only one
			// parent and addView would otherwise throw.
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}

			FrameLayout.LayoutParams lp = null;
			final ViewGroup.LayoutParams viewLp = newEmptyView
					.getLayoutParams();
			if (null != viewLp) {
				// Other layout params are converted to FrameLayout params, keeping a LinearLayout
				// gravity and centering everything else; a view without params gets the wrapper's
				// defaults.
				if (viewLp instanceof FrameLayout.LayoutParams) {
					lp = (FrameLayout.LayoutParams) viewLp;
				} else {
					lp = new FrameLayout.LayoutParams(viewLp);
					if (viewLp instanceof LinearLayout.LayoutParams) {
						lp.gravity = ((LinearLayout.LayoutParams) viewLp).gravity;
					} else {
						lp.gravity = Gravity.CENTER;
					}
				}
			}

			if (null != lp) {
				refreshableViewWrapper.addView(newEmptyView, lp);
			} else {
				refreshableViewWrapper.addView(newEmptyView);
			}
		}

		// The layout receives the empty view through the library's accessor interface if it
		// implements it, and otherwise through its own setEmptyView.
		if (getRefreshableView() instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) getRefreshableView())
					.setEmptyViewInternal(newEmptyView);
		} else {
			((WaterfallFlowLayout) getRefreshableView())
					.setEmptyView(newEmptyView);
		}
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		InternalWaterfallFlowLayout view = new InternalWaterfallFlowLayout(context, attrs);
		// Every instance gives its inner layout the same fixed id, id_waterfall_layout.
		view.setId(R.id.id_waterfall_layout);
		return view;
	}

	/**
	 * 作为可刷新内容的瀑布流布局
	 */
	class InternalWaterfallFlowLayout extends WaterfallFlowLayout{
		public InternalWaterfallFlowLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
}
