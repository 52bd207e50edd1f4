/*
 * Dismisses the preview popup on the first touch that reaches its full-screen content view,
 * meaning a touch outside the card.
 */
package com.vellano.picsns.shop;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismisser implements View.OnTouchListener {
	final PasterPreviewPopup popup;
	
	PopupTouchDismisser(PasterPreviewPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			popup.dismiss();
		}
		return false;
	}
}
