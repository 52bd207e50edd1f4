/*
 * Runs the builder's second-button callback with BUTTON_NEUTRAL as the button code, then dismisses
 * the dialog; the callback is looked up on each click, not captured at creation.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;
import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	private final CustomDialog dialog;

	SecondButtonClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;

	}

	@Override
	public final void onClick(View v) {
		builder.secondButtonListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		dialog.dismiss();
	}
}
