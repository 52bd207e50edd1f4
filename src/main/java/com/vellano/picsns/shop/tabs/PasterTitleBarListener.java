/*
 * Receives the tab position a category row moved to, keyed by category id.
 */
package com.vellano.picsns.shop.tabs;

public interface PasterTitleBarListener {
	void onCategoryPosition(int catId, int position);
}
