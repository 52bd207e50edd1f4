/*
 * Callback the paster preview popup runs when its favorite button is clicked.
 */
package com.vellano.picsns.shop;

public abstract interface FavoriteCallback {
	abstract void onFavoriteClick();
}
