/*
 * Hides the send activity's smiley input when that input fires its send callback, so its send
 * button closes it.
 */
package com.vellano.picsns.view.po;

import com.vellano.picsns.core.view.smiley.SendListener;

/**
 * The smiley input's done button closes it.
 */
final class PoSmileyCloseListener implements SendListener {
	final PoSendActivity activity;

	PoSmileyCloseListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSend() {
		activity.smileyInput.hideInput();
	}
}
