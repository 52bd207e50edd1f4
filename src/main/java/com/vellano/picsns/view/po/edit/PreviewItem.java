/*
 * Entry of kind 2 that, when run, passes itself to the preview's applyFilter; without a preview it
 * does nothing.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;

public final class PreviewItem extends LabelEditData {

	public PreviewItem() {
		itemType = 2;
	}

	@Override
	public void execute(Context context, PoEditView main) {
		PoEditPreviewView preview = main.getPreview();
		if (preview != null) {
			preview.applyFilter(this);
		}
	}

}
