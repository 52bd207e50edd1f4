/*
 * Click handler for a dialog's cancel control: it only dismisses the dialog and calls no button
 * listener from the builder.
 */
package com.vellano.picsns.core.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	private final CustomDialog dialog;

	CancelClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.dialog = dialog;
		this.builder = builder;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
