/*
 * Logs a click event and then opens the photo gallery with origin ACTION_ORIGIN_COPY, using the
 * preview's context for both, each time the attached view is clicked.
 */
package com.vellano.picsns.view.po.edit;

import android.view.View;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.util.IntentHelper;

final class CopyClickListener implements View.OnClickListener {

	final PoEditPreviewView preview;

	CopyClickListener(PoEditPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public void onClick(View view) {
		HiAnalytics.submitEvent(preview.getContext(), "4024100", "bj");
		IntentHelper.startPhotoGallery(preview.getContext(), null, 4, "ACTION_ORIGIN_COPY");
	}
}
