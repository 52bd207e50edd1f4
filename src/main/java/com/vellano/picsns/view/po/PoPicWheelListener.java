package com.vellano.picsns.view.po;

/**
 * Told which entry of a HorizontalWheelView was picked.
 */
public interface PoPicWheelListener {
	public void onItemSelected(int index);
}
