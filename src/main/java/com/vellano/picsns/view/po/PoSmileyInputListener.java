package com.vellano.picsns.view.po;

import com.vellano.picsns.core.view.smiley.ReadyListener;
import com.vellano.picsns.core.view.smiley.SmileyInput;

/**
 * Once the smiley input is loaded, binds it to the caption.
 */
final class PoSmileyInputListener implements ReadyListener {
	final PoSendActivity activity;

	PoSmileyInputListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReady() {
		activity.smileyInput.bindEditor(activity.contentEditText, true);
		activity.smileyInput.setMode(SmileyInput.MODE_DONE);
	}
}
