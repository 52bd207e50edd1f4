/*
 * Watches the signature field. onTextChanged enforces a weighted length limit, and
 * afterTextChanged shifts the header for long text and strips a trailing newline.
 */
package com.vellano.picsns.view.me.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.vellano.picsns.util.TextUtil;

/**
 * Limits the signature length and keeps the header shifted for long signatures
 */

final class UserInfoTextWatcher implements TextWatcher {
    final PoSettingUserInfoActivity activity;

    UserInfoTextWatcher(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Uses the same lift formula as SmileyLayoutListener but ignores panel visibility and
        // focus. For example, 4 lines of 30 px gives -30.
        if (activity.signatureInput.getLineCount() > 3) {
            int i = (activity.signatureInput.getLineCount() - 3) * activity.signatureInput.getLineHeight();
            activity.headerView.setPadding(0, i * -1, 0, 0);
        } else {
            activity.headerView.setPadding(0, 0, 0, 0);
        }
        // Only a final newline is removed, for example after Enter; newlines inside the text stay.
        // The delete fires this watcher again.
        if (editable.length() > 0 && editable.charAt(editable.length() - 1) == '\n') {
            editable.delete(editable.length() - 1, editable.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int i, int j, int k) {
        String s = text.toString();
        int length = s.length();
        int weight = 0;
        int index = 0;
        boolean overLimit = false;
        // Chinese characters count twice; above 100 the last input is deleted
        do {
            if (index >= length) {
                break;
            }
            if (TextUtil.isChineseChar(s.charAt(index))) {
                weight += 2;
            } else {
                weight++;
            }
            // For example, 50 Chinese characters weigh exactly 100 and pass, while one more
            // character of any kind exceeds the limit.
            if (weight > 100) {
                overLimit = true;
                break;
            }
            index++;
        } while (true);
        if (overLimit) {
            KeyEvent keyEvent = new KeyEvent(0, 0);
            // 67 is KeyEvent.KEYCODE_DEL, so the field deletes as a backspace at the cursor would.
            // That edit reruns this check until the weight fits.
            activity.signatureInput.onKeyDown(67, keyEvent);
        }
    }
}
