/*
 * Relays favorite-button clicks to the popup's current favorite callback, read at click time; with
 * none set, nothing happens.
 */
package com.vellano.picsns.shop;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
	final PasterPreviewPopup popup;
	
	FavoriteClickListener(PasterPreviewPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		if (popup.favoriteCallback != null) {
			popup.favoriteCallback.onFavoriteClick();
		}
	}
}
