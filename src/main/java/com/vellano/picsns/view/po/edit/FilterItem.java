package com.vellano.picsns.view.po.edit;

import android.content.Context;

import com.vellano.picsns.core.view.CanvasItem;

public final class FilterItem extends LabelEditData {

	public FilterItem() {
		this.itemType = 4;
	}

	@Override
	public void execute(Context context, PoEditView main) {
		PoEditPreviewView preview = main.getPreview();
		if (preview != null) {
			// Opens the text editor with no initial text and no panel. Nothing happens while there
			// is no preview.
			preview.showTextEditor((String) null, (CanvasItem) null, this);
		}
	}
}
