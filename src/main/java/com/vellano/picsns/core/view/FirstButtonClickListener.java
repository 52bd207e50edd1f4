/*
 * Runs the builder's first-button callback with BUTTON_NEUTRAL as the button code, then dismisses
 * the dialog; the callback is looked up on each click, not captured at creation.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;
import android.view.View;

final class FirstButtonClickListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	private final CustomDialog dialog;

	FirstButtonClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.dialog = dialog;
		this.builder = builder;
	}

	@Override
	public final void onClick(View v) {
		builder.firstButtonListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		dialog.dismiss();
	}
}
