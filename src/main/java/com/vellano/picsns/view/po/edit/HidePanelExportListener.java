package com.vellano.picsns.view.po.edit;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the tool panel has slid away, hides it and exports the preview for the crop screen.
 */
final class HidePanelExportListener implements Animation.AnimationListener {
	final PoEditView view;

	HidePanelExportListener(PoEditView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.panel.setVisibility(View.INVISIBLE);
		view.exportPreview();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
