package com.vellano.picsns.view.po.edit;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the tool panel has slid away, hides it and opens the label menu.
 */
final class HidePanelMenuListener implements Animation.AnimationListener {
	final PoEditView view;

	HidePanelMenuListener(PoEditView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.panel.setVisibility(View.INVISIBLE);
		view.activity.showMenu();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
