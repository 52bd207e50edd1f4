/*
 * Reports a title-bar pick as a group key and a tab index.
 */
package com.vellano.picsns.shop.tabs;

public interface PasterPositionListener {
	void onPositionSelected(int firstVisibleItem, int index);
}
