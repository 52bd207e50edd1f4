/*
 * The library shows the last-updated label in its own sub-header line, but this stub appends it
 * after a line break in the one text view.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

/**
 * Stand-in for the pull-to-refresh fork: the header or footer shown while pulling, the ball
 * indicator with one line of text over it.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final PoPullToRefreshView indicator;
	private final TextView text;
	private CharSequence pullLabel = "下拉刷新";
	private CharSequence releaseLabel = "松开刷新";
	private CharSequence refreshingLabel = "正在加载...";
	private CharSequence lastUpdatedLabel;

	public LoadingLayout(Context context) {
		super(context);
		indicator = new PoPullToRefreshView(context);
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text = new TextView(context);
		text.setTextColor(0xffffffff);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP));
	}

	/** While pulling: fraction is how far toward the release point, 1 or more means release. */
	public void onPull(float fraction) {
		indicator.setModeAndInterpolate(RefreshMode.MODE_PULL, fraction);
		setText(fraction >= 1 ? releaseLabel : pullLabel);
	}

	public void refreshing() {
		indicator.startAnimation();
		setText(refreshingLabel);
	}

	public void reset() {
		indicator.stopAnimation();
		indicator.setModeAndInterpolate(RefreshMode.MODE_BACK, 0);
		setText(pullLabel);
	}

	public CharSequence getText() {
		return text.getText();
	}

	private void setText(CharSequence label) {
		text.setText(TextUtils.isEmpty(lastUpdatedLabel) ? label : label + "\n" + lastUpdatedLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	@Override
	public void setPullLabel(CharSequence label) {
		pullLabel = label;
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}
}
