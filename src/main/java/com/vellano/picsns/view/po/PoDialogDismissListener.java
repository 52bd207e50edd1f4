package com.vellano.picsns.view.po;

import android.content.DialogInterface;

/**
 * The cancelling button of the exit dialog: stays in the editor.
 */
final class PoDialogDismissListener implements DialogInterface.OnClickListener {
	final PoEditActivity activity;

	PoDialogDismissListener(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
