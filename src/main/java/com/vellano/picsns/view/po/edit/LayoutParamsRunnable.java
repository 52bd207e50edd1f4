/*
 * Applies given RelativeLayout params to the preview's container when run, so a layout change can
 * be posted for later.
 */
package com.vellano.picsns.view.po.edit;

import android.widget.RelativeLayout;

final class LayoutParamsRunnable implements Runnable {

	final PoEditPreviewView preview;
	private final RelativeLayout.LayoutParams params;

	LayoutParamsRunnable(PoEditPreviewView preview, RelativeLayout.LayoutParams params) {
		this.preview = preview;
		this.params = params;
	}

	@Override
	public void run() {
		preview.previewContainer.setLayoutParams(params);
	}
}
