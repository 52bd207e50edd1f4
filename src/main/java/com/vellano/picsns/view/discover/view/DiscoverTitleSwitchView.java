/*
 * Draws a two-tab switch whose left tab starts selected. A click on either tab recolors both
 * labels, swaps the background between its left and right drawables and reports index 0 or 1 to
 * the PageIndexListener. The left tab's text color is the only record of which tab is selected,
 * and the attach callback reads it to restore the matching background.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

/**
 * 发现页面的顶部...
 * 
 * 
 */
public class DiscoverTitleSwitchView extends LinearLayout implements
		View.OnClickListener {

	private TextView leftTab;
	private TextView rightTab;
	private PageIndexListener switchListener;
	private int selectedColor;
	private int normalColor;
	/**
	 * Whether a background was present when the view left the window, so onAttachedToWindow knows
	 * whether to put one back.
	 */
	private boolean hadBackground;

	public DiscoverTitleSwitchView(Context context) {
		super(context);
		initTabs();
	}

	public DiscoverTitleSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTabs();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundResource(R.drawable.bg_switch_left);
	}

	private void initTabs() {
		selectedColor = getResources().getColor(R.color.green);
		normalColor = Color.parseColor("#ffffff");

		leftTab = createTab(getResources().getString(R.string.featured), selectedColor);
		rightTab = createTab(getResources().getString(R.string.follow), normalColor);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		hadBackground = getBackground() != null;
		// The background is dropped while detached and rebuilt on reattach from the selected tab's
		// color.
		setBackgroundResource(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (hadBackground) {
			setBackgroundResource(leftTab.getCurrentTextColor() == selectedColor
					? R.drawable.bg_switch_left : R.drawable.bg_switch_right);
		}
	}

	private TextView createTab(String title, int color) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(color);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Both tabs fill the height and split the width evenly through weight 1.
		lp.weight = 1.0f;
		addView(tab, lp);
		tab.setOnClickListener(this);
		return tab;
	}

	@Override
	public void onClick(View v) {
		if (v == leftTab) {
			// Without a listener, a click changes nothing, not even the colors.
			if (switchListener != null) {
				setBackgroundResource(R.drawable.bg_switch_left);
				leftTab.setTextColor(selectedColor);
				rightTab.setTextColor(normalColor);
				switchListener.onIndexChanged(0);
			}
		} else if (v == rightTab) {
			if (switchListener != null) {
				setBackgroundResource(R.drawable.bg_switch_right);
				leftTab.setTextColor(normalColor);
				rightTab.setTextColor(selectedColor);
				switchListener.onIndexChanged(1);
			}
		}
	}

	public final void setSwitchListener(PageIndexListener switchListener) {
		this.switchListener = switchListener;
	}

}
