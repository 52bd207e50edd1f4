/*
 * On a slide, hide false clears the text callback and decorator selection, refreshes with GONE and
 * offset 0 and queues the text box to empty; hide true refreshes with VISIBLE and height truncated
 * to int, e.g. 312.8 becomes 312.
 */
package com.vellano.picsns.view.po.edit;

import android.view.View;

final class SlideCallback implements SlideListener {

	final PoEditPreviewView preview;

	SlideCallback(PoEditPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public void onSlide(boolean hide, float height) {
		if (hide == false) {
			preview.clearTextCallback();
			preview.postRefresh(View.GONE, 0);
			preview.decorators.clearSelection();
			preview.previewHandler.sendEmptyMessageDelayed(0, 100);
		} else if (hide) {
			preview.postRefresh(View.VISIBLE, (int) height);
		}
	}
}
