/*
 * Entry of kind 4 that, when run, opens the preview's text editor for itself with both other
 * arguments null; nothing happens without a preview.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;

public final class FilterItem extends LabelEditData {

	public FilterItem() {
		this.itemType = 4;
	}

	@Override
	public void execute(Context context, PoEditView main) {
		PoEditPreviewView preview = main.getPreview();
		if (preview != null) {
			preview.showTextEditor(null, null, this);
		}
	}
}
