/*
 * Asks the preview container to lay itself out again when this posted task runs.
 */
package com.vellano.picsns.view.po.edit;

final class RelayoutRunnable implements Runnable {

	final PoEditPreviewView preview;

	RelayoutRunnable(PoEditPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public void run() {
		preview.previewContainer.requestLayout();
	}
}
