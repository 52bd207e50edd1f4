package com.vellano.picsns.view.po.edit;

import android.view.animation.Animation;

/**
 * Once the tool panel has slid away, fills it with another tab and slides it back in.
 */
final class SwitchPanelListener implements Animation.AnimationListener {
	final PoEditView view;
	private final int index;

	SwitchPanelListener(PoEditView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.loadTab(index);
		view.panel.startAnimation(view.showAnim);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
