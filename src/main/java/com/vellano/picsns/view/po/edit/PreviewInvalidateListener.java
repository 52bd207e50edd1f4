/*
 * On a sticker event, deselects the sticker and asks the renderer to redraw through
 * postInvalidate, which Android allows from any thread.
 */
package com.vellano.picsns.view.po.edit;

import com.vellano.picsns.core.view.StickerBase;
import com.vellano.picsns.core.view.listener.Callback;

final class PreviewInvalidateListener implements Callback {

	final DecoratorsRenderer renderer;

	PreviewInvalidateListener(DecoratorsRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onEvent(StickerBase item) {
		item.setSelected(false);
		renderer.postInvalidate();
	}

}
