/*
 * Ties text edits to one canvas panel: each update turns the Editable into a String and sets it as
 * that panel's decorator text on the preview.
 */
package com.vellano.picsns.view.po.edit;

import android.text.Editable;

import com.vellano.picsns.core.view.CanvasItem;

final class TextInputListener implements TextChangeCallback {

	final PoEditPreviewView preview;
	private final CanvasItem panel;
	private final LabelEditData item;

	TextInputListener(PoEditPreviewView preview, CanvasItem panel, LabelEditData item) {
		this.preview = preview;
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void onTextUpdated(Editable s) {
		preview.setDecoratorText(panel, s.toString());
	}
}
