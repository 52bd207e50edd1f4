/*
 * Dismisses the preview popup when its back control is clicked.
 */
package com.vellano.picsns.shop;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
	final PasterPreviewPopup popup;
	
	PopupDismissClickListener(PasterPreviewPopup popup) {
		this.popup = popup;
	}
	
	
	@Override
	public final void onClick(View v) {
	    popup.dismiss();
	}
}
