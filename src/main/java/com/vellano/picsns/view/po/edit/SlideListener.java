package com.vellano.picsns.view.po.edit;

/**
 * Told when the soft keyboard comes up (shown true, with its height) or goes down.
 */
public interface SlideListener {
	public void onSlide(boolean shown, float height);
}
