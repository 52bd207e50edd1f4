/*
 * Receives the text box contents after each edit, via PreviewTextWatcher.
 */
package com.vellano.picsns.view.po.edit;

import android.text.Editable;

interface TextChangeCallback {
	public void onTextUpdated(Editable s);
}
