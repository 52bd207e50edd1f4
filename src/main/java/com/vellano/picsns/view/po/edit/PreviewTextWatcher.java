/*
 * Forwards the edited text, after each change, to the preview's current textCallback; while that
 * field is null the edits go nowhere, and the before and during hooks do nothing.
 */
package com.vellano.picsns.view.po.edit;

import android.text.Editable;
import android.text.TextWatcher;

final class PreviewTextWatcher implements TextWatcher {

	final PoEditPreviewView preview;

	PreviewTextWatcher(PoEditPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (preview.textCallback != null) {
			preview.textCallback.onTextUpdated(s);
		}
	}
}
