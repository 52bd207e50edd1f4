/*
 * A Dialog that takes the app's dialog style resource in its only constructor.
 */
package com.vellano.picsns.core.view;

import android.app.Dialog;
import android.content.Context;

import com.vellano.picsns.R;

public final class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.dialog);
	}
}
