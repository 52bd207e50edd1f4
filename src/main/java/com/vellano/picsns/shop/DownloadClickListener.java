/*
 * Relays download-button clicks to the popup's current download callback, read at click time; with
 * none set, the click is ignored.
 */
package com.vellano.picsns.shop;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
	final PasterPreviewPopup popup;
	
	DownloadClickListener(PasterPreviewPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
	    if (popup.downloadCallback != null) {
	    	popup.downloadCallback.onDownloadClick();
	    }
	}
}
