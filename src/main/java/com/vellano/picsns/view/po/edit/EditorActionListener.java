/*
 * Reacts to the keyboard's Done action on the preview's text box: empty text shows a toast and
 * consumes the action, otherwise message 0 is queued to clear the box 100 ms later.
 */
package com.vellano.picsns.view.po.edit;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellano.picsns.util.ToastUtil;

final class EditorActionListener implements TextView.OnEditorActionListener {

	final PoEditPreviewView preview;

	EditorActionListener(PoEditPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (TextUtils.isEmpty(preview.editText.getText().toString())) {
				ToastUtil.makeText(preview.getContext(),
						preview.getContext().getString(2131099740))
						.show();
				// Returning true keeps the Done action from its default handling while the box is
				// empty.
				return true;
			} else {
				preview.previewHandler.sendEmptyMessageDelayed(0, 100);
			}
		}
		return false;
	}
}
