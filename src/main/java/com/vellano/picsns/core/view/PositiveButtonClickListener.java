/*
 * Turns a click on a StyledDialog's positive button into a DialogInterface callback with
 * BUTTON_POSITIVE, then closes that dialog.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final DialogInterface.OnClickListener listener;
	private final StyledDialog dialog;

	PositiveButtonClickListener(DialogBuilder builder, DialogInterface.OnClickListener listener, StyledDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The listener runs before dismiss, so it still gets a showing dialog. A null listener
		// throws here, and the dialog then stays open.
		listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
