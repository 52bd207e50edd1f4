package com.vellano.picsns.view.po;

import android.content.DialogInterface;

/**
 * The confirming button of the exit dialog: leaves the editor.
 */
final class PoEditFinishDialogListener implements DialogInterface.OnClickListener {
	final PoEditActivity activity;

	PoEditFinishDialogListener(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
