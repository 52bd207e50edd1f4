package com.vellano.picsns.view.me.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A nickname holds no line break or tab: one typed or pasted is removed at once.
 */
final class NicknameTextWatcher implements TextWatcher {
	final PoSettingUserInfoActivity activity;

	NicknameTextWatcher(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		for (int i = editable.length() - 1; i >= 0; i--) {
			char c = editable.charAt(i);
			if (c == '\n' || c == '\t') {
				editable.delete(i, i + 1);
				i = Math.min(i, editable.length());
			}
		}
	}
}
